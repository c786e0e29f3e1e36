/*
 * Exercises SecondActivity's password check in its two faces. One is a text field with an enter
 * button; the other is a numeric keypad reached through the action_settings menu item. Before each
 * test the "Info" preferences hold the password "4071". Both faces must reject empty or wrong
 * input with an alert, switch password masking from a check box, and start AdvancedActivity on the
 * right password.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

	private SecondActivity login;

	/**
	 * Preferences are committed before the activity is built and set up, so they are in place for
	 * its whole lifecycle.
	 */
	@Before
	public void registered() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit()
				.putString("email", "1234").putString("password", "4071").commit();
		login = Robolectric.buildActivity(SecondActivity.class).setup().get();
	}

	/**
	 * Reads the message of the most recent AlertDialog. Each check calls it right after a click,
	 * so it sees the dialog that click raised.
	 */
	private String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void passwordFieldChecksAndOpensTheMainScreen() {
		login.findViewById(R.id.secondenter).performClick();
		assertEquals("Please Enter Password", alert());
		EditText field = (EditText) login.findViewById(R.id.edttxtsecond);
		field.setText("nope");
		login.findViewById(R.id.secondenter).performClick();
		assertEquals("Password is wrong", alert());
		// A wrong password must not start any activity.
		assertNull(shadowOf(login).getNextStartedActivity());

		((CheckBox) login.findViewById(R.id.check_box_show_pass)).setChecked(true);
		assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		((CheckBox) login.findViewById(R.id.check_box_show_pass)).setChecked(false);
		assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);

		field.setText("4071");
		login.findViewById(R.id.secondenter).performClick();
		assertEquals(AdvancedActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// On success the screen stores "other" under "actstatus" in the same preferences and
		// finishes itself.
		assertEquals("other", login.getSharedPreferences("Info", 0).getString("actstatus", null));
		assertTrue(login.isFinishing());
	}

	@Test
	public void keypadFaceTypesClearsDeletesAndLogsIn() {
		shadowOf(login).clickMenuItem(R.id.action_settings);
		// Runs main-looper work posted within the next second, so the switch to the keypad face
		// has settled before visibilities are checked.
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, login.findViewById(R.id.layout_2_main_login).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.login_view1_ln).getVisibility());

		TextView code = (TextView) login.findViewById(R.id.edttxt_secretcode_main);
		// The label beside the done image, which is its parent's second child, must read "Done".
		assertEquals("Done", ((TextView) ((ViewGroup) login.findViewById(R.id.img_done_pass_login).getParent()).getChildAt(1)).getText().toString());
		login.findViewById(R.id.img_done_pass_login).performClick();
		assertEquals("Please Enter Password", alert());
		for (int id : new int[] { R.id.l_4_numamain, R.id.l_0_numamain, R.id.l_9_numamain }) login.findViewById(id).performClick();
		login.findViewById(R.id.l_clr_numamain).performClick();
		assertEquals("", code.getText().toString());
		// Worked case: 4, 0, 9 then clear gives an empty field. Then 4, 0, 7, 1, 2 followed by
		// l_img_numamain gives "4071", so that key removes only the last digit.
		for (int id : new int[] { R.id.l_4_numamain, R.id.l_0_numamain, R.id.l_7_numamain, R.id.l_1_numamain, R.id.l_2_numamain })
			login.findViewById(id).performClick();
		login.findViewById(R.id.l_img_numamain).performClick();
		assertEquals("4071", code.getText().toString());
		((CheckBox) login.findViewById(R.id.check_box_showvp)).setChecked(true);
		assertTrue(code.getTransformationMethod() instanceof HideReturnsTransformationMethod);

		login.findViewById(R.id.img_done_pass_login).performClick();
		assertEquals(AdvancedActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
