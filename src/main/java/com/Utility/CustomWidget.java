package com.Utility;

import android.content.Context;
import android.widget.Toast;

public class CustomWidget {

	public static void showActivityToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
