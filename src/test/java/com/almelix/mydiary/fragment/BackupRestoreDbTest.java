/*
 * Tests the Restore screen (drawer position 6), which copies the live "stdiary.sqlite" into
 * "Secret_Diary/Dbdirectry" on external storage, lists those copies by name, and restores or
 * deletes one. It also covers the storage permission flow shared with the Backup screen at
 * position 5. The helpers share act: open builds the activity once and then switches drawer items
 * on it, tap fires a toolbar action, yes confirms the latest alert, and answer delivers a
 * permission result. The restore test checks that data is replaced, reminder alarms are
 * rescheduled from the restored rows, and pictures are moved out of the database into files.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.mydiary.R;
import com.almelix.mydiary.SampleAlarmReceiver;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreDbTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private DatabaseHandler db;
	private AdvancedActivity act;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		db = new DatabaseHandler(app);
		db.createdatabase();
	}

	private void open(int drawerPosition) {
		// The activity is built once, so later calls switch screens inside it, and answer sees
		// every request made by the same activity.
		if (act == null) act = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView drawer = act.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		drawer.findViewHolderForAdapterPosition(drawerPosition).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MenuItem menu(int id) {
		return ((Toolbar) act.findViewById(R.id.toolbar)).getMenu().findItem(id);
	}

	private void tap(int id) {
		((Toolbar) act.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView rows() {
		return act.findViewById(R.id.listbackrestore);
	}

	/** Answers the screen's last permission request (its own code) the way the system does. */
	private void answer(int code, int result) {
		ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
		// The fragment host adds bits above the low 16. The mask keeps the code the screen itself
		// asked with, such as 149, 42 or 45.
		assertEquals(code, asked.requestCode & 0xffff);
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, asked.requestedPermissions);
		// The result is built in the shape the system's permission dialog returns, and dispatching
		// it under the "@android:requestPermissions:" key routes it to the permission callback.
		Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { result });
		shadowOf(act).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backupCopiesTheDatabaseUnderADatedNameShownInTheList() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		db.AddNewItem("Home", "Saved", "text", null, "d1", null, "01,Feb,2024,10:30 AM,Thursday", 0, "0", "0");
		db.close();
		// Position 6 opens Restore, whose toolbar item titled Backup creates a copy once the
		// dialog is confirmed.
		open(6);
		assertEquals("Restore", act.getSupportActionBar().getTitle());
		assertEquals("Backup", menu(R.id.action_settings).getTitle());
		tap(R.id.action_settings);
		yes();

		List<File> files = SimpleStorage.getExternalStorage().getNestedFiles("Secret_Diary/Dbdirectry");
		// Exactly one copy, byte-for-byte equal to the live database.
		assertEquals(1, files.size());
		assertArrayEquals(Files.readAllBytes(app.getDatabasePath("stdiary.sqlite").toPath()), Files.readAllBytes(files.get(0).toPath()));
		String shown = ((TextView) rows().getChildAt(0).findViewById(R.id.txtbackupdate)).getText().toString();
		// The row shows the file name without ".sqlite". That name is a default-locale date-time,
		// parsed back and required to be within a minute of now.
		assertEquals(files.get(0).getName(), shown + ".sqlite");
		long made = DateFormat.getDateTimeInstance().parse(shown).getTime();
		assertTrue(Math.abs(System.currentTimeMillis() - made) < 60000);
	}

	@Test
	public void restoreReplacesDataAndAlarmsAndMovesPicturesThenDeleteRemovesTheBackup() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the backup: an entry with its pictures inside the database and a reminder due in 2099
		db.AddNewItem("Home", "Kept", "old entry", new byte[] { 1, 2 }, "d1", new byte[] { 3, 4, 5 }, "01,Feb,2024,10:30 AM,Thursday", 0, "0", "1");
		// "77" is the reminder id, also used below as the alarm request code. "12" and 4 come back
		// as the audio and emojiicon extras.
		db.AddNewReminder("Work", "Future", "meet", null, "r1", null, "05,Mar,2099,09:15 AM,Thursday", "2099,2,5,9,15", "77", "12", 4);
		Storage ext = SimpleStorage.getExternalStorage();
		// Saves a copy holding these rows as Backup1 before the data is wiped.
		ext.createFile("Secret_Diary/Dbdirectry", "Backup1.sqlite", Files.readAllBytes(app.getDatabasePath("stdiary.sqlite").toPath()));
		// the current data, with its reminder's alarm set: the same reminder, since moved
		db.deleteAllDatabase();
		db = new DatabaseHandler(app);
		db.createdatabase();
		db.AddNewItem("Work", "Current", "new entry", null, "d2", null, "02,Feb,2024,11:30 AM,Friday", 0, "0", "0");
		db.AddNewReminder("Work", "Now", "call", null, "r2", null, "06,Mar,2099,09:15 AM,Friday", "2099,2,6,9,15", "77", "0", 0);
		db.close();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The alarm has the same request code 77 and receiver as the restored reminder, so
		// restoring must replace it rather than add a second one.
		alarmManager.set(AlarmManager.RTC_WAKEUP, 4070000000000L,
				PendingIntent.getBroadcast(app, 77, new Intent(app, SampleAlarmReceiver.class).putExtra("content", "Now"), 0));

		open(6);
		assertEquals("Backup1", ((TextView) rows().getChildAt(0).findViewById(R.id.txtbackupdate)).getText().toString());
		// Restore and delete buttons are reached only after expanding the row.
		rows().getChildAt(0).findViewById(R.id.btnrestoreitemnexpand).performClick();
		rows().getChildAt(0).findViewById(R.id.btnrestoreitemn).performClick();
		yes();

		ShadowAlarmManager alarms = shadowOf(alarmManager);
		// One alarm remains, and its extras are those of the restored reminder, Future, not Now.
		assertEquals(1, alarms.getScheduledAlarms().size());
		Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("Work|Future|77|meet|05,Mar,2099,09:15 AM,Thursday|12|4", fired.getStringExtra("category") + "|"
				+ fired.getStringExtra("content") + "|" + fired.getStringExtra("id") + "|" + fired.getStringExtra("eventname") + "|"
				+ fired.getStringExtra("datetime") + "|" + fired.getStringExtra("audio") + "|" + fired.getIntExtra("emojiicon", 0));
		ShowDataEntity kept = new DatabaseHandler(app).ShowAllData().get(0);
		assertEquals("Kept", kept.getContent());
		// The favourite "1" gains ",123456780", the thumbnail and image bytes leave the row, and
		// they are written under that same name into .Thumb_Images and .Images.
		assertEquals("1,123456780", kept.getFavourite());
		assertNull(kept.getImgAry());
		assertArrayEquals(new byte[] { 1, 2 }, ext.readFile(".Secret_Diary_Sharper/.Thumb_Images", "123456780"));
		assertArrayEquals(new byte[] { 3, 4, 5 }, ext.readFile(".Secret_Diary_Sharper/.Images", "123456780"));

		// The home grid now shows only the restored entry.
		open(2);
		GridView home = act.findViewById(R.id.grid_viewfragment);
		assertEquals(1, home.getAdapter().getCount());
		assertEquals("Kept", ((ShowDataEntity) home.getAdapter().getItem(0)).getContent());

		open(6);
		rows().getChildAt(0).findViewById(R.id.btnrestoreitemnexpand).performClick();
		// Delete removes the file, and the list empties.
		rows().getChildAt(0).findViewById(R.id.deletedbn).performClick();
		yes();
		assertFalse(ext.isFileExist("Secret_Diary/Dbdirectry", "Backup1.sqlite"));
		assertEquals(0, rows().getCount());
	}

	@Test
	public void rowsExpandEachOnTheirOwnAndRestoreKeepsPicturesItCannotMove() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		db.AddNewItem("Home", "Small", "no large picture", new byte[] { 9 }, "d1", null, "01,Feb,2024,10:30 AM,Thursday", 0, "0", "0");
		db.AddNewItem("Work", "No flag", "empty favourite", new byte[] { 6 }, "d2", new byte[] { 7 }, "02,Feb,2024,11:30 AM,Friday", 0, "0", "");
		db.close();
		byte[] backup = Files.readAllBytes(app.getDatabasePath("stdiary.sqlite").toPath());
		SimpleStorage.getExternalStorage().createFile("Secret_Diary/Dbdirectry", "Backup1.sqlite", backup);
		SimpleStorage.getExternalStorage().createFile("Secret_Diary/Dbdirectry", "Backup2.sqlite", backup);
		open(6);
		rows().getChildAt(0).findViewById(R.id.btnrestoreitemnexpand).performClick();
		// Expanding row 1 after row 0 leaves row 1's panel visible; rows expand independently.
		rows().getChildAt(1).findViewById(R.id.btnrestoreitemnexpand).performClick();
		assertEquals(View.VISIBLE, rows().getChildAt(1).findViewById(R.id.lnbrefile).getVisibility());
		rows().getChildAt(1).findViewById(R.id.btnrestoreitemn).performClick();
		yes();

		List<ShowDataEntity> entries = new DatabaseHandler(app).ShowAllData();
		// An entry with only a thumbnail keeps it in the database, and its favourite stays "0".
		assertArrayEquals(new byte[] { 9 }, entries.get(0).getImgAry());
		assertEquals("0", entries.get(0).getFavourite());
		// An empty favourite still gets a picture name appended after a comma.
		assertEquals(",123456781", entries.get(1).getFavourite());
	}

	@Test
	public void withoutStorageTheScreensAskForItAndOpenTheAppSettings() {
		db.close();
		open(5);
		tap(R.id.action_settings);
		answer(149, PackageManager.PERMISSION_DENIED);
		open(6);
		answer(42, PackageManager.PERMISSION_DENIED);
		assertTrue(menu(R.id.menu_1).isVisible());
		assertEquals("App Permission Settings", menu(R.id.menu_1).getTitle());
		tap(R.id.menu_1);
		ShadowDialog.getLatestDialog().findViewById(R.id.info_ok_settings).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:" + app.getPackageName(), intent.getData().toString());

		// Backup asks again; once the user grants it, the backup dialog opens
		tap(R.id.action_settings);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Granting after the renewed request goes straight on to the backup confirmation dialog.
		answer(45, PackageManager.PERMISSION_GRANTED);
		assertEquals("It will backup your current data .Your can restore it any time",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
