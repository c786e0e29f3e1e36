/*
 * Exercises MainActivityRight in two ways. The first test toggles the side menu from the header,
 * then uses the back-button exit dialog with its store tile and the logout entry's quit button.
 * The second saves and restores an instance and checks that exactly one child view ends up in the
 * content container. Both tests pause the frame clock and step it with idle() after each action
 * that starts an animation.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.almelix.mydiary.fragment.ViewFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityRightTest {

	/** Frames follow the clock, as on a device, so idle() ends while the app tiles pulse on. */
	@Before
	public void frameClock() {
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * Advances the main looper 40 times by 16 ms, about 640 ms of clock, so frame-driven
	 * animations such as the menu slide settle before visibility is asserted.
	 */
	private static void idle() {
		for (int frame = 0; frame < 40; frame++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	@Test
	public void headerTogglesTheMenuAndBackShowsItsExitDialog() {
		MainActivityRight main = Robolectric.buildActivity(MainActivityRight.class).setup().get();
		idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ViewFragment);
		View menu = main.findViewById(R.id.menu_frame);
		main.findViewById(R.id.header_imv_menu).performClick();
		idle();
		assertEquals(View.VISIBLE, menu.getVisibility());
		main.findViewById(R.id.header_imv_menu).performClick();
		idle();
		assertEquals(View.INVISIBLE, menu.getVisibility());

		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// The exit dialog of this activity has no linearthirdk tile, unlike MainActivity's, so the
		// lookup returns null here.
		assertNull(exit.findViewById(R.id.linearthirdk));
		// One click must both start the store intent and dismiss the dialog, as the next three
		// assertions check.
		exit.findViewById(R.id.linearLayout1fgd).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("com.almelix.yoga", store.getData().getQueryParameter("id"));
		assertFalse(exit.isShowing());

		main.findViewById(R.id.menu_left_tv_logout).performClick();
		// Logout writes exit = 1 to the "Info" preferences and opens a new dialog, so the latest
		// dialog is fetched again.
		assertEquals(1, main.getSharedPreferences("Info", 0).getInt("exit", 0));
		exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.button_dialog_non).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void rotatingKeepsOneScreenInTheContent() {
		Bundle saved = new Bundle();
		// The first instance only fills the bundle. The second is built with setup(saved), which
		// restores its fragments, and a child count of 1 shows the restored screen is not stacked
		// on top of a freshly added one.
		Robolectric.buildActivity(MainActivityRight.class).setup().saveInstanceState(saved);
		idle();
		MainActivityRight again = Robolectric.buildActivity(MainActivityRight.class).setup(saved).get();
		idle();
		assertEquals(1, ((ViewGroup) again.findViewById(R.id.main_fragment)).getChildCount());
	}
}
