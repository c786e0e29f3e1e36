/*
 * Tests the Backup screen reached from drawer position 5. Entries are ticked in a list, and the
 * toolbar's Backup action writes their category, content and description to a text file in a
 * "Secret_Diary" folder, then starts a mail chooser with that file attached. setUp mounts external
 * storage, grants write permission, runs AsyncTasks inline and creates the database. Each test
 * seeds rows, openBackup closes the seeding handle and builds the activity, and backup reads the
 * attachment back. One test discards AsyncTasks to check the screen before loading.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ListView;

import com.almelix.mydiary.R;
import com.database.DatabaseHandler;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackupDataFragmentTest {
	/**
	 * Seeding handle; closed by openBackup before the activity starts.
	 */
	private DatabaseHandler db;
	private AdvancedActivity act;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Inline execution means the entries are loaded as soon as the fragment is shown.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
	}

	private void openBackup() {
		db.close();
		act = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView drawer = act.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		// Drawer position 5 is the Backup screen.
		drawer.findViewHolderForAdapterPosition(5).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps Backup in the toolbar; returns the text of the file attached to the mail chooser, or null. */
	private String backup() throws Exception {
		((Toolbar) act.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the action ended in a dialog or toast instead of a chooser; the tests then
		// check that message.
		Intent chooser = shadowOf(act).getNextStartedActivity();
		if (chooser == null) return null;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The attachment URI is a file path whose parent folder must be Secret_Diary.
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("Secret_Diary", file.getParentFile().getName());
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void mailsTheTickedEntriesThenAllAfterSelectAll() throws Exception {
		db.AddNewItem("Home", "First", "one", null, "d1", null, "01,Feb,2024,10:30 AM,Thursday", 0, "0", "0");
		db.AddNewItem("Work", "Second", "two", null, "d2", null, "02,Feb,2024,11:30 AM,Friday", 0, "0", "0");
		openBackup();
		assertEquals("Backup", act.getSupportActionBar().getTitle());
		ListView list = act.findViewById(R.id.list_firstlayout);
		// With nothing ticked, no chooser starts and an alert asks for a selection.
		assertEquals(null, backup());
		assertEquals("Please select atleast one.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Row 1 is Second. Each ticked entry adds one "\n\nCategory: …\n Content: …\nDescription:
		// …" block.
		list.getChildAt(1).findViewById(R.id.chkEnable).performClick();
		assertEquals("\n\nCategory: Work\n Content: Second\nDescription: two", backup());

		// Select all ticks every row, and the file then holds both blocks in list order.
		act.findViewById(R.id.buttosellectall).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.chkEnable)).isChecked());
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.chkEnable)).isChecked());
		assertEquals("\n\nCategory: Home\n Content: First\nDescription: one"
				+ "\n\nCategory: Work\n Content: Second\nDescription: two", backup());
	}

	@Test
	public void emptyEntriesGiveTheToastAndSelectAllWorksOnTheRemindersAfterThem() throws Exception {
		// Only a reminder exists. The screen starts on the entries list, so select all has nothing
		// to tick and backup falls back to the toast.
		db.AddNewReminder("Work", "Meet", "Room 4", null, "r1", null, "05,Mar,2024,09:15 AM,Tuesday", "2024,2,5,9,15", "77", "0", 1);
		openBackup();
		act.findViewById(R.id.buttosellectall).performClick();
		assertEquals(null, backup());
		assertEquals("Sorry ! You Dont have any backup data .Please add first", ShadowToast.getTextOfLatestToast());

		// This view switches the list to reminders, after which select all and backup include
		// Meet.
		act.findViewById(R.id.rl_reminderr_backuppn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		act.findViewById(R.id.buttosellectall).performClick();
		assertEquals("\n\nCategory: Work\n Content: Meet\nDescription: Room 4", backup());
	}

	@Test
	public void backupBeforeTheEntriesHaveLoadedGivesTheToast() throws Exception {
		// Tasks are dropped, so the entries never load and backup shows the same toast as an empty
		// list.
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
		openBackup();
		assertEquals(null, backup());
		assertEquals("Sorry ! You Dont have any backup data .Please add first", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theOtherExportWritesTheEntriesItIsGiven() throws Exception {
		db.AddNewItem("Home", "First", "one", null, "d1", null, "01,Feb,2024,10:30 AM,Thursday", 0, "0", "0");
		openBackup();
		BackupDataFragment backup = (BackupDataFragment) act.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		// Called directly with every entry from a fresh handler; it writes them without any
		// ticking.
		backup.generateNoteOnSD_new("yoursecret.txt", new DatabaseHandler(act).ShowAllData());
		Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("\n\nCategory: Home\n Content: First\nDescription: one",
				new String(Files.readAllBytes(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath())));
	}
}
