/*
 * Runs the login fragment against a local DiaryServer, with AsyncTask work executed inline so that
 * each click finishes inside the looper idle in logIn. Setup registers one account through the
 * same HTTP client the app uses. The single test walks the checks in order: empty email, malformed
 * email, blank password, a wrong password answered by the server, and a request made while the
 * server is down. It ends with a success that stores the login flag, name and id in the
 * SoundSettings preferences and swaps the screen to the online list.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.Utility.CustomHttpClient;
import com.Utility.Engine;
import com.almelix.mydiary.R;
import com.almelix.server.DiaryServer;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineLoginFragmentTest {

	@Before
	public void startServer() throws Exception {
		DiaryServer.start();
		// Runs each AsyncTask body on the calling thread, so the network round trip completes
		// before the next looper idle returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		JSONObject user = new JSONObject().put("email", "ann@mail.example").put("username", "Ann").put("password", "pw1");
		// The account is added over HTTP before any screen exists, so the later logins have a user
		// to match.
		CustomHttpClient.executeHttpPost(Engine.ApiUrl, new JSONObject().put("action", "addUser").put("user_info", user));
	}

	@After
	public void stopServer() {
		DiaryServer.stop();
	}

	/**
	 * Fills both fields, clicks login, drains the looper and returns the newest toast, since every
	 * outcome of a login is reported by a toast.
	 */
	private String logIn(AdvancedActivity main, String email, String password) {
		((EditText) main.findViewById(R.id.edemaillogin)).setText(email);
		((EditText) main.findViewById(R.id.edloginpassword)).setText(password);
		main.findViewById(R.id.btnloginonline).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checksThenTheServersErrorThenAFailedRequestThenLoginSavesTheUserAndShowsTheOnlineList() throws Exception {
		AdvancedActivity main = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		AdvancedActivity.gotoFragmentnew(OnlineLoginFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please enter your email.", logIn(main, "", ""));
		assertEquals("Please enter valid email.", logIn(main, "ann", ""));
		// A password of a single space is expected to count as no password.
		assertEquals("Please enter your password.", logIn(main, "ann@mail.example", " "));
		assertEquals("Wrong email or password", logIn(main, "ann@mail.example", "pw2"));
		SharedPreferences prefs = main.getSharedPreferences("SoundSettings", 0);
		// A refused login must leave no login key behind.
		assertFalse(prefs.contains("login"));
		DiaryServer.stop();
		// With the server down the request itself fails, which gives a different toast from a
		// refusal by the server.
		assertEquals("Something went wrong", logIn(main, "ann@mail.example", "pw1"));
		startServer();

		// The trailing space in the email is expected to be tolerated, and the stored id is the
		// string "1".
		assertEquals("Login Success", logIn(main, "ann@mail.example ", "pw1"));
		assertEquals("yes", prefs.getString("login", null));
		assertEquals("Ann", prefs.getString("user_name", null));
		assertEquals("1", prefs.getString("user_id", null));
		// On success the frame container must hold the online list fragment.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ViewOnlineFragment);
	}
}
