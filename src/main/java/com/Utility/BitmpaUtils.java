package com.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmpaUtils {

	/**
	 * Decodes image bytes, subsampled by the largest power of two that keeps both sides at least
	 * reqWidth x reqHeight. Returns null when the bytes are not an image.
	 */
	public static Bitmap decodeSampledBitmapFromResource(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
