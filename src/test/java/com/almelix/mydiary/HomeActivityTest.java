/*
 * Robolectric test of first-time registration. Invalid combinations of secret number, password and
 * repeated password each show their own message; a valid one saves the secret number and password
 * in the Info preferences, and confirming the dialog opens the main screen and finishes this one.
 * The main screen is then expected to show the Home title, the list fragment and the drawer.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.almelix.mydiary.fragment.ViewFragment;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity home;

	/**
	 * Fills the secret number, password and repeated password, presses submit and returns the
	 * message of the newest dialog.
	 */
	private String submit(String secret, String password, String again) {
		((EditText) home.findViewById(R.id.homeemail)).setText(secret);
		((EditText) home.findViewById(R.id.homeenterpassword)).setText(password);
		((EditText) home.findViewById(R.id.editreenterpass)).setText(again);
		home.findViewById(R.id.buttonhomesubmit).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void registersAfterEachCheckAndOpensTheMainScreen() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Each call fixes one problem and leaves the next, so every check shows its message before
		// the success path is tried.
		assertEquals("Please Enter Password", submit("1234", "", ""));
		assertEquals("Please Re Enter Password", submit("1234", "pw", ""));
		assertEquals("Your password Does not match", submit("1234", "pw", "px"));
		assertEquals("Please Enter Secret Number", submit("", "pw", "pw"));

		// Only the start of the message is compared, so any text after the password does not
		// affect the result.
		assertTrue(submit("1234", "pw", "pw").startsWith("Register Successfully.Your Password is: pw"));
		assertEquals("1234", home.getSharedPreferences("Info", 0).getString("email", null));
		assertEquals("pw", home.getSharedPreferences("Info", 0).getString("password", null));

		// Confirming the success dialog starts the main screen and finishes this one; the looper
		// is idled so both have happened before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(AdvancedActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());

		AdvancedActivity main = Robolectric.buildActivity(AdvancedActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Home", main.getSupportActionBar().getTitle());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ViewFragment);
		assertNotNull(main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view));
	}
}
