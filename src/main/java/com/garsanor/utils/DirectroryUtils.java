package com.garsanor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DirectroryUtils {
	private static final String ALBUM_NAME = "Secret_Diary";

	/** Set by the screens before setUpPhotoFile runs. */
	public static BaseAlbumDirFactory mAlbumStorageDirFactory;
	public static String mCurrentPhotoPath;

	/** Creates an empty, uniquely named JPEG file in the album folder for the camera to fill. */
	public static File setUpPhotoFile() throws IOException {
		File dir = mAlbumStorageDirFactory.getAlbumStorageDir(ALBUM_NAME);
		if (!dir.mkdirs() && !dir.isDirectory()) {
			throw new IOException("Cannot create " + dir);
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", dir);
	}

	/** Like Get_Pic(path, targetW, targetH), with the height also kept within maxHeight. */
	public static Bitmap Get_Pic(String path, int targetW, int targetH, int maxHeight) {
		return Get_Pic(path, targetW, Math.min(targetH, maxHeight));
	}

	/** Decodes the image file scaled to fit targetW x targetH, keeping its aspect ratio. */
	public static Bitmap Get_Pic(String path, int targetW, int targetH) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / targetW, options.outHeight / targetH));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		float scale = Math.min((float) targetW / bitmap.getWidth(), (float) targetH / bitmap.getHeight());
		return PicUtils.getResizedBitmap(bitmap, Math.round(bitmap.getHeight() * scale),
				Math.round(bitmap.getWidth() * scale));
	}

	/** Decodes the image file at exactly w x h; null when it cannot be decoded. */
	public static Bitmap getResizeImage(String path, int w, int h) {
		byte[] jpeg = PicUtils.getScaleByteImage(path, w, h);
		return jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		return PicUtils.getResizedBitmap(bm, newHeight, newWidth);
	}
}
