/*
 * Opens the more-apps page from drawer position 14 and checks that each of its nine tiles starts a
 * view intent for a store page. Each page address is built from a fixed prefix plus the matching
 * name in the apps array. The tall h1200dp screen gives position 14 a bound view holder, so it can
 * be found and clicked.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.almelix.mydiary.R;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MoreAppsFragmentTest {

	@Test
	public void eachTileOpensItsStorePage() {
		AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		drawer.findViewHolderForAdapterPosition(14).itemView.performClick();
		// the tiles pulse for ever, so the looper is never idled here: only the fragment transaction runs
		activity.getSupportFragmentManager().executePendingTransactions();
		// tiles and apps are parallel arrays: the name at index i must belong to the tile at index
		// i, so a new tile needs its name at the same place.
		int[] tiles = { R.id.linearhghhjhj, R.id.linearLayout1fgd, R.id.linearhghhjhj1, R.id.linearLayout1fgd1, R.id.linear3and1,
				R.id.linear3and2, R.id.linear4and1, R.id.linear4and2, R.id.linear5and1 };
		String[] apps = { "easynotes", "yoga", "lovesms", "numerology", "billsreminder", "cprogram", "javaprogram", "lifestyle",
				"diwalispecial" };
		for (int i = 0; i < tiles.length; i++) {
			activity.findViewById(tiles[i]).performClick();
			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=com.almelix." + apps[i], page.getDataString());
		}
	}
}
