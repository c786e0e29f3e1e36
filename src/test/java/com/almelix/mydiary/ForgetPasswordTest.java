/*
 * Robolectric test of password recovery. With a secret number and password saved in the Info
 * preferences, the login screen's forget link opens the recovery screen. That screen rejects an
 * empty and a wrong number, shows the stored password for the right one, and opens login again
 * once its dialog is confirmed.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	@Test
	public void secretNumberShowsThePasswordAndLeadsToLogin() {
		// The secret number is saved under the "email" key; entering "1234" is the only input here
		// that reveals the password.
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit()
				.putString("email", "1234").putString("password", "pw").commit();
		SecondActivity login = Robolectric.buildActivity(SecondActivity.class).setup().get();
		login.findViewById(R.id.texforget).performClick();
		ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
		EditText secret = (EditText) forget.findViewById(R.id.forgetsecret);

		forget.findViewById(R.id.buttonforgetpass).performClick();
		assertEquals("Please Enter Secret Number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		secret.setText("9999");
		forget.findViewById(R.id.buttonforgetpass).performClick();
		assertEquals("You have Enter Wrong Secret Number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		secret.setText("1234");
		forget.findViewById(R.id.buttonforgetpass).performClick();
		assertEquals("Your Password is: pw", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's click handler run and start the next screen before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SecondActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
	}
}
