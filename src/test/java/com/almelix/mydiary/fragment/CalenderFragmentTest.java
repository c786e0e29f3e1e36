/*
 * Tests the calendar screen (drawer position 8). Entries dated today are listed on opening, and
 * tapping another day of the current month lists only that day's entries. To tap a day, monthView
 * walks the view tree for the platform's internal SimpleMonthView page showing this month, reading
 * its mMonth and mYear fields by reflection. The page's getBoundsForDay then gives the cell, and a
 * down/up touch pair is sent to its centre. shown idles before reading the list's titles.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.mydiary.R;
import com.database.DatabaseHandler;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalenderFragmentTest {

	@Test
	public void showsTheEntriesOfTheChosenDay() throws Exception {
		Calendar now = Calendar.getInstance();
		// 15, or 16 when today is the 15th, so it always differs from today and exists in every
		// month.
		int today = now.get(Calendar.DAY_OF_MONTH), other = today == 15 ? 16 : 15;
		// For March 2024 this gives ",03,2024,". Entry dates read "DD,MM,YYYY,HH:MM,Day", and the
		// month is 1-based.
		String monthYear = String.format(",%02d,%d,", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
		db.AddNewItem("Home", "Today", "Now", null, "id1", null, String.format("%02d", today) + monthYear + "09:15,Monday", 1, "0", "0");
		// Not padded, which is safe because other is always two digits.
		db.AddNewItem("Work", "Other day", "Then", null, "id2", null, other + monthYear + "10:30,Monday", 2, "0", "0");
		// Same day number in January of last year; it must stay out of the list when that day is
		// tapped.
		db.AddNewItem("Work", "Last year", "Long ago", null, "id3", null, other + ",01," + (now.get(Calendar.YEAR) - 1) + ",11:00,Monday", 3, "0", "0");
		AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.material_drawer_recycler_view);
		// Scrolling lays out position 8, so findViewHolderForAdapterPosition finds its holder.
		drawer.scrollToPosition(8);
		idle();
		drawer.findViewHolderForAdapterPosition(8).itemView.performClick(); // "Calender"
		idle();
		ListView list = (ListView) activity.findViewById(R.id.list_calenderfragment);
		assertEquals("Today", shown(list));

		CalendarView calendar = (CalendarView) activity.findViewById(R.id.calender_calenderfragment);
		calendar.setDate(now.getTimeInMillis(), false, true); // the host's clock differs from the app's: page to this month
		idle();
		View month = monthView(calendar, now);
		Rect day = new Rect();
		// Fills day with the cell's bounds for that day number on the month page.
		ReflectionHelpers.callInstanceMethod(month, "getBoundsForDay", ClassParameter.from(int.class, other), ClassParameter.from(Rect.class, day));
		long t = SystemClock.uptimeMillis();
		// A down, then an up 50 ms later at the same point, forms a tap on the cell.
		month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, day.centerX(), day.centerY(), 0));
		month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, day.centerX(), day.centerY(), 0));
		assertEquals("Other day", shown(list));
	}

	/** The calendar's page that draws the given month. */
	private static View monthView(View view, Calendar now) {
		// mMonth is compared directly with Calendar.MONTH, so both are 0-based.
		if (view.getClass().getSimpleName().equals("SimpleMonthView") && (Integer) ReflectionHelpers.getField(view, "mMonth") == now.get(Calendar.MONTH)
				&& (Integer) ReflectionHelpers.getField(view, "mYear") == now.get(Calendar.YEAR)) {
			return view;
		}
		// Depth-first search; the instanceof test stops at leaf views, and null means no page
		// matched.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = monthView(((ViewGroup) view).getChildAt(i), now);
			if (found != null) return found;
		}
		return null;
	}

	/** The titles the screen draws after its next frames. */
	private static String shown(ListView list) {
		// Idles first so pending list updates are drawn. Titles are joined with "|", giving ""
		// when no rows are shown.
		idle();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			s.append(i > 0 ? "|" : "").append(((TextView) list.getChildAt(i).findViewById(R.id.txt_title_rowitemlayout)).getText());
		}
		return s.toString();
	}

	private static void idle() {
		// Advances the clock a full second instead of running only tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
