/*
 * Drives SecretDetailActivity from a diary entry stored in the database, with a JPEG photo and a
 * small audio file in internal storage. Setup opens the entry the way the app does: it clicks the
 * first row of AdvancedActivity's grid and builds the detail screen from the Intent that click
 * started. The controller is kept so tests can move the lifecycle. Tests cover the shown fields,
 * the favourite star, text-to-speech of the description, the recording player dialog with its seek
 * bar, the full-size photo, and leaving the screen.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sromku.simple.storage.Storage;
import com.sromku.simple.storage.SimpleStorage;
import com.utils.ConstantUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SecretDetailActivityTest {
	private DatabaseHandler db;
	private Intent open;
	/**
	 * Kept alongside the activity so a test can pause, resume, stop and destroy it.
	 */
	private ActivityController<SecretDetailActivity> screen;
	private SecretDetailActivity detail;

	@Before
	public void setUp() throws Exception {
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
		Storage storage = SimpleStorage.getInternalStorage(RuntimeEnvironment.getApplication());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// A 60 by 40 JPEG is stored as IMG_1_, and a three-byte file is named "a" plus the entry's
		// audio id 4242. The entry's last field "0,IMG_1_" carries the photo's name after the
		// comma.
		storage.createFile("Secret_Diary_Sharper_Images", "IMG_1_", jpeg.toByteArray());
		storage.createFile("Secret_Diary", "a4242", new byte[] { 1, 2, 3 });
		db.AddNewItem("Love", "Date night", "Dinner by the river", null, "id1", null, "14,02,2024,20:00,Wednesday", 9, "4242", "0,IMG_1_");
		// The test expects a "tts_language" of "4" to select Locale.FRANCE once the engine reports
		// success.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("tts_language", "4").commit();
		// the device: a real player refuses calls in a wrong state; each recording lasts 5 s
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		// Every data source reports 5000 ms. The 0:05 total and the seek arithmetic below rely on
		// that length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));

		AdvancedActivity home = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		GridView list = (GridView) home.findViewById(R.id.grid_viewfragment);
		// Row 0 of the grid is the only entry. Clicking it records the Intent, which is then
		// replayed into the detail screen and kept for reuse.
		list.getAdapter().getView(0, null, list).findViewById(R.id.layout_11_rowitemlayout).performClick();
		open = shadowOf(home).getNextStartedActivity();
		screen = Robolectric.buildActivity(SecretDetailActivity.class, open).setup();
		detail = screen.get();
	}

	@Test
	public void showsEntryTogglesStarReadsAloudPlaysRecordingAndOpensPhoto() {
		assertEquals("Date night|Dinner by the river|Love|14|02|2024|Wednesday|20:00", texts(detail, R.id.txt_title_secretdetaillayout,
				R.id.txt_desc_secretdetaillayout, R.id.txt_cat_secretdetaillayout, R.id.txt_date_secretdetaillayout,
				R.id.txt_month_secretdetaillayout, R.id.txt_year_secretdetaillayout, R.id.txt_day_secretdetaillayout,
				R.id.txt_tym_secretdetaillayout));
		assertEquals(ConstantUtils.imgAry[9].intValue(), shadowOf(detail.findViewById(R.id.imgemojidesc).getBackground()).getCreatedFromResId());
		assertNotNull(((ImageView) detail.findViewById(R.id.img_addimg_secretdetaillayout)).getDrawable());

		detail.findViewById(R.id.image_favourite).performClick();
		assertEquals(R.drawable.starblue, shadowOf(detail.findViewById(R.id.image_favourite).getBackground()).getCreatedFromResId());
		// The star changes only the first comma field of the favourite value and leaves the image
		// name intact: "0,IMG_1_" becomes "1,IMG_1_" and back again.
		assertEquals("1,IMG_1_", db.ShowAllData().get(0).getFavourite());
		detail.findViewById(R.id.image_favourite).performClick();
		assertEquals("0,IMG_1_", db.ShowAllData().get(0).getFavourite());

		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// France is made available before init so the screen's language choice can take effect.
		ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine is ready
		assertEquals(Locale.FRANCE, tts.getCurrentLanguage());
		detail.findViewById(R.id.imgplaydesc).performClick();
		assertEquals("Dinner by the river", tts.getLastSpokenText());
		assertFalse(tts.isStopped());
		// A second press on the same button stops speech, so the button works as a toggle.
		detail.findViewById(R.id.imgplaydesc).performClick();
		assertTrue(tts.isStopped());

		detail.findViewById(R.id.imgdetplay).performClick();
		Dialog player = ShadowDialog.getLatestDialog();
		assertEquals("14-02-2024,20:00", texts(player, R.id.txt_saved_datetym));
		ImageView playPause = (ImageView) player.findViewById(R.id.btn_playpause);
		playPause.performClick();
		assertTrue(detail.mp.isPlaying());
		assertEquals(R.drawable.btn_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		// After about one second of the 5000 ms recording, the labels read 0:01 and 0:05 and the
		// bar is at 20, a fifth of the way.
		idle(Duration.ofMillis(1050));
		assertEquals("0:01|0:05", texts(player, R.id.txt_startingtym_datetym, R.id.txt_totaltym_datetym));
		SeekBar seek = (SeekBar) player.findViewById(R.id.seekbar_recorddialog);
		assertEquals(20, seek.getProgress());
		playPause.performClick();
		assertFalse(detail.mp.isPlaying());
		seek.setProgress(60);
		// Calls the stop-tracking callback directly, as a finished drag would. Progress 60 maps to
		// 3000 ms, three fifths of 5000, even while paused.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		idle(Duration.ofMillis(200));
		assertEquals(3000, detail.mp.getCurrentPosition());
		assertEquals("0:03", texts(player, R.id.txt_startingtym_datetym));
		player.findViewById(R.id.imgremoved).performClick();
		assertFalse(player.isShowing());

		detail.findViewById(R.id.img_addimg_secretdetaillayout).performClick();
		Intent large = shadowOf(detail).getNextStartedActivity();
		assertEquals(LargeActivity.class.getName(), large.getComponent().getClassName());
		LargeActivity photo = Robolectric.buildActivity(LargeActivity.class, large).setup().get();
		// The large view must decode the same 60-pixel-wide photo written in setup.
		assertEquals(60, ((ImageView) photo.findViewById(R.id.img_large)).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void closingTheRecordingDialogWithoutPlayingDoesNotCrash() {
		detail.findViewById(R.id.imgdetplay).performClick();
		Dialog player = ShadowDialog.getLatestDialog();
		player.findViewById(R.id.imgremoved).performClick();
		assertFalse(player.isShowing());
	}

	@Test
	public void aPauseWithoutStopKeepsThePlayerAndLeavingRemovesTheCopyOfTheRecording() {
		screen.pause().resume(); // a window in front that leaves the screen visible
		detail.findViewById(R.id.imgdetplay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_playpause).performClick();
		assertTrue(detail.mp.isPlaying());
		screen.pause().stop().destroy();
		// After full teardown, no file whose name starts with "kurchina" may remain in the cache
		// directory.
		assertEquals(0, detail.getCacheDir().list((d, n) -> n.startsWith("kurchina")).length);
	}

	@Test
	public void aRecordingThatCannotBeReadDoesNotShowAsPlaying() {
		// Reuses the opening Intent with "audio" set to "5". Setup wrote no file for that id.
		SecretDetailActivity silent = Robolectric.buildActivity(SecretDetailActivity.class, open.putExtra("audio", "5")).setup().get();
		silent.findViewById(R.id.imgdetplay).performClick();
		ImageView playPause = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_playpause);
		playPause.performClick();
		// The button must stay on the play image when playback cannot start.
		assertEquals(R.drawable.btn_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Joins the texts of the given views with "|", finding each view in either a Dialog or an
	 * Activity.
	 */
	private static String texts(Object screen, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			View v = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((android.app.Activity) screen).findViewById(id);
			s.append(s.length() > 0 ? "|" : "").append(((TextView) v).getText());
		}
		return s.toString();
	}

	private static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
