/*
 * Robolectric test of the audio player screen in AdvancedActivity. It seeds three diary entries,
 * two of them with recordings under "Secret_Diary" in internal storage, and opens the screen from
 * the drawer. It then drives the player panel's buttons and seek bar, checking the title, elapsed
 * and total labels after each step. The shadow media player gets each recording's length from the
 * size of the temp copy in the cache dir, and AsyncTasks run inline. The press and assertPlayer
 * helpers rely on the activity field, which the test sets before calling them.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almelix.mydiary.R;
import com.database.DatabaseHandler;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sromku.simple.storage.SimpleStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AudioFragmentTest {
	/**
	 * Shared with press and assertPlayer; set once the activity is built.
	 */
	private AdvancedActivity activity;

	@Test
	public void recordingsAreListedPlayedSoughtSkippedAndThePlayerCloses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Background tasks run on the calling thread, so the list has loaded by the time the click
		// that opens the screen returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// the device's decoder: each recording lasts 10 s per byte of the temp copy being played
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
				10000 * (int) app.getCacheDir().listFiles((d, n) -> n.startsWith("zelmora"))[0].length(), 0));
		DatabaseHandler db = new DatabaseHandler(app);
		db.createdatabase();
		// The ninth argument pairs an entry with a recording: "11" and "12" go with a11 and a12,
		// and Silent ("0") does not appear in the list asserted below.
		db.AddNewItem("Home", "First", "one", null, "d1", null, "01,02,2024,10:30,Thursday", 0, "11", "0");
		db.AddNewItem("Work", "Silent", "two", null, "d2", null, "02,02,2024,11:30,Friday", 0, "0", "0");
		db.AddNewItem("Work", "Second", "three", null, "d3", null, "03,02,2024,12:30,Friday", 0, "12", "0");
		// a11 has 2 bytes, so First lasts 20 s ("0:20"); a12 has 4 bytes, so Second lasts 40 s
		// ("0:40"). The provider reads only the first cache file whose name starts with "zelmora".
		SimpleStorage.getInternalStorage(app).createFile("Secret_Diary", "a11", new byte[] { 1, 2 });
		SimpleStorage.getInternalStorage(app).createFile("Secret_Diary", "a12", new byte[] { 1, 2, 3, 4 });

		activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		// Drawer position 9 opens the audio screen; idling runs the fragment transaction.
		drawer.findViewHolderForAdapterPosition(9).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.list_audiolayout);
		assertEquals(Arrays.asList("First", "Second"), Arrays.asList(text(list.getChildAt(0), R.id.txt_title_audiolistitemlayout),
				text(list.getChildAt(1), R.id.txt_title_audiolistitemlayout)));
		View panel = activity.findViewById(R.id.layout_panel_audiolayout);

		// The row's play button only opens the panel; playback starts with btnPlay.
		list.getChildAt(0).findViewById(R.id.btn_play_audiolistitemlayout).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// 2500 ms into a 20 s track the label reads 0:02, and the progress is 2500/20000 = 12.5%,
		// shown as 12.
		press(R.id.btnPlay, 2500);
		assertPlayer("First", "0:02", "0:20");
		assertEquals(12, ((SeekBar) activity.findViewById(R.id.songProgressBar)).getProgress());
		// Forward moves from about 2.6 s to 7.6 s (label 0:07), and backward returns to 0:02, so
		// each jump is 5 s.
		press(R.id.btnForward, 100);
		assertPlayer("First", "0:07", "0:20");
		press(R.id.btnBackward, 100);
		assertPlayer("First", "0:02", "0:20");
		SeekBar seek = (SeekBar) activity.findViewById(R.id.songProgressBar);
		// Calling the listener's start and stop tracking around setProgress imitates a user drag.
		// 50% of 20 s gives 0:10.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(seek);
		seek.setProgress(50);
		drag.onStopTrackingTouch(seek);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertPlayer("First", "0:10", "0:20");
		// A second press pauses playback, so the label stays at 0:10 after 3 s.
		press(R.id.btnPlay, 3000);
		assertPlayer("First", "0:10", "0:20");
		// Next switches to Second and plays it; 1.1 s in, it reads 0:01 of 0:40. Previous then
		// reloads First from 0:00.
		press(R.id.btnNext, 1100);
		assertPlayer("Second", "0:01", "0:40");
		press(R.id.btnPrevious, 100);
		assertPlayer("First", "0:00", "0:20");

		activity.findViewById(R.id.img_cancel_audiolayout).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		// Fetched to inspect its player field mp directly.
		AudioFragment audio = (AudioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		assertFalse(audio.mp.isPlaying());

		// a recording that cannot be read plays nothing, not the one opened before
		SimpleStorage.getInternalStorage(app).deleteFile("Secret_Diary", "a12");
		// Row 1 is Second, whose file a12 was just deleted.
		list.getChildAt(1).findViewById(R.id.btn_play_audiolistitemlayout).performClick();
		press(R.id.btnPlay, 100);
		assertFalse(audio.mp.isPlaying());
		// The play button keeps its play icon because nothing started.
		assertEquals(R.drawable.btn_playy, shadowOf(((ImageButton) activity.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.img_cancel_audiolayout).performClick();
		// another row keeps one temp copy; leaving the screen while playing frees the player and the copy
		list.getChildAt(0).findViewById(R.id.btn_play_audiolistitemlayout).performClick();
		assertEquals(1, app.getCacheDir().list((d, n) -> n.startsWith("zelmora")).length);
		press(R.id.btnPlay, 100);
		// Position 2 is Home. Leaving the screen must put the player in END, that is released, and
		// remove the temp copy.
		drawer.findViewHolderForAdapterPosition(2).itemView.performClick(); // "Home"
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(audio.mp).getState());
		assertEquals(0, app.getCacheDir().list((d, n) -> n.startsWith("zelmora")).length);
	}

	/**
	 * Clicks, then advances the main looper clock by thenMillis so the player's timed label
	 * updates run.
	 */
	private void press(int id, long thenMillis) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenMillis));
	}

	/**
	 * Compares all three labels as one list, so a failure shows them together.
	 */
	private void assertPlayer(String title, String current, String total) {
		assertEquals(Arrays.asList(title, current, total), Arrays.asList(text(activity.getWindow().getDecorView(), R.id.songTitle),
				text(activity.getWindow().getDecorView(), R.id.songCurrentDurationLabel),
				text(activity.getWindow().getDecorView(), R.id.songTotalDurationLabel)));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
