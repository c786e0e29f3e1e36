/*
 * Robolectric tests that drive the edit screen for one saved entry reached from the home list.
 * setUp stores one JPEG under the same name in the internal images and thumbnails folders and
 * saves an entry whose favourite flag names that file, then starts the home screen. openEdit and
 * save move between home and the edit screen and resume home, so each test can check both the
 * stored row and the row the home list shows. The first test changes every field, replaces the
 * photo and later deletes it. The second checks that failed gallery picks and camera results leave
 * the stored photo in place.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.garsanor.utils.DirectroryUtils;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
	private DatabaseHandler db;
	private Storage storage;
	private ActivityController<AdvancedActivity> home;

	@Before
	public void setUp() throws Exception {
		// Write access is granted before any screen starts, so the photo steps below do not stop
		// at a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
		storage = SimpleStorage.getInternalStorage(RuntimeEnvironment.getApplication());
		// After the leading "1,", the flag "1,IMG_1_" used below is the file name looked up in
		// both of these folders.
		storage.createFile("Secret_Diary_Sharper_Images", "IMG_1_", jpeg());
		storage.createFile("Secret_Diary_Sharper_Thumb_Images", "IMG_1_", jpeg());
		db.AddNewItem("Home", "Picnic", "Lunch outside", null, "id1", null, "05,03,2024,09:15,Tuesday", 3, "77", "1,IMG_1_");
		// setup() runs create, start and resume, so the home list is already shown when each test
		// begins.
		home = Robolectric.buildActivity(AdvancedActivity.class).setup();
	}

	@Test
	public void editsEveryFieldAndThePhotoThenDeletesThePhoto() throws Exception {
		EditActivity edit = openEdit();
		assertEquals("Picnic", text(edit, R.id.edttxt_title_mainlayout));
		assertEquals("Lunch outside", text(edit, R.id.edttxt_content_mainlayout));
		assertNotNull(((ImageView) edit.findViewById(R.id.img_addimg_mainlayout)).getDrawable());
		((EditText) edit.findViewById(R.id.edttxt_title_mainlayout)).setText("Picnic in the park");
		((EditText) edit.findViewById(R.id.edttxt_content_mainlayout)).setText("Rain all day");
		// Opens the category wheel; the saved entry is expected to carry "Dreams", the name Done
		// picks below.
		click(edit, R.id.txt_catvalue_mainlayout);
		click(edit, R.id.txt_done_searchlayout); // the first name on the wheel
		click(edit, R.id.btn_emoji_newsecret);
		DialogFragment emoji = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
		((ViewPager) emoji.getView().findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		Fragment second = emoji.getChildFragmentManager().getFragments().get(1);
		((GridView) second.getView().findViewById(R.id.grid1)).performItemClick(null, 2, 2);
		click(edit, R.id.date_clickkk);
		com.fourmob.datetimepicker.date.DatePickerDialog date = (com.fourmob.datetimepicker.date.DatePickerDialog) edit
				.getSupportFragmentManager().findFragmentByTag("datepicker");
		// Month 11 is zero-based, so the saved date is expected to show 12, together with the
		// weekday of the chosen day.
		date.onDayOfMonthSelected(2023, 11, 25);
		date.getView().findViewById(R.id.done).performClick();
		click(edit, R.id.txt_tym_mainlayout);
		DialogFragment time = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("timepicker");
		((RadialPickerLayout) time.getView().findViewById(R.id.time_picker)).setTime(7, 45);
		time.getView().findViewById(R.id.done_button).performClick();

		// Picks a new valid JPEG from the gallery, which should replace the entry's photo under a
		// new file name.
		pickFromGallery(edit, jpeg());

		save(edit);
		ShowDataEntity e = db.ShowAllData().get(0);
		// Six fields are joined with "|" so one assertion reports every mismatch together; the
		// audio value "77" comes unchanged from setUp.
		assertEquals("Dreams|Picnic in the park|Rain all day|25,12,2023,07:45,Monday|55|77", e.getCategory() + "|" + e.getContent() + "|"
				+ e.getDescription() + "|" + e.getDate() + "|" + e.getEmoji() + "|" + e.getAudio());
		// Cutting off the leading "1," leaves the new picture's file name, which must differ from
		// the original and exist in the images folder.
		String name = e.getFavourite().substring(2);
		assertTrue(e.getFavourite().startsWith("1,IMG_") && !name.equals("IMG_1_"));
		assertTrue(storage.isFileExist("Secret_Diary_Sharper_Images", name));
		// The home row is read after save has resumed home, so it shows the refreshed list.
		View shown = homeRow();
		assertEquals("Picnic in the park", ((TextView) shown.findViewById(R.id.txt_title_rowitemlayout)).getText().toString());
		assertNotNull(((ImageView) shown.findViewById(R.id.img_rowitemlayout)).getDrawable());

		// the second edit leaves the date and time as stored, also when the pickers are opened and closed
		edit = openEdit();
		click(edit, R.id.date_clickkk);
		((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("datepicker")).getView().findViewById(R.id.done).performClick();
		click(edit, R.id.txt_tym_mainlayout);
		((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("timepicker")).getView().findViewById(R.id.done_button).performClick();
		// Deleting asks for confirmation first; the photo area is hidden only after the positive
		// button is pressed and the looper has run.
		click(edit, R.id.delete_img_mainlayoutnn);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to delete this image?", shadowOf(sure).getMessage());
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(View.GONE, edit.findViewById(R.id.layout_photo_mainlayout).getVisibility());
		save(edit);
		// The flag drops back to "1" with no file name, and the date keeps the value from the
		// first save.
		assertEquals("1|25,12,2023,07:45,Monday", db.ShowAllData().get(0).getFavourite() + "|" + db.ShowAllData().get(0).getDate());
		assertNull(((ImageView) homeRow().findViewById(R.id.img_rowitemlayout)).getDrawable());
	}

	@Test
	public void anUnreadablePictureAndACancelledOrEmptyCameraKeepTheEntrysPhoto() throws Exception {
		// Camera permission is granted so that choosing the camera option starts the camera intent
		// rather than asking for permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		EditActivity edit = openEdit();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // the device's decoder: an empty file is no picture
		// With invalid image data not allowed, an empty file fails to decode, and the stored photo
		// should stay.
		pickFromGallery(edit, new byte[0]);
		click(edit, R.id.btn_camera_mainlayout);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_imgalertlayout).performClick();
		Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
		// A cancelled camera result is expected to show a long toast.
		shadowOf(edit).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		DirectroryUtils.mCurrentPhotoPath = null; // the app was restarted while the camera was in front
		// RESULT_OK arrives with no data and no saved photo path; the save below must still keep
		// the original flag.
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		save(edit);
		assertEquals("1,IMG_1_", db.ShowAllData().get(0).getFavourite());
	}

	/**
	 * Runs the gallery path: opens the picture dialog, chooses the gallery and checks that an
	 * ACTION_PICK intent was started. It then writes the bytes to a cache file and registers a
	 * one-row cursor holding that file's path in the DATA column for the returned URI, so the
	 * screen resolves the URI to that file.
	 */
	private static void pickFromGallery(EditActivity edit, byte[] content) throws Exception {
		click(edit, R.id.btn_camera_mainlayout);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery_imgalertlayout).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(edit.getCacheDir(), "beach.jpg");
		FileOutputStream out = new FileOutputStream(picked);
		out.write(content);
		out.close();
		Uri image = Uri.parse("content://com.example.gallery/images/5");
		RoboCursor row = new RoboCursor(); // the gallery app's answer for the picked image
		row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] { { picked.getPath() } });
		shadowOf(edit.getContentResolver()).setCursor(image, row);
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
	}

	/**
	 * Presses edit on the first home row and builds the edit screen from the intent home started;
	 * home is paused first so that save's resume() is a real return to it.
	 */
	private EditActivity openEdit() {
		homeRow().findViewById(R.id.btn_edit_rowitemlayout).performClick();
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		home.pause();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		idle();
		return edit;
	}

	/**
	 * Confirms the success dialog, checks that the edit screen finishes, then resumes home and
	 * idles so the list shows the saved entry.
	 */
	private void save(EditActivity edit) {
		click(edit, R.id.btn_ok_mainlayout);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Edit Item Successfully", shadowOf(done).getMessage());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(edit.isFinishing());
		home.resume();
		idle();
	}

	/**
	 * Asks the adapter for a new view of the first item instead of reading a laid-out child, so no
	 * layout pass is needed.
	 */
	private View homeRow() {
		GridView list = (GridView) home.get().findViewById(R.id.grid_viewfragment);
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * A small real JPEG, so decoding in the screen gets valid image data.
	 */
	private static byte[] jpeg() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		return jpeg.toByteArray();
	}

	/**
	 * Every click is followed by idle(), so dialogs and fragments posted by the click already
	 * exist when the next step looks for them.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Runs the main looper forward by one second, which also runs tasks posted with delays up to
	 * that long, not just the ones already due.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
