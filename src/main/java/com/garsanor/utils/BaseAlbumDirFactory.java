package com.garsanor.utils;

import android.os.Environment;

import java.io.File;

/** Where camera photos go before Froyo: the album folder under DCIM of the external storage. */
public class BaseAlbumDirFactory {

	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStorageDirectory(), "dcim/" + albumName);
	}
}
