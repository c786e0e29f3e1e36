/*
 * Opens MoreAppsActivity, clicks each of the ten tiles in turn and checks that each starts a VIEW
 * intent. The intent's data must be the store page built from a fixed prefix and that tile's
 * suffix.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

	@Test
	public void eachTileOpensItsStorePage() {
		// Frames follow the clock, as on a device, so idle() ends while the tiles pulse on.
		ShadowChoreographer.setPaused(true);
		MoreAppsActivity apps = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// tiles[i] and pages[i] are paired by index, so both arrays must keep the same length and
		// order. Suffixes repeat because several tiles point to the same app.
		int[] tiles = { R.id.linearhghhjhj, R.id.linearLayout1fgd, R.id.linearhghhjhj1, R.id.linearLayout1fgd1,
				R.id.linear3and1, R.id.linear3and2, R.id.linear4and1, R.id.linear4and2, R.id.linear5and1, R.id.linear5and2 };
		String[] pages = { "mydiary", "yoga", "electionresult", "numerology", "mydiary", "yoga", "electionresult",
				"numerology", "electionresult", "numerology" };
		for (int i = 0; i < tiles.length; i++) {
			apps.findViewById(tiles[i]).performClick();
			// The intent is read right after each click, so each recorded intent is matched to the
			// tile that started it.
			Intent store = shadowOf(apps).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=com.almelix." + pages[i], store.getDataString());
		}
	}
}
