/*
 * Stand-in for the "simple storage" library (com.sromku.simple.storage), which no registry serves.
 * Only the members the app calls, doing real file work: external storage is the device's external
 * storage root, internal storage the app's private storage.
 */
package com.sromku.simple.storage;

import android.content.Context;
import android.os.Environment;

public class SimpleStorage {

	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static Storage getExternalStorage() {
		return new Storage(Environment.getExternalStorageDirectory());
	}

	public static Storage getInternalStorage(Context context) {
		return new Storage(context.getDir("storage", Context.MODE_PRIVATE));
	}
}
