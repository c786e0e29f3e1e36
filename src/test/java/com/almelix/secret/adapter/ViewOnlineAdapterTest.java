/*
 * Deletes entries from the online grid against a local in-memory server. A user and five entries
 * are created over HTTP, the new user's id is stored as the logged-in user, and the grid is opened
 * on ViewOnlineFragment. Each delete goes through a row's button and its confirm dialog, and the
 * test then checks that the grid and the server agree. This includes two deletes confirmed back to
 * back, and one whose entry was already removed on the server.
 */
package com.almelix.secret.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.Utility.CustomHttpClient;
import com.Utility.Engine;
import com.almelix.mydiary.R;
import com.almelix.mydiary.fragment.ViewOnlineFragment;
import com.almelix.server.DiaryServer;
import com.entity.ShowDataEntity;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.utils.UserFunctions;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewOnlineAdapterTest {

	@Before
	public void startServer() throws Exception {
		// start() reuses a running server, and stop() in the After method drops its accounts and
		// entries, so each test begins empty.
		DiaryServer.start();
		// Runs AsyncTask background work inline as soon as a task starts; the results are still
		// delivered through the main looper, which is why the helpers idle it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		DiaryServer.stop();
	}

	/**
	 * Deletes the first visible row and returns the text of the latest toast.
	 */
	private static String delete(GridView grid) {
		confirmDelete(grid, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static void confirmDelete(GridView grid, int row) {
		// The row argument is an index among the grid's laid-out children, not an adapter
		// position, so the same index points at a different entry after a row goes.
		grid.getChildAt(row).findViewById(R.id.online_btn_delete_rowitemlayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String title(GridView grid, int row) {
		return ((TextView) grid.getChildAt(row).findViewById(R.id.online_txt_title_rowitemlayout)).getText().toString();
	}

	@Test
	public void deleteRemovesTheEntryOnTheServerAndTheRowEvenBackToBackAndAFailureSaysSo() throws Exception {
		JSONObject user = new JSONObject().put("email", "ann@mail.example").put("username", "Ann").put("password", "pw");
		String id = CustomHttpClient.executeHttpPost(Engine.ApiUrl, new JSONObject().put("action", "addUser")
				.put("user_info", user)).getJSONObject("data").getString("user_id");
		// The later asserts expect the entries to be listed in this order: Trip, Exam, Walk, Swim,
		// Rest.
		for (String title : new String[] { "Trip", "Exam", "Walk", "Swim", "Rest" })
			new UserFunctions().CreateAccount_new2("Work", title, "Text", "", "20240510", "10,05,2024,09:30,Friday", "", 0,
					"", "", id, 0, 0);
		// Stores the login flag and the new user's id before the activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("SoundSettings", 0).edit()
				.putString("login", "yes").putString("user_id", id).commit();
		AdvancedActivity main = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		AdvancedActivity.gotoFragmentnew(ViewOnlineFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.grid_viewonline);

		assertEquals("Delete Success", delete(grid));
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("Exam", title(grid, 0));
		List<ShowDataEntity> left = new UserFunctions().getAllData(id);
		assertEquals(4, left.size());
		assertEquals("Exam", left.get(0).getContent());

		// two deletes confirmed before the first one's list update: each removes its own row
		confirmDelete(grid, 0);
		// Rows 0 and 1 are Exam and Walk, so once both deletes land, Swim and Rest remain.
		confirmDelete(grid, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Swim", title(grid, 0));
		assertEquals("Swim", new UserFunctions().getAllData(id).get(0).getContent());

		// a failing delete (its entry is already gone on the server) right after a good one
		UserFunctions.DeleteData(new UserFunctions().getAllData(id).get(1).getItemid());
		// Row 0 (Swim) deletes normally, while row 1 (Rest) fails on the server. The failing row
		// stays, leaving only Rest, and the last toast reports the failure.
		confirmDelete(grid, 0);
		confirmDelete(grid, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Rest", title(grid, 0));
	}
}
