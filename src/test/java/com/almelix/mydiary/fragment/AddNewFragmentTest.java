/*
 * Walks AdvancedActivity's "Add New" screen as a user would. Setup grants camera, storage and
 * audio permissions, builds the activity and opens the drawer's second item. The main test fills
 * title and content, creates and picks a category, picks date, time and emoji, and tries three
 * text styles. It then attaches a camera photo and a voice note, saves, and checks the database
 * row, the stored files and the home grid it returns to. Helpers click views and idle the main
 * looper for a second so posted work finishes.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.almelix.mydiary.R;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddNewFragmentTest {
	private AdvancedActivity activity;
	private Storage storage;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		storage = SimpleStorage.getInternalStorage(activity);
		RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.material_drawer_recycler_view);
		// Idling lets the fragment transaction that shows the Add New screen complete before any
		// test runs.
		drawer.findViewHolderForAdapterPosition(1).itemView.performClick(); // "Add New"
		idle();
	}

	@Test
	public void addsEntryWithCategoryDateTimeEmojiPhotoAndVoiceNote() throws Exception {
		type(R.id.edttxt_title_mainlayout, "Beach day");
		type(R.id.edttxt_content_mainlayout, "Sun and sand");
		click(R.id.btn_ok_mainlayout); // no category yet: nothing is saved
		assertTrue(db().ShowAllData().isEmpty());

		click(R.id.btn_addmore_mainlayout);
		// Confirming an empty category name must raise the alert instead of adding a category.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_alertlayout).performClick();
		assertEquals("Please enter the category name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(R.id.btn_addmore_mainlayout);
		Dialog catDialog = ShadowDialog.getLatestDialog();
		((EditText) catDialog.findViewById(R.id.edt_cat_alertlayout)).setText("Travel");
		catDialog.findViewById(R.id.btn_ok_alertlayout).performClick();
		// Opens the category wheel. The swipe to its end is expected to select the newly added
		// "Travel".
		click(R.id.txt_catvalue_mainlayout);
		View wheel = activity.findViewById(R.id.city);
		touch(wheel, MotionEvent.ACTION_DOWN, 0);
		touch(wheel, MotionEvent.ACTION_MOVE, -10000); // a long swipe up stops at the last name
		touch(wheel, MotionEvent.ACTION_UP, -10000);
		click(R.id.txt_done_searchlayout);
		assertEquals("Travel", text(R.id.txt_catvalue_mainlayout));

		click(R.id.date_clickkk);
		com.fourmob.datetimepicker.date.DatePickerDialog datePicker = (com.fourmob.datetimepicker.date.DatePickerDialog) fragment()
				.getChildFragmentManager().findFragmentByTag("datepicker");
		// Months are zero-based here. Year 2024, month 1, day 29 is stored as "29,02,2024", and
		// with the time 14:05 the saved date becomes "29,02,2024,14:05,Thursday".
		datePicker.onDayOfMonthSelected(2024, 1, 29);
		datePicker.getView().findViewById(R.id.done).performClick();
		click(R.id.txt_tym_mainlayout);
		DialogFragment timePicker = (DialogFragment) fragment().getChildFragmentManager().findFragmentByTag("timepicker");
		((RadialPickerLayout) timePicker.getView().findViewById(R.id.time_picker)).setTime(14, 5);
		timePicker.getView().findViewById(R.id.done_button).performClick();
		idle();

		click(R.id.btn_emoji_newsecret);
		DialogFragment emoji = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
		GridView grid = (GridView) emoji.getView().findViewById(R.id.grid1);
		// Item 5 of the emoji grid is saved as emoji "5", and picking it dismisses the dialog
		// fragment.
		grid.performItemClick(null, 5, 5);
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_dialog"));

		ViewGroup rayMenu = (ViewGroup) activity.findViewById(R.id.ray_menu);
		int[] styles = { Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL };
		// Each round opens the ray menu through child 0 and picks child 1, 2 or 3, expecting bold,
		// italic, then normal. A null typeface counts as normal.
		for (int i = 0; i < 3; i++) {
			rayMenu.getChildAt(0).performClick();
			rayMenu.getChildAt(i + 1).performClick();
			Typeface tf = ((TextView) activity.findViewById(R.id.edttxt_content_mainlayout)).getTypeface();
			assertEquals(styles[i], tf == null ? Typeface.NORMAL : tf.getStyle());
		}

		click(R.id.btn_camera_mainlayout);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_imgalertlayout).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes a 40 by 30 JPEG to the path the capture intent asked for, then delivers RESULT_OK
		// to the activity. The photo row must then be visible.
		FileOutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		photo.close();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_photo_mainlayout).getVisibility());

		click(R.id.imgrecorderadd);
		Dialog recorder = ShadowDialog.getLatestDialog();
		recorder.findViewById(R.id.audiostart).performClick();
		storage.createFile("Secret_Diary", "audiofilen.mp3", new byte[] { 7, 7, 7 }); // what the microphone recorded
		// Stopping closes the dialog. The three bytes written in between later appear under "a"
		// plus the saved audio id.
		recorder.findViewById(R.id.audiostop).performClick();
		assertFalse(recorder.isShowing());

		click(R.id.btn_ok_mainlayout);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Item Added Successfully", shadowOf(done).getMessage());
		ArrayList<ShowDataEntity> rows = db().ShowAllData();
		assertEquals(1, rows.size());
		ShowDataEntity e = rows.get(0);
		assertEquals("Travel|Beach day|Sun and sand|29,02,2024,14:05,Thursday|5",
				e.getCategory() + "|" + e.getContent() + "|" + e.getDescription() + "|" + e.getDate() + "|" + e.getEmoji());
		// The favourite field holds "0," followed by the image name. That name must exist in both
		// the full-size and the thumbnail folders.
		String image = e.getFavourite().split(",")[1];
		assertTrue(e.getFavourite().startsWith("0,IMG_"));
		assertTrue(storage.isFileExist("Secret_Diary_Sharper_Images", image));
		assertTrue(storage.isFileExist("Secret_Diary_Sharper_Thumb_Images", image));
		assertEquals(3, storage.readFile("Secret_Diary", "a" + e.getAudio()).length);

		// Confirming the success alert returns to ViewFragment. Its grid must show the new entry
		// first, both as adapter data and as a rendered row.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ViewFragment);
		GridView home = (GridView) activity.findViewById(R.id.grid_viewfragment);
		assertEquals("Beach day", ((ShowDataEntity) home.getAdapter().getItem(0)).getContent());
		assertEquals("Beach day", ((TextView) home.getAdapter().getView(0, null, home).findViewById(R.id.txt_title_rowitemlayout)).getText().toString());
	}

	@Test
	public void recorderClosedWhileRecordingThenOpenedAndClosedAgainDoesNotCrash() {
		click(R.id.imgrecorderadd);
		Dialog recorder = ShadowDialog.getLatestDialog();
		recorder.findViewById(R.id.audiostart).performClick();
		storage.createFile("Secret_Diary", "audiofilen.mp3", new byte[] { 1, 2 });
		recorder.findViewById(R.id.imgremoved_audiodialog).performClick(); // closing keeps the recording
		click(R.id.imgrecorderadd);
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.imgremoved_audiodialog).performClick();
		assertFalse(again.isShowing());
		// After the second open and close, only the single recording is expected in Secret_Diary.
		assertEquals(1, storage.getFile("Secret_Diary", "").listFiles().length); // the one saved recording
	}

	private Fragment fragment() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/**
	 * Opens a new handler on the existing database to read back what the screen saved.
	 */
	private DatabaseHandler db() {
		DatabaseHandler db = new DatabaseHandler(activity);
		db.opendatabase();
		return db;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Dispatches one touch at x 10 and y 500 plus dy. Down time and event time are both now, with
	 * no meta state.
	 */
	private static void touch(View view, int action, float dy) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 500 + dy, 0));
	}

	/**
	 * One second of main-looper time lets posted tasks and pending fragment transactions run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
