/*
 * Robolectric test that a boot broadcast rearms stored reminders. Two reminders are saved, one due
 * far ahead and one long past; after ACTION_BOOT_COMPLETED, exactly one alarm is expected, with
 * the future reminder's trigger time, wake-up type, request code and target receiver.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoStartReceiverTest {

	@Test
	public void bootReArmsOnlyRemindersStillAhead() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		db.createdatabase();
		// The comma-joined time field is year, zero-based month, day, hour and minute, so month 2
		// must match Calendar.MARCH below; "5" is the request code the alarm is expected to carry.
		db.AddNewReminder("Family", "Birthday", "Mum turns 60", null, "d5", null, "12,03,2099,10 30 AM,Thursday",
				"2099,2,12,10,30", "5", "0", 7);
		db.AddNewReminder("Work", "Old", "Gone by", null, "d6", null, "13,03,2001,09 00 AM,Tuesday",
				"2001,2,13,9,0", "6", "0", 3);

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is handled through the main looper, so the looper is idled before the
		// alarms are read.
		shadowOf(Looper.getMainLooper()).idle();

		List<ShadowAlarmManager.ScheduledAlarm> alarms =
				shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		Calendar at = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the expected millis equal a trigger time
		// that falls exactly on the minute.
		at.clear();
		at.set(2099, Calendar.MARCH, 12, 10, 30);
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());
		assertEquals(at.getTimeInMillis(), alarms.get(0).getTriggerAtMs());
		assertEquals(5, shadowOf(alarms.get(0).operation).getRequestCode());
		assertEquals(SampleAlarmReceiver.class.getName(),
				shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
	}
}
