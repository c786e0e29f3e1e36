/*
 * Checks the favourites screen end to end against a real local database: three entries are stored,
 * the drawer opens the favourites list, and after each user action the test asserts which titles
 * are drawn. Only entries whose last stored field begins with "1" are expected in the list, so
 * Meeting, whose field begins with "0", must stay out. Tapping a row must start the detail screen
 * for that entry. Unstarring the entry there and resuming the home activity must drop it from the
 * list. Confirming a delete must empty the list, while the database keeps the other two rows.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

	@Test
	public void listsOnlyStarredEntriesOpensUnstarsAndDeletes() throws Exception {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
		db.AddNewItem("Home", "Picnic", "Lunch outside", null, "id1", null, "05,03,2024,09:15,Tuesday", 1, "0", "1,IMG_1_");
		db.AddNewItem("Work", "Meeting", "Budget talk", null, "id2", null, "06,03,2024,10:30,Wednesday", 2, "0", "0,IMG_2_");
		db.AddNewItem("Health", "Gym", "Leg day", null, "id3", null, "07,03,2024,18:00,Thursday", 3, "0", "1");
		// The activity is built only after the inserts, so the fragment's first read already sees
		// all three rows.
		ActivityController<AdvancedActivity> home = Robolectric.buildActivity(AdvancedActivity.class).setup();
		AdvancedActivity activity = home.get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.material_drawer_recycler_view);
		drawer.findViewHolderForAdapterPosition(4).itemView.performClick(); // "Favourite"
		// The drawer click posts the fragment change, and one second of main-looper time lets it
		// commit and the list lay out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = (ListView) activity.findViewById(R.id.list_favouritefragment);
		assertEquals("Picnic|Gym", shown(list));

		// Row 1 is Gym, the second starred entry, so the started intent must carry id3.
		list.getChildAt(1).findViewById(R.id.layout_11_rowitemlayout).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals("id3", open.getStringExtra("dateid"));
		// The home activity is paused while the detail screen unstars Gym and is resumed
		// afterwards, and only then is the list expected to show Picnic alone.
		home.pause();
		Robolectric.buildActivity(SecretDetailActivity.class, open).setup().get().findViewById(R.id.image_favourite).performClick();
		home.resume();
		assertEquals("Picnic", shown(list));

		list.getChildAt(0).findViewById(R.id.btn_delete_rowitemlayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("", shown(list));
		// Three rows minus the deleted Picnic leaves two, because unstarring Gym changed its row
		// rather than removing it.
		assertEquals(2, db.ShowAllData().size());
	}

	/** The titles the screen draws after its next frames. */
	private static String shown(ListView list) {
		// Lets posted work and redraws run first, so the titles read are the ones actually laid
		// out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			s.append(i > 0 ? "|" : "").append(((TextView) list.getChildAt(i).findViewById(R.id.txt_title_rowitemlayout)).getText());
		}
		return s.toString();
	}
}
