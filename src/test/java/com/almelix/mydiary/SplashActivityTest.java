/*
 * Checks where SplashActivity sends the user. With no saved credentials it goes to HomeActivity.
 * Once "email" and "password" are in the "Info" preferences, it goes to CopyDatabaseActivity on
 * the first launch and SecondActivity on the next.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Each call builds a fresh splash, while preferences persist between calls within one test.
	 * The different result of the third launch therefore comes from state left by the second.
	 */
	private static String launch() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void routesToRegisterThenMigrationOnceThenLogin() {
		assertEquals(HomeActivity.class.getName(), launch());

		// a registered user whose pictures were not yet moved out of the database
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit()
				.putString("email", "1234").putString("password", "pw").commit();
		assertEquals(CopyDatabaseActivity.class.getName(), launch());
		assertEquals(SecondActivity.class.getName(), launch());
	}
}
