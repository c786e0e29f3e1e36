/*
 * Checks the reminder list end to end on a Robolectric activity. Two reminders are written
 * straight into the database, each with a pending alarm, and the list is opened through the
 * navigation drawer. The test then reads the first row's fields, taps the row to open the detail
 * screen, and deletes it through its confirm dialog. The final asserts tie three stores together:
 * a delete must clear the list row, the database row, and the alarm whose request code equals the
 * reminder id.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.mydiary.R;
import com.almelix.mydiary.ReminderDetailActivity;
import com.almelix.mydiary.SampleAlarmReceiver;
import com.database.DatabaseHandler;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewReminderTest {

	@Test
	public void listShowsRemindersOpensOneAndDeletesOneWithItsAlarm() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		// Creates the database before any insert. In each insert, the ninth argument is the
		// reminder id ("5", "6") and the last is the emoji number.
		db.createdatabase();
		db.AddNewReminder("Family", "Birthday", "Mum turns 60", null, "d5", null, "12,03,2099,10 30 AM,Thursday",
				"2099,2,12,10,30", "5", "0", 7);
		db.AddNewReminder("Work", "Meeting", "Quarterly", null, "d6", null, "13,03,2099,09 00 AM,Friday",
				"2099,2,13,9,0", "6", "0", 3);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Each alarm's request code equals its reminder's id, so after reminder 5 is deleted the
		// only alarm left should carry request code 6.
		for (int id : new int[] { 5, 6 }) {
			am.set(AlarmManager.RTC_WAKEUP, 4102444800000L,
					PendingIntent.getBroadcast(app, id, new Intent(app, SampleAlarmReceiver.class), 0));
		}

		AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		// Position 7 must already be laid out for findViewHolderForAdapterPosition to return a
		// holder; its click brings up the screen that holds list_viewreminder.
		drawer.findViewHolderForAdapterPosition(7).itemView.performClick();
		// Runs what the click posted to the main looper before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.list_viewreminder);
		assertEquals(2, list.getAdapter().getCount());
		// Binds row 0 with no recycled view; it shows the first reminder added. The time "10 30
		// AM" appears as "1030AM", and the category carries a leading space.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(Arrays.asList("Thursday", "12", "03", "2099", "1030AM", "Birthday", "Mum turns 60", " Family"),
				Arrays.asList(text(row, R.id.txt_day_rowitemlayout), text(row, R.id.txt_date_rowitemlayout),
						text(row, R.id.txt_month_rowitemlayout), text(row, R.id.txt_year_rowitemlayout),
						text(row, R.id.txt_tym_rowitemlayout), text(row, R.id.txt_title_rowitemlayout),
						text(row, R.id.txt_desc_rowitemlayout), text(row, R.id.txt_cat_rowitemlayout)));
		// Emoji number 7 selects drawable emoji_7 as the icon background.
		assertEquals(R.drawable.emoji_7, shadowOf(row.findViewById(R.id.imgrowitememoji).getBackground()).getCreatedFromResId());

		row.findViewById(R.id.layout_11_rowitemlayout).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReminderDetailActivity.class.getName(), opened.getComponent().getClassName());
		// Every extra, the emoji included, is read back as a string.
		assertEquals(Arrays.asList("Birthday", "5", "d5", "7"), Arrays.asList(opened.getStringExtra("content"),
				opened.getStringExtra("reminderid"), opened.getStringExtra("dateid"), opened.getStringExtra("emoji")));

		row.findViewById(R.id.btn_delete_rowitemlayout).performClick();
		// Confirming the dialog's positive button performs the delete; idling then lets the list
		// refresh.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("d6", db.ShowAllReminderData().get(0).getDateid());
		assertEquals(1, db.ShowAllReminderData().size());
		ShadowAlarmManager alarms = shadowOf(am);
		assertEquals(1, alarms.getScheduledAlarms().size());
		// Only reminder 6's alarm is left, so the delete cancelled the alarm with request code 5.
		assertEquals(6, shadowOf(alarms.getNextScheduledAlarm().operation).getRequestCode());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
