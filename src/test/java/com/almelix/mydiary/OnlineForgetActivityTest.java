/*
 * Runs the forgotten-password screen against a local DiaryServer. Setup starts the server, makes
 * AsyncTasks run inline and registers one account by posting addUser; teardown stops the server.
 * The test reaches the screen through the login fragment's link and submits emails with send,
 * which returns the latest toast.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.Utility.CustomHttpClient;
import com.Utility.Engine;
import com.almelix.mydiary.fragment.OnlineLoginFragment;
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
public class OnlineForgetActivityTest {

	@Before
	public void startServer() throws Exception {
		DiaryServer.start();
		// With Runnable::run as executor, background work runs on the calling thread, so a single
		// idle of the main looper delivers each result and its toast.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		JSONObject user = new JSONObject().put("email", "ann@mail.example").put("username", "Ann").put("password", "pw1");
		// The account is added straight through the HTTP helper, so its email exists on the server
		// before the screen queries it.
		CustomHttpClient.executeHttpPost(Engine.ApiUrl, new JSONObject().put("action", "addUser").put("user_info", user));
	}

	@After
	public void stopServer() {
		DiaryServer.stop();
	}

	/**
	 * Types the email, presses send and returns the latest toast text. If an attempt shows no
	 * toast, the previous text is returned.
	 */
	private String send(OnlineForgetActivity screen, String email) {
		((EditText) screen.findViewById(R.id.edemailforgettt)).setText(email);
		screen.findViewById(R.id.btnonlforget).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void linkFromLoginChecksRefusesAnUnknownEmailAndSendsTheMail() {
		AdvancedActivity main = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		AdvancedActivity.gotoFragmentnew(OnlineLoginFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.txtloginforgetonl).performClick();
		OnlineForgetActivity screen = Robolectric.buildActivity(OnlineForgetActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		// A blank entry, a malformed address and an unregistered address are each refused, and the
		// screen stays open.
		assertEquals("Please enter your email id.", send(screen, " "));
		assertEquals("Please enter valid email id.", send(screen, "ann@"));
		assertEquals("Something went wrong", send(screen, "bob@mail.example"));
		assertFalse(screen.isFinishing());
		// The registered address with a trailing space still succeeds, and success finishes the
		// screen.
		assertEquals("Email has been sent successfully", send(screen, "ann@mail.example "));
		assertTrue(screen.isFinishing());
	}
}
