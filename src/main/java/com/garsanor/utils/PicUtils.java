/*
 * Static bitmap helpers for scaling a bitmap to exact dimensions, mapping a day index to an
 * English weekday name, and loading an image file as JPEG bytes at a target size. The file loader
 * reads only the image bounds first, decodes a subsampled bitmap from them, then rescales and
 * compresses it. The methods share no state.
 */
package com.garsanor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class PicUtils {

	/**
	 * Scales each axis on its own, so the aspect ratio is kept only when the requested sizes are
	 * proportional: 200x100 to newWidth 100 and newHeight 100 gives scales 0.5 and 1.0.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth){
		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleWidth = (float)newWidth / width;
		float scaleHeight = (float)newHeight / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	}
	
	/**
	 * 1 maps to Sunday and 7 to Saturday; any value outside 1 to 7 returns the empty string.
	 */
	public static String SetWeekDay(int reslut) {
		String dayname="";
		switch (reslut) {
		case 1: {
			dayname="Sunday";
			System.out.println("It's Monday !");
		}
			break;
		case 2: {
			dayname="Monday";
			System.out.println("It's Monday !");
		}
			break;
		case 3: {
			dayname="Tuesday";
			System.out.println("It's Monday !");
		}
			break;
		case 4: {
			dayname="Wednesday";
			System.out.println("It's Monday !");
		}
			break;
		case 5: {
			dayname="Thursday";
			System.out.println("It's Monday !");
		}
			break;
		case 6: {
			dayname="Friday";
			System.out.println("It's Monday !");
		}
			break;
		case 7: {
			dayname="Saturday";
			System.out.println("It's Monday !");
		}
			break;
		}
		return dayname;
	}
	public static byte[] getScaleByteImage(String picturePath2,int widthsize,int heightsize)
	{
		int targetW = widthsize;
		int targetH = heightsize;
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// This bounds-only decode fills outWidth and outHeight without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picturePath2, bmOptions);

		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
		Log.d("scale factor  Width","AA  "+scaleFactor);
		Log.d("PhotoHeight  Width","AA  "+photoW+"  "+photoH);
		// Decode the image file with the computed sample size
		bmOptions.inJustDecodeBounds = false;
		// The factor uses integer division: a 4000x3000 file at 800x600 gives min(5, 5) = 5. A
		// zero target size throws ArithmeticException, and the decoder treats a factor of 0 as 1.
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;
		Bitmap bitma = BitmapFactory.decodeFile(picturePath2, bmOptions);
		// A missing, unreadable or unsupported file decodes to null, and so does this result.
		if (bitma == null) {
			return null;
		}
		Log.d("height111","Size "+bitma.getHeight()+"  "+targetW);
		Log.d("width111","Size "+bitma.getWidth()+"  "+targetH);

		// Stretches to exactly widthsize by heightsize, whatever the decoded aspect ratio.
		Bitmap bmp2 = Bitmap.createScaledBitmap(bitma,widthsize,heightsize, true);
		Log.d("height","Size "+bmp2.getHeight()+"  "+targetW);
		Log.d("width","Size "+bmp2.getWidth()+"  "+targetH);

		ByteArrayOutputStream baon = new ByteArrayOutputStream();
		bmp2.compress(Bitmap.CompressFormat.JPEG, 100, baon);
		return baon.toByteArray();

	}
	
}
