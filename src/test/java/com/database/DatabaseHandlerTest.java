/*
 * Exercises DatabaseHandler directly on a Robolectric context. It covers diary entries through
 * add, update, favourite flags, the audio filter and delete. It also covers the seeded category
 * list, reminders, and wiping the database and rebuilding it from a backup copy on external
 * storage. Every test creates and then opens the database in setUp, and rows are addressed by
 * their dateid argument.
 */
package com.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.entity.ShowDataEntity;
import com.sromku.simple.storage.SimpleStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
	/**
	 * The categories a new database holds, in the order getAllCategories returns them; added
	 * categories follow at the end.
	 */
	private static final String[] SEEDED = { "Dreams", "Family", "Friends", "Home", "Ideas", "Love",
			"Other", "Pets", "Cars", "Relaxation", "Study", "Work", "God" };
	private Context context;
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		db = new DatabaseHandler(context);
		db.createdatabase();
		db.opendatabase();
	}

	@Test
	public void entriesAreStoredUpdatedFavouritedFilteredAndDeleted() {
		// Argument order is: category, title, text, picture bytes, dateid, large picture bytes,
		// date string, emoji number, audio value, favourite flag.
		db.AddNewItem("Home", "Title", "Text", new byte[] { 1 }, "id1", new byte[] { 2, 3 },
				"01,02,2024,10:30,Thursday", 7, "4242", "0");
		db.AddNewItem("Work", "Silent", "No audio", null, "id2", null, "02,02,2024,11:00,Friday", 3, "0", "1");
		ShowDataEntity e = db.ShowAllData().get(0);
		assertEquals(Arrays.asList("Home", "Title", "Text", "id1", "01,02,2024,10:30,Thursday", "4242", "0"),
				Arrays.asList(e.getCategory(), e.getContent(), e.getDescription(), e.getDateid(), e.getDate(),
						e.getAudio(), e.getFavourite()));
		assertEquals(7, e.getEmoji());
		assertArrayEquals(new byte[] { 1 }, e.getImgAry());
		assertArrayEquals(new byte[] { 2, 3 }, e.getImgArylarge());

		// The row is matched by "id1". Audio is not an argument here, so it stays "4242", while
		// the null picture clears the stored one.
		db.UpdateItem("Love", "New title", "New text", null, "id1", "03,02,2024,12:00,Saturday", null, 9, "0,IMG_1_");
		e = db.ShowAllData().get(0);
		assertEquals(Arrays.asList("Love", "New title", "New text", "03,02,2024,12:00,Saturday", "4242", "0,IMG_1_"),
				Arrays.asList(e.getCategory(), e.getContent(), e.getDescription(), e.getDate(), e.getAudio(),
						e.getFavourite()));
		assertEquals(9, e.getEmoji());
		assertEquals(null, e.getImgAry());

		// Both favourite calls store the builder's text exactly as given; the other entry keeps
		// its own "1".
		db.AddFavourite("id1", new StringBuilder("1,IMG_1_"));
		assertEquals("1,IMG_1_", db.ShowAllData().get(0).getFavourite());
		db.RemoveFavourite("id1", new StringBuilder("0,IMG_1_"));
		assertEquals("0,IMG_1_", db.ShowAllData().get(0).getFavourite());
		assertEquals("1", db.ShowAllData().get(1).getFavourite());

		// Only the entry with audio "4242" is returned; the entry whose audio is "0" is left out.
		ArrayList<ShowDataEntity> audio = db.ShowAllDataAudio();
		assertEquals(1, audio.size());
		assertEquals("id1", audio.get(0).getDateid());

		db.DeleteItem("id1");
		assertEquals(1, db.ShowAllData().size());
		assertEquals("id2", db.ShowAllData().get(0).getDateid());
	}

	@Test
	public void categoriesAreSeededAndAddedAndRemindersListedAndDeleted() {
		ArrayList<String> expected = new ArrayList<String>(Arrays.asList(SEEDED));
		assertEquals(expected, db.getAllCategories());
		// The new category is appended after the thirteen seeded names.
		db.AddCategories("Travel");
		expected.add("Travel");
		assertEquals(expected, db.getAllCategories());

		// Reminders take the same fields as entries, plus a date-time string and a reminder id
		// ("77"); audio is "0" and the emoji comes last.
		db.AddNewReminder("Work", "Meet", "Room 4", new byte[] { 5 }, "r1", new byte[] { 6 },
				"05,03,2024,09:15,Tuesday", "2024,2,5,9,15", "77", "0", 12);
		db.AddNewReminder("Home", "Call", "Mum", null, "r2", null, "06,03,2024,18:00,Wednesday", "2024,2,6,18,0", "78", "0", 1);
		ShowDataEntity r = db.ShowAllReminderData().get(0);
		assertEquals(Arrays.asList("Work", "Meet", "Room 4", "r1", "05,03,2024,09:15,Tuesday", "2024,2,5,9,15", "77", "0"),
				Arrays.asList(r.getCategory(), r.getContent(), r.getDescription(), r.getDateid(), r.getDate(),
						r.getDatetimeminute(), r.getReminderid(), r.getAudio()));
		assertEquals(12, r.getEmoji());
		assertArrayEquals(new byte[] { 5 }, r.getImgAry());
		assertArrayEquals(new byte[] { 6 }, r.getImgArylarge());

		// Deletes by dateid "r1", which leaves the reminder with id "78".
		db.DeleteReminderItem("r1");
		assertEquals(1, db.ShowAllReminderData().size());
		assertEquals("78", db.ShowAllReminderData().get(0).getReminderid());
	}

	@Test
	public void deletedDatabaseIsRecreatedEmptyAndBackupFileIsRestored() throws Exception {
		db.AddNewItem("Home", "Kept", "In backup", null, "b1", null, "01,01,2024,08:00,Monday", 2, "0", "0");
		db.AddNewReminder("Work", "Due", "Soon", null, "br1", null, "01,01,2024,09:00,Monday", "2024,0,1,9,0", "5", "0", 0);
		db.AddCategories("Travel");
		// a raw copy of the database file, written where BackupRestoreDb puts its backups
		File file = context.getDatabasePath("stdiary.sqlite");
		// A single read is expected to fill the whole buffer; the assert checks that it returned
		// every byte of the file.
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		assertEquals(bytes.length, in.read(bytes));
		in.close();
		// External storage has to report as mounted before SimpleStorage writes to it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SimpleStorage.getExternalStorage().createFile("Secret_Diary/Dbdirectry", "Backup1.sqlite", bytes);

		// After deleteAllDatabase, a new handler starts from scratch: no entries, no reminders,
		// and only the seeded categories.
		db.deleteAllDatabase();
		DatabaseHandler fresh = new DatabaseHandler(context);
		fresh.createdatabase();
		fresh.opendatabase();
		assertTrue(fresh.ShowAllData().isEmpty());
		assertTrue(fresh.ShowAllReminderData().isEmpty());
		assertEquals(Arrays.asList(SEEDED), fresh.getAllCategories());

		fresh.deleteAllDatabase();
		// The two-argument constructor names the backup file. The restored database has the entry,
		// the reminder and 14 categories (13 seeded plus "Travel").
		DatabaseHandler restored = new DatabaseHandler(context, "Backup1.sqlite");
		restored.createdatabase();
		restored.opendatabase();
		assertEquals("Kept", restored.ShowAllData().get(0).getContent());
		assertEquals("5", restored.ShowAllReminderData().get(0).getReminderid());
		assertEquals(14, restored.getAllCategories().size());
	}
}
