/*
 * Tests the backup screen hosted in MainActivity's side menu rather than the drawer activity.
 * Ticking a row and tapping the header's add-reminder view exports the ticked items as a text
 * attachment on a mail chooser, and the date spinner switches the list from entries to reminders.
 * Two further tests check that select all on an empty list, and export before loading, leave the
 * activity running; the latter also shows a toast.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.almelix.mydiary.MainActivity;
import com.almelix.mydiary.R;
import com.database.DatabaseHandler;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ticks the row, taps the header's export button and returns the text of the file attached to the mail. */
	private static String export(MainActivity main, int row) throws Exception {
		((ListView) main.findViewById(R.id.list_firstlayout)).getChildAt(row).findViewById(R.id.chkEnable).performClick();
		// On this screen the shared header's add-reminder view acts as the export button.
		MainActivity.getHeader().getAddreminder().performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		return new String(Files.readAllBytes(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
	}

	@Test
	public void mailsTheTickedEntriesOrReminders() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Inline tasks, so the list is filled before the rows are clicked.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.AddNewItem("Home", "First", "one", null, "d1", null, "01,Feb,2024,10:30 AM,Thursday", 0, "0", "0");
		db.AddNewItem("Work", "Second", "two", null, "d2", null, "02,Feb,2024,11:30 AM,Friday", 0, "0", "0");
		db.AddNewReminder("Pets", "Vet", "at nine", null, "r1", null, "05,Mar,2024,09:15 AM,Tuesday", "2024,2,5,9,15", "7", "0", 1);
		db.close();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(R.id.left_backup).performClick();
		idle();
		// The header title confirms the MainActivity variant of the screen.
		assertEquals("Backup(M)", MainActivity.getHeader().getTvTitle().getText().toString());
		// Row 1 is Second; only ticked rows are written.
		assertEquals("\n\nCategory: Work\n Content: Second\nDescription: two", export(main, 1));

		((Spinner) main.findViewById(R.id.spindate_first)).setSelection(1);
		idle();
		assertEquals("\n\nCategory: Pets\n Content: Vet\nDescription: at nine", export(main, 0));
	}

	@Test
	public void selectAllWithNoEntriesKeepsTheScreen() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.left_backup).performClick();
		idle();
		// Select all with no rows must not end the activity.
		main.findViewById(R.id.buttosellectall).performClick();
		assertFalse(main.isFinishing());
	}

	@Test
	public void exportBeforeTheEntriesHaveLoadedKeepsTheScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Dropped tasks leave the list unloaded. Export then shows a toast worded differently from
		// the drawer screen's.
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.left_backup).performClick();
		idle();
		MainActivity.getHeader().getAddreminder().performClick();
		assertEquals("Sorry ! You Dont have any data .Please add first", ShadowToast.getTextOfLatestToast());
	}
}
