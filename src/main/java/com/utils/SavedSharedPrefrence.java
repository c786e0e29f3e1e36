/*
 * Reads and writes app state in the private SharedPreferences file "Info", with each setter and
 * getter pair sharing one key. Every setter writes with commit(), which stores the change
 * synchronously on the calling thread. When a key is absent, getters return a fixed default: null
 * for email and password, 0 for integers, "" for the ringtone uri, "no" for status flags, and
 * "mainactivity" for the visible-activity name. The online, local, reminder and visible-activity
 * pairs are static; the rest need an instance, which holds no state of its own. Most getters also
 * log the value they read under the tag "Showcopref000".
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class SavedSharedPrefrence {

    /**
     * Email and password go into one editor and one commit, so both are stored together.
     */
    public void insertpasswordmail(Activity homeActivity, String email,String password) {
        SharedPreferences pref = homeActivity.getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("email", email);
        editor.putString("password", password);
        editor.commit();
    }

    public String getEmail(Activity splashActivity) {
        return splashActivity.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("email", null);
    }

    public String getPassword(Activity secondActivity) {
        return secondActivity.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("password", null);
    }

    /**
     * This overload changes only the password and leaves any stored email in place.
     */
    public void insertpasswordmail(Activity activity, String newpass) {
        SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("password", newpass);
        editor.commit();
    }
	
	/**
	 * Returns the argument it was given, not a value read back from storage.
	 */
	public int savedImagecount(Activity activity,int getimgdcount) {
        SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("getimgcount", getimgdcount);
        editor.commit();
        return getimgdcount;
     }
	
	/**
	 * Returns 0 until savedImagecount has stored a count.
	 */
	public int GetImagecount(Activity activity) {
        int count = activity.getSharedPreferences("Info", Context.MODE_PRIVATE).getInt("getimgcount", 0);
        Log.d("Showcopref000", "AA " + count);
        return count;
    }
	/**
	 * Always writes 1 under "rates", so GetRateValue reads 0 until this has run once and 1
	 * afterwards; nothing in this class sets the value back.
	 */
	public void InsetRateValue(Activity activity)
	{
        SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("rates", 1);
        editor.commit();
     }
	public int GetRateValue(FragmentActivity activity)
	{
        int rates = activity.getSharedPreferences("Info", Context.MODE_PRIVATE).getInt("rates", 0);
        Log.d("Showcopref000", "AA " + rates);
        return rates;
    }
	
	
	/**
	 * The getter returns "" rather than null when no uri is stored, so callers detect "unset" by
	 * an empty string.
	 */
	public void saveRingtone(FragmentActivity activity, String uri) {
        SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uri", uri);
        editor.commit();
	}
	
	/**
	 * The getter accepts any Context, while saving requires a FragmentActivity.
	 */
	public String getRingtone(Context activity) {
		return activity.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("uri", "");
	}

	/**
	 * The vibrate setting is stored as a plain int; getVibrate reads 0 until a value is saved.
	 */
	public void saveVibrate(FragmentActivity activity, int i)
    {
        SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("vibrate", i);
        editor.commit();
    }

    public int getVibrate(Context activity)
    {
         int vibrate = activity.getSharedPreferences("Info", Context.MODE_PRIVATE).getInt("vibrate", 0);
        Log.d("Showcopref000", "AA " + vibrate);
        return vibrate;
    }

	/**
	 * The vibration time is stored under its own key "vibratetime" and defaults to 0 when read
	 * before any save.
	 */
	public void savevibratetime(FragmentActivity activity, int i)
    {
        SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("vibratetime", i);
        editor.commit();
    }

    public int getVibratetime(Context activity)
    {
         int vibrateTime = activity.getSharedPreferences("Info", Context.MODE_PRIVATE).getInt("vibratetime", 0);
        Log.d("Showcopref000", "AA " + vibrateTime);
        return vibrateTime;
    }


	/**
	 * The backup flag is kept as a string; getbackupstatus returns "no" until a value has been
	 * stored here.
	 */
	public void insertstartbackup(Activity act,String backupvalue) {
		SharedPreferences pref = act.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("backupvalue", backupvalue);
		editor.commit();
	}
	
	public String getbackupstatus(Activity act) {
		String status = act.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("backupvalue", "no");
		Log.d("Showcopref000", "AA " + status);
		return status;
	}

    /**
     * The exit value is stored as an int; getexitvalue returns 0 when nothing has been saved.
     */
    public void insertexit(Activity activity, int i) {
        SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("exit", i);
        editor.commit();
    }

    public int getexitvalue(Activity act) {
        int exit = act.getSharedPreferences("Info", Context.MODE_PRIVATE).getInt("exit", 0);
        Log.d("Showcopref000", "AA " + exit);
        return exit;
    }


	/**
	 * The image backup flag uses the separate key "backupvalue_img", independent of "backupvalue",
	 * and also defaults to "no".
	 */
	public String getbackupstatus_Image(Activity act) {
		String status = act.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("backupvalue_img", "no");
		Log.d("Showcopref000", "AA " + status);
		return status;
	}
	
	public void insertstartbackup_img(Activity act,String backupvalue) {
		SharedPreferences pref = act.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("backupvalue_img", backupvalue);
		editor.commit();
	}
	
	/**
	 * Static reader for key "status", which saveonlinetatus_online writes.
	 */
	public static String getonlinetatus_online(Activity act) {
		String status = act.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("status", "no");
		Log.d("Showcopref000", "AA " + status);
		return status;
	}
	public static void saveonlinetatus_online(Activity act,String value) {
		SharedPreferences pref = act.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("status", value);
		editor.commit();
	}
	
	/**
	 * Static pair for key "statuslocal", kept apart from the online "status" key and also
	 * defaulting to "no".
	 */
	public static String getstatus_local(Activity act) {
		String status = act.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("statuslocal", "no");
		Log.d("Showcopref000", "AA " + status);
		return status;
	}
	public static void savestatus_local(Activity act,String value) {
		SharedPreferences pref = act.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("statuslocal", value);
		editor.commit();
	}

	/**
	 * The reminder flag is stored under "reminders" and reads "no" until savestatus_reminder
	 * stores another value.
	 */
	public static String getstatus_reminder(Activity act) {
		String status = act.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("reminders", "no");
		Log.d("Showcopref000", "AA " + status);
		return status;
	}
	public static void savestatus_reminder(Activity act,String value) {
		SharedPreferences pref = act.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("reminders", value);
		editor.commit();
	}

	/**
	 * Returns "mainactivity" until SaveActivityVisibleStatus has stored another name.
	 */
	public static String getActivityVisibleStatus(Activity act) {
		String status = act.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("actstatus", "mainactivity");
		Log.d("Showcopref000", "AA " + status);
		return status;
	}
	/**
	 * Takes the value before the Context, the reverse of the other static setters, and accepts any
	 * Context rather than an Activity.
	 */
	public static void SaveActivityVisibleStatus(String value, Context act) {
		SharedPreferences pref = act.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("actstatus", value);
		editor.commit();
	}
}
