package com.garsanor.utils;

import android.os.Environment;

import java.io.File;

/** From Froyo on, camera photos go to the album folder in the public pictures folder. */
public class FroyoAlbumDirFactory extends BaseAlbumDirFactory {

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
	}
}
