/*
 * Robolectric tests for the one-time migration that moves entry pictures out of the database into
 * files on external storage. The first test starts at the splash screen: saved login preferences
 * make it set both backup flags and open the copy screen, which is expected to empty each row's
 * picture columns, write the bytes to files whose name is added to the favourite flag, keep
 * reminders untouched and then open login. The other two tests run the copy screen directly
 * through migrate and check rows that must keep their pictures or stay in the table.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.Looper;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CopyDatabaseActivityTest {

	@Test
	public void splashRunsTheMigrationOnceMovingEntryPicturesToFilesThenOpensLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// AsyncTask work runs inline on the calling thread, so the migration has finished by the
		// time the looper is idled and the assertions run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A stored secret number and password mark the user as registered, so the splash screen
		// leads on to the copy screen rather than registration.
		app.getSharedPreferences("Info", 0).edit().putString("email", "1234").putString("password", "pw").commit();
		DatabaseHandler db = new DatabaseHandler(app);
		db.createdatabase();
		// This row has both a small and a large picture and the favourite flag "1"; the next row
		// has neither and should pass through unchanged.
		db.AddNewItem("Home", "Pictured", "with picture", new byte[] { 1, 2 }, "d1", new byte[] { 3, 4, 5 }, "01,Feb,2024,10:30 AM,Thursday", 2, "0", "1");
		db.AddNewItem("Work", "Plain", "no picture", null, "d2", null, "02,Feb,2024,11:30 AM,Friday", 0, "0", "0");
		db.AddNewReminder("Work", "Meet", "Room 4", null, "r1", null, "05,Mar,2099,09:15 AM,Thursday", "2099,2,5,9,15", "77", "0", 0);
		db.close();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CopyDatabaseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("yes", app.getSharedPreferences("Info", 0).getString("backupvalue", null));
		assertEquals("yes", app.getSharedPreferences("Info", 0).getString("backupvalue_img", null));

		// The copy screen is built from the intent splash started, so it sees exactly what splash
		// sent.
		CopyDatabaseActivity copy = Robolectric.buildActivity(CopyDatabaseActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SecondActivity.class.getName(), shadowOf(copy).getNextStartedActivity().getComponent().getClassName());

		db = new DatabaseHandler(app);
		ArrayList<ShowDataEntity> entries = db.ShowAllData();
		assertEquals(2, entries.size());
		assertEquals("Pictured", entries.get(0).getContent());
		// The new file name is appended after a comma to the old flag, giving "1,123456780"; the
		// same name keys both files read below.
		assertEquals("1,123456780", entries.get(0).getFavourite());
		// Both picture columns are expected to be emptied once their bytes are in files.
		assertNull(entries.get(0).getImgAry());
		assertNull(entries.get(0).getImgArylarge());
		assertEquals("0", entries.get(1).getFavourite());
		Storage ext = SimpleStorage.getExternalStorage();
		assertArrayEquals(new byte[] { 1, 2 }, ext.readFile(".Secret_Diary_Sharper/.Thumb_Images", "123456780"));
		assertArrayEquals(new byte[] { 3, 4, 5 }, ext.readFile(".Secret_Diary_Sharper/.Images", "123456780"));
		// Reminders are expected to keep their id across the migration.
		assertEquals("77", db.ShowAllReminderData().get(0).getReminderid());
	}

	/**
	 * Closes the caller's handler before the copy screen opens the database itself, then returns a
	 * new handler so the test reads the rows as the migration left them.
	 */
	private static DatabaseHandler migrate(Context app, DatabaseHandler db) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		db.close();
		Robolectric.buildActivity(CopyDatabaseActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return new DatabaseHandler(app);
	}

	@Test
	public void aRowThatCannotMoveItsPictureKeepsItAndTheRowsAfterItAreKept() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		// Has a small picture but no large one; the test expects this row to keep its bytes and
		// its flag, and the rows after it to be kept as well.
		db.AddNewItem("Home", "No large", "small only", new byte[] { 1, 2 }, "d1", null, "01,Feb,2024,10:30 AM,Thursday", 0, "0", "1");
		// An empty favourite flag still gets the file name appended, which leaves a leading comma,
		// as the assertion below shows.
		db.AddNewItem("Work", "No flag", "empty favourite", new byte[] { 6 }, "d2", new byte[] { 7 }, "02,Feb,2024,11:30 AM,Friday", 0, "0", "");
		db.AddNewItem("Pets", "Plain", "no picture", null, "d3", null, "03,Feb,2024,11:30 AM,Saturday", 0, "0", "0");
		ArrayList<ShowDataEntity> entries = migrate(app, db).ShowAllData();
		assertEquals(3, entries.size());
		assertArrayEquals(new byte[] { 1, 2 }, entries.get(0).getImgAry());
		assertEquals("1", entries.get(0).getFavourite());
		assertEquals(",123456781", entries.get(1).getFavourite());
	}

	@Test
	public void entriesThatCannotBeReadAreNotDeleted() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		// 3 << 20 is 3,145,728 bytes of large picture; the test expects the row to remain in the
		// "secret" table even though the migration cannot read it.
		db.AddNewItem("Home", "Big photo", "taken at full size", new byte[] { 1 }, "d1", new byte[3 << 20], "01,Feb,2024,10:30 AM,Thursday", 0, "0", "0");
		assertEquals(1, DatabaseUtils.queryNumEntries(migrate(app, db).getReadableDatabase(), "secret"));
	}
}
