/*
 * Checks that a reminder saved through DatabaseHandler reaches ReminderDetailActivity intact. The
 * list adapter's row click builds the Intent, and the detail screen built from that same Intent
 * must show the title, category, formatted date, description and emoji.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.almelix.secret.adapter.ReminderAdapter;
import com.database.DatabaseHandler;
import com.utils.ConstantUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReminderDetailActivityTest {

	@Test
	public void showsTheReminderTheListSent() throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		DatabaseHandler db = new DatabaseHandler(list);
		db.createdatabase();
		// The date string "12,03,2099,10 30 AM,Thursday" is expected back as "12-03-2099  1030AM
		// Thursday", and the final 7 is expected back as drawable emoji_7.
		db.AddNewReminder("Family", "Birthday", "Mum turns 60", null, "d5", null, "12,03,2099,10 30 AM,Thursday",
				"2099,2,12,10,30", "5", "0", 7);
		// Row 0 of the adapter is the only reminder. Clicking its layout records the started
		// Intent on the plain host activity instead of launching anything.
		new ReminderAdapter(list, db.ShowAllReminderData(), 1, ConstantUtils.imgAry, 0).getView(0, null, null)
				.findViewById(R.id.layout_11_rowitemlayout).performClick();
		Intent sent = shadowOf(list).getNextStartedActivity();

		ReminderDetailActivity detail = Robolectric.buildActivity(ReminderDetailActivity.class, sent).setup().get();
		assertEquals(Arrays.asList("Birthday", "Family", "12-03-2099  1030AM  Thursday", "Mum turns 60"),
				Arrays.asList(text(detail, R.id.txt_title_reminderdetail), text(detail, R.id.txt_cat_reminderdetail),
						text(detail, R.id.txt_date_reminderdetail), text(detail, R.id.txt_desc_reminderdetail)));
		assertEquals(R.drawable.emoji_7,
				shadowOf(detail.findViewById(R.id.img_emoji_reminderdetail).getBackground()).getCreatedFromResId());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
