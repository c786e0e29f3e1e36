/*
 * Checks the main activity's drawer shortcuts and its back key. Three drawer items must start a
 * mail chooser, a share chooser and the store page. Back must first close the drawer, then show a
 * dialog with a grid of other apps plus rate and exit buttons.
 */
package com.mikepenz.materialdrawer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.almelix.mydiary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * A 1200dp-tall screen lets the drawer's RecyclerView lay out rows up to position 17;
 * findViewHolderForAdapterPosition gives null for rows that are not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AdvancedActivityTest {
	/**
	 * Prefix of a store page address; the package name is appended to it.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";

	@Test
	public void reportBugMailsSupportShareSendsTextAndRateOpensTheStorePage() {
		AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		drawer.findViewHolderForAdapterPosition(15).itemView.performClick();
		// Mail and share start a chooser, so the real intent is read from the chooser's
		// EXTRA_INTENT.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Arrays.asList(Intent.ACTION_SEND, "message/rfc822", "support@diary-app.example"),
				Arrays.asList(mail.getAction(), mail.getType(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]));
		drawer.findViewHolderForAdapterPosition(16).itemView.performClick();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Arrays.asList(Intent.ACTION_SEND, "text/plain"), Arrays.asList(share.getAction(), share.getType()));
		// The shared text ends with the app's own store link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "com.almelix.mydiary"));
		drawer.findViewHolderForAdapterPosition(17).itemView.performClick();
		// Rate starts its view intent directly, without a chooser.
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Arrays.asList(Intent.ACTION_VIEW, STORE + "com.almelix.mydiary"), Arrays.asList(rate.getAction(), rate.getDataString()));
	}

	@Test
	public void backClosesTheDrawerThenOffersOtherAppsRateAndExit() {
		AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		DrawerLayout layout = (DrawerLayout) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
		// Opening without animation makes the drawer open at once.
		layout.openDrawer(GravityCompat.START, false);
		assertTrue(layout.isDrawerOpen(GravityCompat.START));
		activity.onBackPressed();
		// the drawer slides shut over the next frames; a drawing pass settles it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(layout.isDrawerOpen(GravityCompat.START));
		// The first back only closes the drawer; no dialog has appeared yet.
		assertNull(ShadowDialog.getLatestDialog());

		// the grid's tiles pulse for ever, so the looper is not idled while the dialog shows
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView apps = (GridView) dialog.findViewById(R.id.griddd_show_app);
		// Tile 17 is the last of the 18. It is bound with no recycled view, and its click opens
		// another app's store page.
		assertEquals(18, apps.getAdapter().getCount());
		apps.getAdapter().getView(17, null, apps).findViewById(R.id.info_linearhghhjhjcv).performClick();
		assertEquals(STORE + "com.fun2s.jokes", shadowOf(activity).getNextStartedActivity().getDataString());
		// The yes button dismisses the dialog and opens this app's store page.
		dialog.findViewById(R.id.info_button_dialog_yesn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(STORE + "com.almelix.mydiary", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.onBackPressed();
		// A third back shows the dialog again, and its no button finishes the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.info_button_dialog_non).performClick();
		assertTrue(activity.isFinishing());
	}
}
