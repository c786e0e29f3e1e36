/*
 * Static shortcuts that report whether the app holds camera, write-storage and microphone
 * permissions together, or write storage alone. Each call builds a fresh MarshMallowPermission for
 * the given Activity and stores it in the static field.
 */
package com.utils;

import android.app.Activity;

public class PermissionCheckers {
	
	public static MarshMallowPermission marshMallowPermission;
	
	public static boolean CheckAllPermission(Activity act)
	{
		boolean value = false;
		marshMallowPermission = new MarshMallowPermission(act);

		// && short-circuits, so checking stops at the first missing permission; the result is true
		// only when all three are granted.
		if (marshMallowPermission.checkPermissionForCamera()
				&& marshMallowPermission.checkPermissionForExternalStorage()
				&& marshMallowPermission.checkPermissionForRecord())
		{
			value = true;
		}
		return value;
	}
	public static boolean CheckStoragePermission(Activity act)
	{
		boolean valuedr = false;
		marshMallowPermission = new MarshMallowPermission(act);

		if (marshMallowPermission.checkPermissionForExternalStorage())
		{
			valuedr = true;
		}
		return valuedr;
	}

}
