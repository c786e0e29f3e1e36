/*
 * Grants storage and camera permission and opens ProfilePicActivity from the drawer header. It
 * fakes a camera result by writing a 600x400 PNG to the path the capture intent named. It then
 * rotates and crops the picture and checks that the saved square shows in a new AdvancedActivity's
 * header. The size helper reports a drawable's bitmap as width x height.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sromku.simple.storage.SimpleStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfilePicActivityTest {

	@Test
	public void takenPictureIsRotatedCroppedSquareSavedAndShownInTheDrawerHeader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both permissions are granted up front so the screen's permission checks pass.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		AdvancedActivity main = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ProfilePicActivity.class.getName(), opened.getComponent().getClassName());
		ProfilePicActivity screen = Robolectric.buildActivity(ProfilePicActivity.class, opened).setup().get();

		screen.findViewById(R.id.buttoncam).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera stores a 600 x 400 picture where the screen asked for it
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The data intent is null because the screen reads the picture from the file it named.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		ImageView shown = (ImageView) ((ViewGroup) screen.findViewById(R.id.CropImageView)).getChildAt(0);
		// The 600x400 picture is scaled to 320 wide at the same ratio: 400 * 320 / 600 = 213.3,
		// kept as 213.
		assertEquals("320x213", size(shown));
		screen.findViewById(R.id.right_arrow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A quarter turn swaps the sides, giving 213x320.
		assertEquals("213x320", size(shown));
		// The label next to crop_btn is its parent's second child.
		assertEquals("Crop", ((TextView) ((ViewGroup) screen.findViewById(R.id.crop_btn).getParent()).getChildAt(1)).getText().toString());
		screen.findViewById(R.id.crop_btn).performClick();

		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(AdvancedActivity.class.getName(), back.getComponent().getClassName());
		// The crop is saved under this folder and name in internal storage, where the header loads
		// it from.
		assertTrue(SimpleStorage.getInternalStorage(screen).isFileExist("Secret_Diary_Sharper_Thumb_Images", "userpic"));
		AdvancedActivity again = Robolectric.buildActivity(AdvancedActivity.class, back).setup().get();
		// The crop is a square at the shorter side, 213, so the header shows 213x213.
		assertEquals("213x213", size((ImageView) again.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current)));
	}

	private static String size(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
