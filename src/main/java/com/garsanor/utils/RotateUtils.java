/*
 * Rotates a bitmap by a given number of degrees into a new, filtered bitmap: the right helper
 * turns clockwise and the left helper counterclockwise by negating the angle.
 */
package com.garsanor.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateUtils {
	public static Bitmap rotateImageRight( int degrees,Bitmap mBitmap){
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(mBitmap, 0,0,mBitmap.getWidth(),mBitmap.getHeight(),matrix,true);
		
	}

	public static Bitmap rotateImageLeft(int degrees,Bitmap mBitmap){
		Matrix matrix = new Matrix();
		matrix.preRotate(-degrees);
		return Bitmap.createBitmap(mBitmap, 0,0,mBitmap.getWidth(),mBitmap.getHeight(),matrix,true);
		
	}
}
