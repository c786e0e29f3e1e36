/*
 * Owns the diary's SQLite file through SQLiteOpenHelper. onCreate builds the entry, reminder and
 * category tables and seeds the categories. Write methods turn their arguments into ContentValues
 * through entry(), and reads go through read(), which maps each row to a ShowDataEntity. Entries
 * and reminders are matched by their dateid text, not by a key. Callers create the handler, call
 * createdatabase() and then opendatabase() before any query or write; a restore swaps the file in
 * before the first open.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.entity.ShowDataEntity;
import com.sromku.simple.storage.SimpleStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The diary database "stdiary.sqlite" in the app's databases folder: entries, reminders and
 * categories. BackupRestoreDb backs up that file as it is and restores it through the two-argument
 * constructor.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Both the helper and the restore copy use this name, so the restored file is the one
	 * getWritableDatabase opens.
	 */
	private static String DB_NAME = "stdiary.sqlite";
	private static final String TABLE_ITEM = "secret";
	private static final String TABLE_REMINDER = "reminder";
	private static final String TABLE_CATEGORY = "category";
	// the categories a new database starts with, as listed in AddNewFragment and EditActivity
	private static final String[] CAT_NAME = { "Dreams", "Family", "Friends", "Home", "Ideas",
			"Love", "Other", "Pets", "Cars", "Relaxation", "Study", "Work", "God" };
	private final Context myContext;
	private String backupName;

	public DatabaseHandler(Context context) {
		// Version 1 with an empty onUpgrade: the helper never alters an existing file's tables.
		super(context, DB_NAME, null, 1);
		// no write-ahead log: the whole database stays in the one file BackupRestoreDb copies
		setWriteAheadLoggingEnabled(false);
		myContext = context;
	}

	/** createdatabase() then installs this file from the backup folder as the database. */
	public DatabaseHandler(Context context, String backupName) {
		this(context);
		this.backupName = backupName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String entry = "category TEXT, content TEXT, description TEXT, image BLOB, dateid TEXT, "
				+ "image_large BLOB, date TEXT, emoji INTEGER, audio TEXT";
		// Entries and reminders share these nine columns; entries add favourite, and reminders add
		// datetimeminute and reminderid.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ITEM + " (" + entry + ", favourite TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REMINDER + " (" + entry
				+ ", datetimeminute TEXT, reminderid TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY + " (name TEXT)");
		// SQLiteOpenHelper runs onCreate only for a file whose version is still 0, so the
		// categories are seeded once, and a restored backup keeps its own.
		for (String name : CAT_NAME) {
			ContentValues values = new ContentValues();
			values.put("name", name);
			db.insert(TABLE_CATEGORY, null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Creates the database with its tables if missing; with a backup name, restores that backup first. */
	public void createdatabase() throws IOException {
		if (backupName != null) {
			// the same folder BackupRestoreDb writes its backups to
			File backup = SimpleStorage.isExternalStorageWritable()
					? SimpleStorage.getExternalStorage().getFile("Secret_Diary/Dbdirectry", backupName)
					: SimpleStorage.getInternalStorage(myContext).getFile("Secret_Diary_Dbdirectry", backupName);
			// Closing the open connection first makes the next getWritableDatabase open the copied
			// file rather than the one it replaced.
			close();
			File dbFile = myContext.getDatabasePath(DB_NAME);
			// On a fresh install the databases folder may not exist yet, and FileOutputStream
			// would fail without it.
			dbFile.getParentFile().mkdirs();
			// A missing backup file makes this throw FileNotFoundException, an IOException. That
			// happens after the database was closed but before dbFile is opened for writing, so
			// the old file is not yet overwritten.
			InputStream in = new FileInputStream(backup);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the file, which ends the 1024-byte copy loop.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		}
		// Opens the file, creating the tables when it has none.
		getWritableDatabase();
	}

	public void opendatabase() {
		getWritableDatabase();
	}

	/** Closes and deletes the database file; createdatabase() makes a fresh one. */
	public void deleteAllDatabase() {
		close();
		myContext.deleteDatabase(DB_NAME);
	}

	/**
	 * Holds the columns both tables share. Each caller adds audio and the table-specific columns
	 * itself, which lets UpdateItem leave audio untouched.
	 */
	private ContentValues entry(String category, String content, String description, byte[] image,
			String dateid, byte[] imagelarge, String date, int emoji) {
		ContentValues values = new ContentValues();
		values.put("category", category);
		values.put("content", content);
		values.put("description", description);
		values.put("image", image);
		values.put("dateid", dateid);
		values.put("image_large", imagelarge);
		values.put("date", date);
		values.put("emoji", emoji);
		return values;
	}

	public void AddNewItem(String category, String content, String description, byte[] image,
			String dateid, byte[] imagelarge, String date, int emoji, String audio, String favourite) {
		ContentValues values = entry(category, content, description, image, dateid, imagelarge, date, emoji);
		values.put("audio", audio);
		values.put("favourite", favourite);
		getWritableDatabase().insert(TABLE_ITEM, null, values);
	}

	/** Rewrites the entry with this dateid; its audio stays. */
	public void UpdateItem(String category, String content, String description, byte[] image,
			String dateid, String date, byte[] imagelarge, int emoji, String favourite) {
		// UpdateItem takes date before imagelarge, the reverse of AddNewItem and
		// UpdateItem_Backup. entry() gets them in its own order, so the columns still line up.
		ContentValues values = entry(category, content, description, image, dateid, imagelarge, date, emoji);
		values.put("favourite", favourite);
		// Every row with this dateid is rewritten; with no match nothing changes.
		getWritableDatabase().update(TABLE_ITEM, values, "dateid = ?", new String[] { dateid });
	}

	public void UpdateItem_Backup(String category, String content, String description, byte[] image,
			String dateid, byte[] imagelarge, String date, int emoji, String audio, String favourite) {
		ContentValues values = entry(category, content, description, image, dateid, imagelarge, date, emoji);
		values.put("audio", audio);
		values.put("favourite", favourite);
		getWritableDatabase().update(TABLE_ITEM, values, "dateid = ?", new String[] { dateid });
	}

	public void DeleteItem(String dateid) {
		getWritableDatabase().delete(TABLE_ITEM, "dateid = ?", new String[] { dateid });
	}

	/**
	 * AddFavourite and RemoveFavourite both store the given text as it stands; the caller builds
	 * the "flag[,image]" value.
	 */
	private void setFavourite(String dateid, CharSequence favourite) {
		ContentValues values = new ContentValues();
		values.put("favourite", favourite.toString());
		getWritableDatabase().update(TABLE_ITEM, values, "dateid = ?", new String[] { dateid });
	}

	public void AddFavourite(String dateid, StringBuilder favourite) {
		setFavourite(dateid, favourite);
	}

	public void RemoveFavourite(String dateid, StringBuilder favourite) {
		setFavourite(dateid, favourite);
	}

	private ArrayList<ShowDataEntity> read(String table, String selection, String[] args) {
		ArrayList<ShowDataEntity> list = new ArrayList<ShowDataEntity>();
		Cursor c = getReadableDatabase().query(table, null, selection, args, null, null, null);
		// Reminder rows have no favourite column, and entry rows lack the two reminder columns.
		// getColumnIndexOrThrow would throw for a missing one, so the table decides which columns
		// are read.
		boolean reminder = table.equals(TABLE_REMINDER);
		while (c.moveToNext()) {
			ShowDataEntity e = new ShowDataEntity();
			e.setCategory(c.getString(c.getColumnIndexOrThrow("category")));
			e.setContent(c.getString(c.getColumnIndexOrThrow("content")));
			e.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
			e.setImgAry(c.getBlob(c.getColumnIndexOrThrow("image")));
			e.setDateid(c.getString(c.getColumnIndexOrThrow("dateid")));
			e.setImgArylarge(c.getBlob(c.getColumnIndexOrThrow("image_large")));
			e.setDate(c.getString(c.getColumnIndexOrThrow("date")));
			e.setEmoji(c.getInt(c.getColumnIndexOrThrow("emoji")));
			e.setAudio(c.getString(c.getColumnIndexOrThrow("audio")));
			if (reminder) {
				e.setDatetimeminute(c.getString(c.getColumnIndexOrThrow("datetimeminute")));
				e.setReminderid(c.getString(c.getColumnIndexOrThrow("reminderid")));
			} else {
				e.setFavourite(c.getString(c.getColumnIndexOrThrow("favourite")));
			}
			list.add(e);
		}
		c.close();
		return list;
	}

	public ArrayList<ShowDataEntity> ShowAllData() {
		return read(TABLE_ITEM, null, null);
	}

	/** Every entry with its image blobs, read before the database is rebuilt. */
	public ArrayList<ShowDataEntity> ShowAllDataForBackup() {
		return read(TABLE_ITEM, null, null);
	}

	/** Entries that have a recording ("0" means none). */
	public ArrayList<ShowDataEntity> ShowAllDataAudio() {
		// SQL's <> yields NULL for a NULL audio, so entries with no audio value at all are left
		// out, as well as those holding "0".
		return read(TABLE_ITEM, "audio <> ?", new String[] { "0" });
	}

	public void AddNewReminder(String category, String content, String description, byte[] image,
			String dateid, byte[] imagelarge, String date, String datetimeminute, String reminderid,
			String audio, int emoji) {
		ContentValues values = entry(category, content, description, image, dateid, imagelarge, date, emoji);
		values.put("datetimeminute", datetimeminute);
		values.put("reminderid", reminderid);
		values.put("audio", audio);
		getWritableDatabase().insert(TABLE_REMINDER, null, values);
	}

	public ArrayList<ShowDataEntity> ShowAllReminderData() {
		return read(TABLE_REMINDER, null, null);
	}

	/** Every reminder with its image blobs, read before the database is rebuilt. */
	public ArrayList<ShowDataEntity> ShowReminderDataForBackup() {
		return read(TABLE_REMINDER, null, null);
	}

	public void DeleteReminderItem(String dateid) {
		getWritableDatabase().delete(TABLE_REMINDER, "dateid = ?", new String[] { dateid });
	}

	public void AddCategories(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// The table has no unique constraint, so adding an existing name gives a second row.
		getWritableDatabase().insert(TABLE_CATEGORY, null, values);
	}

	public ArrayList<String> getAllCategories() {
		ArrayList<String> list = new ArrayList<String>();
		// Without ORDER BY, the names come back in whatever order SQLite returns them.
		Cursor c = getReadableDatabase().query(TABLE_CATEGORY, new String[] { "name" }, null, null,
				null, null, null);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}
}
