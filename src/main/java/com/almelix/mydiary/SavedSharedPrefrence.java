/*
 * Keeps no state of its own. Each method opens the private "Info" preferences file through the
 * Activity or Context it is given, then either writes one or two keys with a synchronous commit or
 * reads one key with a fixed default. Because every call goes to the same file, a value saved from
 * one screen is seen by another; for example, the ringtone and vibrate settings written by
 * NotificationSettingActivity can be read back from any Context. Readers return their default
 * until the key has been written: null for the credentials, 0 for counts and flags, and "no" for
 * the backup flags.
 */
package com.almelix.mydiary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class SavedSharedPrefrence {
	
	/**
	 * Stores email and password in one commit; the two-argument overload below replaces only the
	 * password.
	 */
	public void insertpasswordmail(Activity homeActivity, String email,
			String password) {
		SharedPreferences pref = homeActivity.getSharedPreferences("Info", Context.MODE_PRIVATE);
		// commit applies the edit synchronously and blocks the calling thread until it is written.
		SharedPreferences.Editor editor = pref.edit();editor.putString("email", email);editor.putString("password", password);editor.commit();
		
	}
	
	public String getEmail(Activity splashActivity) {
		SharedPreferences prefs = splashActivity.getSharedPreferences("Info", Context.MODE_PRIVATE);
		// Returns null while no email has been saved.
		return prefs.getString("email",null);
	}

	public String getPassword(Activity secondActivity) {
		SharedPreferences prefs = secondActivity.getSharedPreferences("Info", Context.MODE_PRIVATE);
		
		return prefs.getString("password",null);
		
	}

	/**
	 * Leaves the stored email untouched and overwrites only the password.
	 */
	public void insertpasswordmail(Activity activity, String newpass) {
		SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("password", newpass);
		editor.commit();
	}

	/**
	 * Returns the same count it was given, so a caller can store the value and use it in one
	 * expression.
	 */
	public int savedImagecount(Activity activity, int getimgdcount) {
		SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = pref.edit();editor.putInt("getimgcount", getimgdcount);editor.commit();
		return getimgdcount;
		
	}

	public int GetImagecount(Activity activity) {
		SharedPreferences preferance=activity.getSharedPreferences("Info", Context.MODE_PRIVATE);	
		// Returns 0 until savedImagecount has run.
		int imgcount=preferance.getInt("getimgcount",0);
		Log.d("Showcopref000", "AA "+imgcount);
		return imgcount;
	}

	/**
	 * Always writes 1, and nothing in this class resets it, so once this has run GetRateValue
	 * returns 1.
	 */
	public void InsetRateValue(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = pref.edit();editor.putInt("rates", 1);editor.commit();
	}
	
	/**
	 * Returns 0 until InsetRateValue has run.
	 */
	public int GetRateValue(FragmentActivity activity) {
		SharedPreferences preferance=activity.getSharedPreferences("Info", Context.MODE_PRIVATE);	
		int rates=preferance.getInt("rates",0);
		Log.d("Showcopref000", "AA "+rates);
		return rates;
	}
	
	/**
	 * Stores the URI as text; NotificationSettingActivity passes the picker result's toString().
	 */
	public void saveRingtone(FragmentActivity activity, String uri) {
		SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = pref.edit();editor.putString("uri", uri);editor.commit();
	}

	/**
	 * Accepts any Context rather than an Activity, so the ringtone can be read outside an Activity
	 * as well.
	 */
	public String getRingtone(Context applicationContext) {
		SharedPreferences preferance=applicationContext.getSharedPreferences("Info", Context.MODE_PRIVATE);	
		return preferance.getString("uri","");
	}

	/**
	 * 1 means vibrate on and 0 means off, as written by the settings checkbox.
	 */
	public void saveVibrate(FragmentActivity activity, int vibrate) {
		SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = pref.edit();editor.putInt("vibrate", vibrate);editor.commit();
	}

	public int getVibrate(Context applicationContext) {
		SharedPreferences preferance=applicationContext.getSharedPreferences("Info", Context.MODE_PRIVATE);	
		int vibrate=preferance.getInt("vibrate",0);
		Log.d("Showcopref000", "AA "+vibrate);
		return vibrate;
	}

	/**
	 * The time is in seconds, as parsed from the duration dialog, so it is one of 1 to 60.
	 */
	public void savevibratetime(FragmentActivity activity, int time) {
		SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = pref.edit();editor.putInt("vibratetime", time);editor.commit();		
	}

	public int getVibratetime(Context applicationContext) {
		SharedPreferences prefs = applicationContext.getSharedPreferences("Info", Context.MODE_PRIVATE);
		// Returns 0 until a duration is saved, which the settings screen shows as "0 second".
		int vibratetime=prefs.getInt("vibratetime",0);
		Log.d("Showcopref000", "AA "+vibratetime);
		return vibratetime;
	}

	public void insertstartbackup(Activity act, String backupvalue) {
		SharedPreferences pref = act.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = pref.edit();editor.putString("backupvalue", backupvalue);editor.commit();		
	}

	public String getbackupstatus(Activity act) {
		SharedPreferences preferance=act.getSharedPreferences("Info", Context.MODE_PRIVATE);	
		// Returns "no" until insertstartbackup has stored a value.
		String backupvalue=preferance.getString("backupvalue","no");
		Log.d("Showcopref000", "AA "+backupvalue);
		return backupvalue;
	}

	public void insertexit(Activity activity, int exit) {
		SharedPreferences pref = activity.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = pref.edit();editor.putInt("exit", exit);editor.commit();
		
	}

	public int getexitvalue(Activity act) {
		SharedPreferences preferance=act.getSharedPreferences("Info", Context.MODE_PRIVATE);	
		// Returns 0 until insertexit has stored a value.
		int exit=preferance.getInt("exit",0);
		Log.d("Showcopref000", "AA "+exit);
		return exit;
	}
	
	/**
	 * Accepts only a SplashActivity and reads "backupvalue_img", a key separate from the text
	 * backup flag, with the default "no".
	 */
	public String getbackupstatus_Image(SplashActivity act) {
		SharedPreferences preferance=act.getSharedPreferences("Info", Context.MODE_PRIVATE);	
		String backupvalue=preferance.getString("backupvalue_img","no");
		Log.d("Showcopref000", "AA "+backupvalue);
		return backupvalue;
	}

	public void insertstartbackup_img(Activity act, String backupvalue) {
		SharedPreferences pref = act.getSharedPreferences("Info", Context.MODE_PRIVATE); 		
		// Writes the key read by getbackupstatus_Image.
		SharedPreferences.Editor editor = pref.edit();editor.putString("backupvalue_img", backupvalue);editor.commit();		
		
	}

}
