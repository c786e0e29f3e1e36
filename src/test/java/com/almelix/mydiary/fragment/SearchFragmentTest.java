/*
 * Searches three stored entries through the search screen and checks what the list draws after
 * each query. Queries must match case-insensitively on title (PIC), description (talk) or category
 * (health), and an empty query must list all three. Tapping the second row opens the detail screen
 * with that entry's title, and confirming a delete on the first row removes Picnic from both the
 * list and the database. shown() reduces the list to its row count and first title, which is
 * enough to tell each result set apart.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.mydiary.R;
import com.almelix.mydiary.SecretDetailActivity;
import com.database.DatabaseHandler;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

	@Test
	public void typingFindsByTitleDescriptionOrCategoryOpensAndDeletes() throws Exception {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
		db.AddNewItem("Home", "Picnic", "Lunch outside", null, "id1", null, "05,03,2024,09:15,Tuesday", 1, "0", "0");
		db.AddNewItem("Work", "Meeting", "Budget talk", null, "id2", null, "06,03,2024,10:30,Wednesday", 2, "0", "0");
		db.AddNewItem("Health", "Gym", "Leg day", null, "id3", null, "07,03,2024,18:00,Thursday", 3, "0", "0");
		// Built after the inserts, so the search screen's data already holds all three entries.
		AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.material_drawer_recycler_view);
		drawer.findViewHolderForAdapterPosition(3).itemView.performClick(); // "Search"
		idle();
		EditText search = (EditText) activity.findViewById(R.id.edt_search_searchfragment);
		ListView list = (ListView) activity.findViewById(R.id.list_searchfragment);

		String[][] found = { { "PIC", "Picnic" }, { "talk", "Meeting" }, { "health", "Gym" } };
		for (String[] f : found) {
			search.setText(f[0]);
			// The query is the assertion message, so a failing case names itself, and each of
			// these queries must leave exactly one row.
			assertEquals(f[0], "1|" + f[1], shown(list));
		}
		search.setText("");
		// An empty box must bring back all three rows, with Picnic on top.
		assertEquals("3|Picnic", shown(list));

		list.getChildAt(1).findViewById(R.id.layout_11_rowitemlayout).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(SecretDetailActivity.class.getName(), open.getComponent().getClassName());
		// The content extra carries the title, here Meeting from the second row.
		assertEquals("Meeting", open.getStringExtra("content"));

		list.getChildAt(0).findViewById(R.id.btn_delete_rowitemlayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2|Meeting", shown(list));
		// Of the three stored rows only the deleted Picnic is gone.
		assertEquals(2, db.ShowAllData().size());
	}

	/** What the screen draws after its next frames: the list's row count and the first title. */
	private static String shown(ListView list) {
		idle();
		// getCount counts the adapter's rows rather than only the drawn children, and
		// getChildAt(0) must exist, so this helper cannot read an empty list.
		return list.getCount() + "|" + ((TextView) list.getChildAt(0).findViewById(R.id.txt_title_rowitemlayout)).getText();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
