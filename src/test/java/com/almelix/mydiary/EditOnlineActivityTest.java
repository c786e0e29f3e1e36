/*
 * Robolectric test for editing an entry stored on the server. Before the test a local DiaryServer
 * is started, a user is registered and one entry with a picture is posted, the login is saved in
 * preferences and the main screen shows the online list; afterwards the server is stopped. The
 * edit helper opens the first row's editor, applies a change, saves and returns the refreshed
 * first entry. The test checks that entry after a text change, after removing the photo and after
 * picking a new photo from the gallery.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.Utility.CustomHttpClient;
import com.Utility.Engine;
import com.almelix.mydiary.fragment.ViewOnlineFragment;
import com.almelix.server.DiaryServer;
import com.entity.ShowDataEntity;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.utils.UserFunctions;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditOnlineActivityTest {
	ActivityController<AdvancedActivity> main;

	/**
	 * Writes a real 8x8 PNG with ImageIO on the test JVM, so the upload code gets readable image
	 * bytes.
	 */
	private static File picture() throws Exception {
		File file = File.createTempFile("pick", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Ann's account with one entry with a picture, posted as the app posts them, and her online list on the main screen. */
	@Before
	public void onlineList() throws Exception {
		DiaryServer.start();
		// AsyncTask work runs inline, so requests and list loads finish before the looper idles
		// return.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		JSONObject user = new JSONObject().put("email", "ann@mail.example").put("username", "Ann").put("password", "pw");
		// The addUser answer carries the new id under data.user_id; the posted entry and the saved
		// login both use it, so they refer to the same account.
		String id = CustomHttpClient.executeHttpPost(Engine.ApiUrl, new JSONObject().put("action", "addUser")
				.put("user_info", user)).getJSONObject("data").getString("user_id");
		new UserFunctions().CreateAccount_new2("Work", "Trip", "Text of Trip", picture().getPath(), "20240510",
				"10,05,2024,09:30,Friday", "", 3, "", "", id, 0, 0);
		// The login flag and the user id are saved in the SoundSettings preferences before the
		// main screen starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("SoundSettings", 0).edit()
				.putString("login", "yes").putString("user_id", id).commit();
		main = Robolectric.buildActivity(AdvancedActivity.class).setup();
		// The online list is swapped in after setup, and the looper is idled so its first load has
		// run before any row is clicked.
		AdvancedActivity.gotoFragmentnew(ViewOnlineFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopServer() {
		DiaryServer.stop();
	}

	/** Opens the row's edit screen, lets it change, saves, returns to the list and gives its entry. */
	private ShowDataEntity edit(Consumer<EditOnlineActivity> change) {
		GridView grid = (GridView) main.get().findViewById(R.id.grid_viewonline);
		grid.getChildAt(0).findViewById(R.id.online_btn_edit_rowitemlayout).performClick();
		// The main screen is paused while the editor is in front, so the resume() after saving
		// returns to it as a real return from the editor would.
		main.pause();
		EditOnlineActivity edit = Robolectric.buildActivity(EditOnlineActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		change.accept(edit);
		edit.findViewById(R.id.btn_save_editonline).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Data updated successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		main.resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The first entry is read from the adapter, which holds the list as it was loaded again on
		// resume.
		return (ShowDataEntity) ((GridView) main.get().findViewById(R.id.grid_viewonline)).getAdapter().getItem(0);
	}

	@Test
	public void changedFieldsRemovedAndNewPictureReachTheServerAndTheList() throws Exception {
		// The original picture URL is kept to show that a text edit leaves it as it was and a new
		// photo changes it.
		String picture = ((ShowDataEntity) ViewOnlineFragment.adapter.getItem(0)).getImagesmall();
		ShowDataEntity entry = edit(screen -> {
			((EditText) screen.findViewById(R.id.edt_title_editonline)).setText("Trip to the sea");
			((EditText) screen.findViewById(R.id.edt_cat_editonline)).setText("Holiday");
		});
		assertEquals("Trip to the sea", entry.getContent());
		assertEquals("Holiday", entry.getCategory());
		// Fields the edit did not touch are expected to come back with the values from the
		// original post.
		assertEquals("Text of Trip", entry.getDescription());
		assertEquals(3, entry.getEmoji());
		assertEquals(picture, entry.getImagesmall());

		// Removing the photo is expected to leave the small image URL empty.
		assertEquals("", edit(screen -> screen.findViewById(R.id.btn_delphoto_editonline).performClick()).getImagesmall());

		File pick = picture();
		// Registers a provider for the "media" authority that answers every query with one row
		// holding the new file's path in whichever column is asked for, so resolving the picked
		// URI yields that file.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
				MatrixCursor cursor = new MatrixCursor(columns);
				cursor.addRow(new Object[] { pick.getPath() });
				return cursor;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues v) { return null; }
			public int delete(Uri uri, String s, String[] a) { return 0; }
			public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
		});
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		entry = edit(screen -> {
			screen.findViewById(R.id.btn_addphoto_editonline).performClick();
			// The next started activity is the picker; returning it with a content URI under the
			// "media" authority makes the editor read the file registered above.
			shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		});
		// The uploaded photo is expected at a new URL under the server's address.
		assertTrue(entry.getImagesmall().startsWith("http://www.journal.example/"));
		assertNotEquals(picture, entry.getImagesmall());
	}
}
