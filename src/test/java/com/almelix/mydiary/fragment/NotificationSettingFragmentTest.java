/*
 * Hosts the notification settings fragment in a bare Sherlock activity and checks that each
 * control writes the value that SavedSharedPrefrence reads back. The vibrate checkbox must toggle
 * between 1 and 0, and the vibrate-time dialog must store the chosen number of seconds. The
 * ringtone picker's returned URI must be stored as its string form.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.almelix.mydiary.MainActivity;
import com.almelix.mydiary.R;
import com.utils.SavedSharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingFragmentTest {

	@Test
	public void vibrateAndRingtoneAreSavedForTheAlarmReceiver() {
		Robolectric.buildActivity(MainActivity.class).setup();
		ActivityController<SherlockFragmentActivity> host = Robolectric.buildActivity(SherlockFragmentActivity.class);
		// The theme goes on the controller's activity before setup() creates its window, since the
		// Sherlock activity is created under that theme.
		host.get().setTheme(R.style.SherlockTheme);
		SherlockFragmentActivity activity = host.setup().get();
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, NotificationSettingFragment.newInstance()).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		// What SampleAlarmReceiver reads when an alarm goes off.
		SavedSharedPrefrence alarm = new SavedSharedPrefrence();

		CheckBox vibrate = (CheckBox) activity.findViewById(R.id.checkboxvibrate);
		// Each click flips the checkbox, and the stored flag is expected to follow at once:
		// checked gives 1, unchecked gives 0.
		vibrate.performClick();
		assertEquals(1, alarm.getVibrate(activity));
		vibrate.performClick();
		assertEquals(0, alarm.getVibrate(activity));

		activity.findViewById(R.id.txtvibratetime).performClick();
		// Item 2 is the third choice in the list, and the stored value is 3, one more than the
		// position; the toast repeats that number.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		assertEquals(3, alarm.getVibratetime(activity));
		assertEquals("U clicked 3 second", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.txtgetringtone).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// The picker answers with the chosen tone in EXTRA_RINGTONE_PICKED_URI, which the fragment
		// must save as the tone's string.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone.toString(), alarm.getRingtone(activity));
	}
}
