/*
 * Checks the online entries screen against a local DiaryServer, with AsyncTask work run inline.
 * account() registers a user and posts its entries the way the app does, giving the first entry a
 * small picture. onlineList() writes the login preferences for a user id, opens the screen and
 * drains the looper. The first test seeds another user's entry to show that only the logged-in
 * user's entries are listed. It then waits for the image loader to round the first thumbnail and
 * follows the detail and large-photo screens. The second test stops the server and expects an
 * error toast and an empty grid.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Utility.CustomHttpClient;
import com.Utility.Engine;
import com.almelix.mydiary.LargeOnlineActivity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.SecretDetailOnlineActivity;
import com.almelix.server.DiaryServer;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.utils.UserFunctions;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewOnlineFragmentTest {

	@Before
	public void startServer() throws Exception {
		DiaryServer.start();
		// Runs AsyncTask work on the calling thread, so each request finishes within the next
		// looper idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		DiaryServer.stop();
	}

	/** An account on the server and its entries, posted as the app posts them; returns the user id. */
	private static String account(String email, String... titles) throws Exception {
		JSONObject user = new JSONObject().put("email", email).put("username", "U").put("password", "pw");
		// The server's reply carries the new user id under data.user_id, and every entry below is
		// posted with that id.
		String id = CustomHttpClient.executeHttpPost(Engine.ApiUrl, new JSONObject().put("action", "addUser")
				.put("user_info", user)).getJSONObject("data").getString("user_id");
		// Each entry's key and day number end in its index, so no two are alike; only the first
		// entry gets a picture path, the rest an empty one.
		for (int i = 0; i < titles.length; i++)
			new UserFunctions().CreateAccount_new2("Work", titles[i], "Text of " + titles[i], i == 0 ? picture().getPath() : "",
					"2024051" + i, "1" + i + ",05,2024,09:30,Friday", "", i, "", "", id, 0, 0);
		return id;
	}

	private static File picture() throws Exception {
		// Writes an 8x8 PNG to a temp file, whose path is posted as the first entry's picture.
		File file = File.createTempFile("pick", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** The main screen showing the online list of the logged-in user. */
	private static AdvancedActivity onlineList(String userId) {
		// commit writes synchronously, so the fragment already finds the login flag and user id
		// when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("SoundSettings", 0).edit()
				.putString("login", "yes").putString("user_id", userId).commit();
		AdvancedActivity main = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		AdvancedActivity.gotoFragmentnew(ViewOnlineFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void listsTheUsersEntriesWithThumbnailsAndOpensDetailAndPhoto() throws Exception {
		// Another account has an entry on the server, so a count of 2 shows the list is limited to
		// the logged-in user.
		account("bob@mail.example", "Not mine");
		AdvancedActivity main = onlineList(account("ann@mail.example", "Trip", "Exam"));
		GridView grid = (GridView) main.findViewById(R.id.grid_viewonline);
		assertEquals(2, grid.getAdapter().getCount());
		View row = grid.getChildAt(0);
		assertEquals("Trip", ((TextView) row.findViewById(R.id.online_txt_title_rowitemlayout)).getText().toString());
		assertEquals("Exam", ((TextView) grid.getChildAt(1).findViewById(R.id.online_txt_title_rowitemlayout)).getText().toString());
		ImageView thumb = (ImageView) row.findViewById(R.id.online_img_rowitemlayout);
		// The image loader works off the main thread, so the test polls for up to 200 rounds of 50
		// ms, about 10 seconds, until the thumbnail becomes a rounded drawable.
		for (int i = 0; i < 200 && !(thumb.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(thumb.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

		row.findViewById(R.id.online_layout_11_rowitemlayout).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SecretDetailOnlineActivity.class.getName(), open.getComponent().getClassName());
		SecretDetailOnlineActivity detail = Robolectric.buildActivity(SecretDetailOnlineActivity.class, open).setup().get();
		assertEquals("Text of Trip", ((TextView) detail.findViewById(R.id.txt_desc_detailonline)).getText().toString());
		detail.findViewById(R.id.img_photo_detailonline).performClick();
		Intent large = shadowOf(detail).getNextStartedActivity();
		assertEquals(LargeOnlineActivity.class.getName(), large.getComponent().getClassName());
		// The large screen must receive the same image address the detail screen was given.
		assertEquals(open.getStringExtra("imagelarge"), large.getStringExtra("name"));
		assertTrue(large.getStringExtra("name").startsWith("http://www.journal.example/"));
		// Setting up LargeOnlineActivity only checks that it starts without error on that address.
		Robolectric.buildActivity(LargeOnlineActivity.class, large).setup();
	}

	@Test
	public void aFailedRequestSaysSoAndListsNothing() {
		DiaryServer.stop();
		AdvancedActivity main = onlineList("1");
		// A request that cannot reach the server must be reported by a toast and leave the adapter
		// with no rows.
		assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((GridView) main.findViewById(R.id.grid_viewonline)).getAdapter().getCount());
	}
}
