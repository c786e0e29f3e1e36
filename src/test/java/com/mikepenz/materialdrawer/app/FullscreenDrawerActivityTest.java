/*
 * Checks the fullscreen drawer screen: the toolbar title and translucent background, the 17 drawer
 * items, and an icon-font image on the first item. It also checks that the toolbar's image button
 * and the back key each close an open drawer, and that back finishes the activity only once the
 * drawer is shut. Drawer slides are animated, so the frames helper advances time and draws the
 * window until they settle.
 */
package com.mikepenz.materialdrawer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelix.mydiary.R;
import com.mikepenz.iconics.IconicsDrawable;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenDrawerActivityTest {

	/** Draws frames as the screen does; the drawer slides as it is drawn. */
	private static void frames(FullscreenDrawerActivity activity) {
		View window = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's size, so each draw covers the whole window.
		Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		// Fourteen frames 50 ms apart give a slide 700 ms to finish.
		for (int frame = 0; frame < 14; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			window.draw(screen);
		}
	}

	@Test
	public void drawerOpensOverTheTranslucentToolbarAndUpAndBackCloseItFirst() {
		FullscreenDrawerActivity activity = Robolectric.buildActivity(FullscreenDrawerActivity.class).setup().get();
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		assertEquals("Fullscreen Drawer", toolbar.getTitle());
		// Alpha 90 out of 255, allowing a difference of 1.
		assertEquals(90, toolbar.getBackground().getAlpha(), 1);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
		RecyclerView items = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		assertEquals(17, items.getAdapter().getItemCount());

		// The edge swipe that opens it.
		drawer.openDrawer(GravityCompat.START);
		frames(activity);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		View home = items.getChildAt(0);
		assertEquals("Home", ((TextView) home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name)).getText().toString());
		// getCurrent unwraps a state drawable to the one currently shown, which must be an
		// icon-font drawable.
		assertTrue(((ImageView) home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_icon)).getDrawable().getCurrent() instanceof IconicsDrawable);
		// Clicks every image button in the toolbar; this must close the drawer without finishing
		// the activity.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
		frames(activity);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(activity.isFinishing());

		drawer.openDrawer(GravityCompat.START);
		frames(activity);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		activity.onBackPressed();
		frames(activity);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(activity.isFinishing());
		// With the drawer shut, back finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
