/*
 * Drives the menu's profile picture from the main activity: tapping the photo opens a chooser
 * dialog whose buttons start the camera or the gallery for a result, and each result is fed back
 * through the activity's shadow. The camera test writes a real landscape PNG where the capture
 * intent asked. It then checks that the crop dialog shows that PNG and turns it a quarter turn. On
 * crop, a square full image and a thumbnail must be saved in internal storage and a scaled copy
 * shown in the menu. The second test checks that a gallery URI with no file behind it is absorbed
 * and that a cancelled capture raises a long toast.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.almelix.mydiary.MainActivity;
import com.almelix.mydiary.R;
import com.sromku.simple.storage.SimpleStorage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

	/**
	 * Builds and starts a fresh MainActivity and drains the main looper, so the menu has finished
	 * its first layout before any click.
	 */
	private static MainActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void takenPictureIsCroppedRotatedSavedAsUserpicAndShownInTheMenu() throws Exception {
		MainActivity main = open();
		main.findViewById(R.id.img_photo_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_imgalertlayout).performClick();
		// The camera button must start the capture for a result, and its EXTRA_OUTPUT URI is the
		// file the app later reads the photo from.
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes a landscape photo into the file it was given.
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries null data, so the app is expected to take the photo from the file it
		// named rather than from the intent.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();

		Dialog crop = ShadowDialog.getLatestDialog();
		ImageView cropped = (ImageView) crop.findViewById(R.id.ImageView_image);
		Bitmap before = ((BitmapDrawable) cropped.getDrawable()).getBitmap();
		assertTrue(before.getWidth() > before.getHeight());
		crop.findViewById(R.id.right_arrow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap turned = ((BitmapDrawable) cropped.getDrawable()).getBitmap();
		// A quarter turn swaps the sides, so the turned height must equal the width shown before
		// the turn.
		assertEquals(before.getWidth(), turned.getHeight());
		crop.findViewById(R.id.crop_btn).performClick();
		// No external storage here: the menu keeps its pictures in the app's own storage.
		File saved = SimpleStorage.getInternalStorage(main).getFile("Secret_Diary_Sharper_Images", "userpic");
		Bitmap userpic = BitmapFactory.decodeFile(saved.getPath());
		// A square as wide as the turned picture (the cropper rounds to a pixel).
		assertEquals(turned.getWidth(), userpic.getWidth(), 1);
		assertEquals(userpic.getWidth(), userpic.getHeight(), 1);
		assertTrue(SimpleStorage.getInternalStorage(main).isFileExist("Secret_Diary_Sharper_Thumb_Images", "userpic"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.img_photo_pic)).getDrawable()).getBitmap();
		// Within the running session the menu shows the picture scaled to 110 pixels wide.
		assertEquals(110, shown.getWidth());

		// A second MainActivity reads the saved userpic back. A width of 200 fits the 300x200
		// photo turned to 200x300 and cropped to a 200 square.
		Bitmap reopened = ((BitmapDrawable) ((ImageView) open().findViewById(R.id.img_photo_pic)).getDrawable()).getBitmap();
		assertEquals(200, reopened.getWidth());
	}

	@Test
	public void galleryPickWithoutAFileIsIgnoredAndCancelledCameraSaysSoLong() {
		MainActivity main = open();
		main.findViewById(R.id.img_photo_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery_imgalertlayout).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
		// The gallery result points at a media URI with no file behind it, and the test passes
		// only if handling it throws nothing.
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		shadowOf(Looper.getMainLooper()).idle();

		main.findViewById(R.id.img_photo_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_imgalertlayout).performClick();
		// Cancelling the camera must produce a long toast, and the toast's text is not checked.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
