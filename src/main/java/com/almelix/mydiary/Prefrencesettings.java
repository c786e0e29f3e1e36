package com.almelix.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.utils.AlarmUtils;
import com.utils.SavedSharedPrefrence;

/**
 * The preference screen: writes the default SharedPreferences that SettingPrefrenceValue reads
 * (font_size_int, font_style, tts_language, prefUsername).
 */
public class Prefrencesettings extends PreferenceActivity
{
	@Override
	protected void onRestart()
	{
		super.onRestart();

		if(SavedSharedPrefrence.getActivityVisibleStatus(this).equals("activity"))
		{
			startActivity(new Intent(getApplicationContext(),PasswordNewActivity.class));
		}

		AlarmUtils.startAlarm(this, 4000, "activity");
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefrencesettings);
		AlarmUtils.CancelNotification(this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity",this);
	}

	@Override
	public void onBackPressed()
	{
		AlarmUtils.CancelNotification(this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
		super.onBackPressed();
	}
}
