/*
 * Drives the online login screen's info menu into InformationActivity and checks its title and
 * opening text. It then checks that the cross button finishes the screen and leaves a back status
 * in shared preferences for the caller.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.almelix.mydiary.fragment.OnlineLoginFragment;
import com.utils.SavedSharedPrefrence;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

	@Test
	public void infoMenuOfTheLoginScreenShowsTheTextAndTheCrossCloses() {
		AdvancedActivity main = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		// The login fragment is pushed through a static call, so the main looper must be idled
		// before its menu item can be clicked.
		AdvancedActivity.gotoFragmentnew(OnlineLoginFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(main).clickMenuItem(R.id.menu_1);
		// Robolectric only records activities started by another, so the recorded intent is passed
		// to a new controller to actually run the info screen.
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("Information", info.getSupportActionBar().getTitle());
		assertTrue(((TextView) info.findViewById(R.id.textView1_information)).getText().toString().startsWith("Online backup"));
		info.findViewById(R.id.ima1_cancelycbck).performClick();
		assertTrue(info.isFinishing());
		assertEquals("activityback", SavedSharedPrefrence.getActivityVisibleStatus(info));
	}
}
