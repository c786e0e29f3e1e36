package com.almelix.constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utilities {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Formats a duration as m:ss, or h:mm:ss from one hour on. */
	public String milliSecondsToTimer(long milliseconds) {
		long hours = milliseconds / 3600000;
		long minutes = milliseconds % 3600000 / 60000;
		long seconds = milliseconds % 60000 / 1000;
		String m = hours > 0 && minutes < 10 ? "0" + minutes : "" + minutes;
		return (hours > 0 ? hours + ":" : "") + m + ":" + (seconds < 10 ? "0" : "") + seconds;
	}

	/** The position as a percentage (0..100) of the total, for the seek bar. */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		return totalDuration > 0 ? (int) (currentDuration * 100 / totalDuration) : 0;
	}

	/** Turns a seek bar percentage back into milliseconds of totalDuration. */
	public int progressToTimer(int progress, int totalDuration) {
		return (int) ((long) progress * totalDuration / 100);
	}
}
