package com.Utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsExtra {

	/** Creates an empty, uniquely named JPEG file in the app's pictures folder for the camera to fill. */
	public static File createImageFile(Context context) throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", dir);
	}

	/** Asks the media scanner to add the photo at path to the gallery. */
	public static void galleryAddPic(String path, Context context) {
		Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scan.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(scan);
	}
}
