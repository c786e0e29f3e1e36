package com.almelix.constants;

import android.app.AlertDialog;
import android.content.Context;

public class Alert {

	/** Shows a dialog with the title, the message and one OK button that closes it. */
	public void alertOneBtn(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
