/*
 * Drives NotificationSettingActivity and reads each value back through SavedSharedPrefrence, the
 * store the alarm receiver reads. It toggles vibrate, picks a vibrate duration from a list dialog
 * and returns a picked ringtone through the activity result path. MainActivity is set up first
 * because the settings screen writes its title into MainActivity's static header.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.utils.SavedSharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

	@Test
	public void vibrateAndRingtoneAreSavedForTheAlarmReceiver() {
		// The header checked below is MainActivity's static one, so it must exist before the
		// settings screen starts.
		Robolectric.buildActivity(MainActivity.class).setup();
		NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Notification Setings", MainActivity.getHeader().getTvTitle().getText().toString());
		// What SampleAlarmReceiver reads when an alarm goes off.
		SavedSharedPrefrence alarm = new SavedSharedPrefrence();

		CheckBox vibrate = (CheckBox) settings.findViewById(R.id.checkboxvibrate);
		// Each click flips the stored flag: the first to 1, the second back to 0.
		vibrate.performClick();
		assertEquals(1, alarm.getVibrate(settings));
		vibrate.performClick();
		assertEquals(0, alarm.getVibrate(settings));

		settings.findViewById(R.id.layout_1_setting).performClick();
		// Picking list position 5 in the duration dialog must store 10 and show "10 second" next
		// to the setting.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 5, 5);
		assertEquals(10, alarm.getVibratetime(settings));
		assertEquals("10 second", ((TextView) settings.findViewById(R.id.txtvibratevalue)).getText().toString());

		settings.findViewById(R.id.txtgetringtone).performClick();
		// The picker is started for a result, so its record comes from
		// getNextStartedActivityForResult, and the reply is delivered with receiveResult on the
		// same intent.
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/12");
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		// The ringtone is stored as the picked URI's string form.
		assertEquals(tone.toString(), alarm.getRingtone(settings));
	}
}
