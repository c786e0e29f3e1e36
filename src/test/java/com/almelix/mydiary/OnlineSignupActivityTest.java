/*
 * Checks OnlineSignupActivity against a local DiaryServer, started before and stopped after each
 * test. The test covers field validation in order, account creation, refusal of an email already
 * taken, and the offline message. AsyncTasks run inline, so after each submit one main-looper idle
 * leaves the toast ready for signUp to return.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.Utility.CustomHttpClient;
import com.Utility.Engine;
import com.almelix.server.DiaryServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineSignupActivityTest {

	@Before
	public void startServer() throws Exception {
		DiaryServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		DiaryServer.stop();
	}

	/**
	 * Fills all four fields, presses create and returns the latest toast. The expected messages
	 * follow the order email, email format, user name, password, confirmation match.
	 */
	private String signUp(OnlineSignupActivity screen, String email, String name, String password, String confirm) {
		((EditText) screen.findViewById(R.id.edemailsignup)).setText(email);
		((EditText) screen.findViewById(R.id.edemailusername)).setText(name);
		((EditText) screen.findViewById(R.id.edsignuppassword)).setText(password);
		((EditText) screen.findViewById(R.id.edsignuppasswordconfirm)).setText(confirm);
		screen.findViewById(R.id.btncreateaccountoln).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checksCreateTheAccountAndATakenEmailIsRefused() throws Exception {
		OnlineSignupActivity screen = Robolectric.buildActivity(OnlineSignupActivity.class).setup().get();
		assertEquals("Please enter email.", signUp(screen, " ", "", "", ""));
		assertEquals("Please enter valid email.", signUp(screen, "ann@", "", "", ""));
		assertEquals("Please enter your useraname.", signUp(screen, "ann@mail.example", "", "", ""));
		// A typed password with an empty confirmation still gives the password prompt, not the
		// mismatch message.
		assertEquals("Please enter your password.", signUp(screen, "ann@mail.example", "Ann", "pw1", ""));
		assertEquals("Password does not match.", signUp(screen, "ann@mail.example", "Ann", "pw1", "pw2"));

		// Success shows a toast and an alert titled Success. Pressing the alert's positive button
		// is what finishes the screen.
		assertEquals("Signup Success", signUp(screen, "ann@mail.example", "Ann", "pw1", "pw1"));
		assertEquals("Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		// Logging in through the API with the same email and password returns the stored user
		// name, showing the account reached the server.
		JSONObject login = new JSONObject().put("action", "doLogin")
				.put("user_info", new JSONObject().put("email", "ann@mail.example").put("password", "pw1"));
		assertEquals("Ann", CustomHttpClient.executeHttpPost(Engine.ApiUrl, login).getJSONObject("data").getString("user_name"));

		OnlineSignupActivity again = Robolectric.buildActivity(OnlineSignupActivity.class).setup().get();
		// A second signup with the same email gets the server error toast, and the screen stays
		// open.
		assertEquals("Something went wrong", signUp(again, "ann@mail.example", "Other", "pw9", "pw9"));
		assertFalse(again.isFinishing());
		// With the active network cleared, the connectivity check yields the offline toast even
		// for an unused email.
		shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("Internet Connection is not available", signUp(again, "bob@mail.example", "Bob", "pw", "pw"));
	}
}
