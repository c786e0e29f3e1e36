/*
 * Schedules a lock alarm with AlarmUtils, fires it by hand, then cancels it. Along the way it
 * checks that the visibility status in preferences changes only when the alarm goes off.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmUtilsTest {

	@Test
	public void lockAlarmWritesItsValueAfterTheDelayAndCanBeCancelled() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// A known starting value, so any write made by the alarm shows up.
		SavedSharedPrefrence.SaveActivityVisibleStatus("other", activity);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

		long before = System.currentTimeMillis();
		AlarmUtils.startAlarm(activity, 4000, "mainactivity");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The trigger time is at least 4000 ms after the call.
		assertTrue(alarm.getTriggerAtMs() >= before + 4000);
		assertEquals("other", SavedSharedPrefrence.getActivityVisibleStatus(activity));

		// Sending the PendingIntent and idling the looper delivers the broadcast that writes
		// "mainactivity".
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("mainactivity", SavedSharedPrefrence.getActivityVisibleStatus(activity));

		// Id 1 is the id this test expects startAlarm to have used; cancelling it leaves nothing
		// scheduled.
		AlarmUtils.CancelNotification(activity, 1);
		assertNull(alarms.getNextScheduledAlarm());
	}
}
