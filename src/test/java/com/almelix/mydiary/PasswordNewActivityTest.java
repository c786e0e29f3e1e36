/*
 * Stores an email and password in the "Info" preferences, then cycles AdvancedActivity through
 * stop and restart. The return must launch PasswordNewActivity, which ignores back, accepts the
 * stored password, finishes and sets actstatus to other. A second cycle afterwards must start
 * nothing.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PasswordNewActivityTest {

	@Test
	public void returningToTheMainScreenAsksForThePassword() {
		// commit writes synchronously, so the values are in place before AdvancedActivity is
		// built.
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit()
				.putString("email", "1234").putString("password", "pw").commit();
		ActivityController<AdvancedActivity> main = Robolectric.buildActivity(AdvancedActivity.class).setup();
		// The pause, stop, restart, start, resume chain imitates leaving the app and coming back
		// to it.
		main.pause().stop().restart().start().resume();
		Intent lock = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(PasswordNewActivity.class.getName(), lock.getComponent().getClassName());

		PasswordNewActivity screen = Robolectric.buildActivity(PasswordNewActivity.class, lock).setup().get();
		// Back must not close the lock screen without the password.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.edttxtsecond)).setText("pw");
		screen.findViewById(R.id.secondenter).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("other", screen.getSharedPreferences("Info", 0).getString("actstatus", null));

		// the password just given lets the user back in without asking again
		main.pause().stop().restart().start().resume();
		assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
	}
}
