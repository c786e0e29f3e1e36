/*
 * Schedules a one-shot wake-up alarm that broadcasts to LockReceiver with a string extra. It also
 * cancels that alarm using the manager and pending intent kept in the static fields, so startAlarm
 * must have run earlier in the same process for CancelNotification to have anything to cancel.
 */
package com.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.almelix.mydiary.LockReceiver;

public class AlarmUtils
{
	public static AlarmManager objAlarmManager;
public static	PendingIntent alarmPendingIntent;

	
	public static void startAlarm(Activity actt, long timeduration, String value)
	{
		// The trigger time is wall-clock now plus timeduration milliseconds; for example, 60000
		// fires about one minute later under RTC_WAKEUP, waking the device if needed.
		long triggerAtMillis = System.currentTimeMillis() + timeduration;
		objAlarmManager = (AlarmManager) actt.getSystemService(Context.ALARM_SERVICE);

		Intent alamShowIntent = new Intent(actt, LockReceiver.class);
		alamShowIntent.putExtra("value", value);
		// Request code 1 with FLAG_UPDATE_CURRENT means a repeat call reuses the same pending
		// intent and replaces its "value" extra. set() then replaces the earlier alarm instead of
		// adding a second one.
		alarmPendingIntent = PendingIntent.getBroadcast(actt, 1,
				alamShowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		objAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmPendingIntent);
	}

	public static void CancelNotification(Context varcon, int notifyId)
	{
		try
		{
			if(objAlarmManager!=null)
				objAlarmManager.cancel(alarmPendingIntent);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}


}
