/*
 * Exercises MainActivity under a paused frame clock: the header toggle of the side menu, every
 * menu entry, the random rating prompt, header and reminder-popup callbacks, and the exit dialog.
 * Menu entries either swap the fragment in main_fragment and hide the menu again, or start another
 * activity whose intent is inspected. The click helper clicks, idles about 640 ms and returns the
 * next recorded intent. The content and store helpers read the current fragment and the store
 * page's id parameter. Each test builds its own activity and idles once so launch animations
 * finish before acting.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.almelix.mydiary.fragment.AddNewFragment;
import com.almelix.mydiary.fragment.BackupFragment;
import com.almelix.mydiary.fragment.BackupRestoreDb;
import com.almelix.mydiary.fragment.CalenderFragment;
import com.almelix.mydiary.fragment.ChangePasswordFragment;
import com.almelix.mydiary.fragment.FavouriteFragment;
import com.almelix.mydiary.fragment.MediaFragment;
import com.almelix.mydiary.fragment.MoreAppsFragment;
import com.almelix.mydiary.fragment.SearchFragment;
import com.almelix.mydiary.fragment.ViewFragment;
import com.almelix.mydiary.fragment.ViewReminder;
import com.zalsalio.view.Header;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Frames follow the clock, as on a device, so idle() ends while the app tiles pulse on. */
	@Before
	public void frameClock() {
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * 40 steps of 16 ms advance 640 ms of clock, enough for the menu slide and tile pulses to
	 * reach their end state.
	 */
	private static void idle() {
		for (int frame = 0; frame < 40; frame++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/**
	 * Returns the fragment now in the content container, or null if none is attached.
	 */
	private static Object content(FragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/**
	 * Returns null when the click started nothing. getNextStartedActivity consumes the recorded
	 * intent, so each call sees only intents started since the previous one.
	 */
	private static Intent click(FragmentActivity a, int id) {
		a.findViewById(id).performClick();
		idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Fails unless the intent is a VIEW action, then returns its id query parameter, the package
	 * name the store page is opened for.
	 */
	private static String store(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData().getQueryParameter("id");
	}

	@Test
	public void headerTogglesTheMenuAndEachEntryOpensItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertTrue(content(main) instanceof ViewFragment);
		View menu = main.findViewById(R.id.menu_frame);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		click(main, R.id.header_imv_menu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		click(main, R.id.header_imv_menu);
		assertEquals(View.INVISIBLE, menu.getVisibility());

		// Each row pairs a menu entry id with the fragment class that entry must place in the
		// content container.
		Object[][] screens = { { R.id.add_newsecret, AddNewFragment.class }, { R.id.left_search, SearchFragment.class },
				{ R.id.view_secret, ViewFragment.class }, { R.id.left_favouriten, FavouriteFragment.class },
				{ R.id.left_backup, BackupFragment.class }, { R.id.left_restore, BackupRestoreDb.class },
				{ R.id.left_addreminder, ViewReminder.class }, { R.id.left_calender, CalenderFragment.class },
				{ R.id.menu_left_change_password, ChangePasswordFragment.class },
				{ R.id.menu_left_more_apps, MoreAppsFragment.class } };
		for (Object[] s : screens) {
			// The menu is reopened before every entry because choosing an entry hides it again, as
			// the loop's last assertion checks.
			click(main, R.id.header_imv_menu);
			click(main, (Integer) s[0]);
			assertEquals(s[1], content(main).getClass());
			assertEquals(View.INVISIBLE, menu.getVisibility());
		}
		// These entries start activities instead of swapping fragments, so the target class of the
		// started intent is compared.
		assertEquals(MediaFragment.class.getName(), click(main, R.id.left_media).getComponent().getClassName());
		assertEquals(Prefrencesettings.class.getName(), click(main, R.id.menu_left_prefrence).getComponent().getClassName());
		// Report and share wrap their real intent in a chooser, so the inner intent is taken from
		// EXTRA_INTENT.
		Intent mail = click(main, R.id.menu_left_reportbug).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Secret Diary Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent share = click(main, R.id.menu_left_tell_friend).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.almelix.mydiary"));
		assertEquals("com.almelix.mydiary", store(click(main, R.id.menu_left_tv_rate)));
	}

	@Test
	public void rateUsInTheRatingPromptSavesTheRatesFlag() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// The prompt comes at random (about one entry click in eleven).
		for (int i = 0; i < 400 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			main.findViewById(R.id.view_secret).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If no prompt appeared within 400 clicks this is null and the next line fails.
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Secret Diary", shadowOf(rate).getTitle().toString());
		// The positive button must save rates = 1 and open the store page for this app itself.
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, main.getSharedPreferences("Info", 0).getInt("rates", 0));
		assertEquals("com.almelix.mydiary", store(shadowOf(main).getNextStartedActivity()));
	}

	@Test
	public void headerNextAndReminderPopupItemReachTheListenerAndThePopupOpensAgain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		final List<String> calls = new ArrayList<String>();
		// The header comes from a static accessor. The test installs a listener that records only
		// onNext and onMark, so the list shows which callbacks fired and in what order.
		Header header = MainActivity.getHeader();
		header.setOptionListener(new Header.OptionListener() {
			public void onPause() {}
			public void onMark() { calls.add("mark"); }
			public void onEnd() {}
			public void onNext() { calls.add("next"); }
		});
		click(main, R.id.header_imv_nextkk);
		// The reminder button is shown first. Its click opens a popup whose rt2n item must reach
		// onMark, giving the order next, then mark.
		header.showaddreminder();
		click(main, R.id.addnewreminder);
		header.getPopupWindow().getContentView().findViewById(R.id.rt2n).performClick();
		assertEquals("[next, mark]", calls.toString());
		// A second click on the reminder button must show the popup again after its item was
		// chosen.
		click(main, R.id.addnewreminder);
		assertTrue(header.getPopupWindow().isShowing());
	}

	@Test
	public void backAtTheRootShowsTheExitDialogAndLogOutLeaves() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// Here the exit dialog has the linearthirdk tile, which opens a different store page than
		// MainActivityRight's tile does.
		exit.findViewById(R.id.linearthirdk).performClick();
		assertEquals("com.almelix.easynotes", store(shadowOf(main).getNextStartedActivity()));
		assertFalse(exit.isShowing());

		// Logout saves exit = 1 and opens a fresh dialog whose no button finishes the activity.
		click(main, R.id.menu_left_tv_logout);
		assertEquals(1, main.getSharedPreferences("Info", 0).getInt("exit", 0));
		exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.button_dialog_non).performClick();
		assertTrue(main.isFinishing());
	}
}
