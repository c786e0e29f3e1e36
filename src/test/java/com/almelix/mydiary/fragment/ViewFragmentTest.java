/*
 * Checks the home screen's ViewFragment in its two forms, a one-column list and a two-column grid,
 * over two stored entries, one of which has a saved thumbnail. setUp stores the JPEG thumbnail and
 * both rows before the activity is built. The after hook constructs ViewFragment(null, 0), whose
 * constructor the tests rely on to return the form to list for the next test. The list test reads
 * every text field of a row, the emoji background and the photo, then opens, edits and deletes the
 * first entry. The grid test reads a cell's fields and drives its edit-or-delete dialog. row()
 * forces a fixed-size layout so that both entries are real children.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelix.mydiary.EditActivity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.SecretDetailActivity;
import com.database.DatabaseHandler;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sromku.simple.storage.SimpleStorage;
import com.utils.ConstantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewFragmentTest {
	/**
	 * Built anew before each test, with the two entries already stored.
	 */
	private AdvancedActivity activity;
	private DatabaseHandler db;

	@Before
	public void setUp() throws Exception {
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 20x20 JPEG is saved as IMG_1_ in the thumbnail folder, and Picnic's last field names
		// the same file, so its row has a picture.
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		SimpleStorage.getInternalStorage(RuntimeEnvironment.getApplication())
				.createFile("Secret_Diary_Sharper_Thumb_Images", "IMG_1_", jpeg.toByteArray());
		// Emoji index 7 is stored here and later checked against ConstantUtils.imgAry[7].
		db.AddNewItem("Home", "Picnic", "Lunch outside", null, "id1", null, "05,03,2024,09:15,Tuesday", 7, "0", "0,IMG_1_");
		// The time is stored with spaces around the colon, and the row is expected to show it as
		// 10:30.
		db.AddNewItem("Work", "Meeting", "Budget talk", null, "id2", null, "06,03,2024,10 : 30,Wednesday", 2, "0", "0");
		activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
	}

	@After
	public void listFormAgain() {
		new ViewFragment(null, 0);
	}

	@Test
	public void homeListShowsEntriesOpensEditsAndDeletesThem() {
		RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.material_drawer_recycler_view);
		drawer.findViewHolderForAdapterPosition(2).itemView.performClick(); // "Home"
		idle();
		GridView list = (GridView) activity.findViewById(R.id.grid_viewfragment);
		// The list form has one column, and each row hides its grid layout.
		assertEquals(1, list.getNumColumns());
		View row = row(list, 0);
		assertEquals(View.GONE, row.findViewById(R.id.layout_grid_rowitemlayout).getVisibility());
		// The stored date is split into day, month, year, weekday and time fields, and the
		// category is drawn with a leading space.
		assertEquals("Picnic|Lunch outside| Home|05|03|2024|Tuesday|09:15", texts(row, R.id.txt_title_rowitemlayout,
				R.id.txt_desc_rowitemlayout, R.id.txt_cat_rowitemlayout, R.id.txt_date_rowitemlayout, R.id.txt_month_rowitemlayout,
				R.id.txt_year_rowitemlayout, R.id.txt_day_rowitemlayout, R.id.txt_tym_rowitemlayout));
		assertEquals(ConstantUtils.imgAry[7].intValue(),
				shadowOf(row.findViewById(R.id.imgrowitememoji).getBackground()).getCreatedFromResId());
		assertNotNull(((ImageView) row.findViewById(R.id.img_rowitemlayout)).getDrawable());
		assertEquals("10:30", texts(row(list, 1), R.id.txt_tym_rowitemlayout));

		row.findViewById(R.id.layout_11_rowitemlayout).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(SecretDetailActivity.class.getName(), open.getComponent().getClassName());
		// The detail intent carries the entry id, the title as content, and the whole last stored
		// field as favourite.
		assertEquals("id1|Picnic|0,IMG_1_", open.getStringExtra("dateid") + "|" + open.getStringExtra("content") + "|"
				+ open.getStringExtra("favourite"));
		row.findViewById(R.id.btn_edit_rowitemlayout).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("Lunch outside", edit.getStringExtra("description"));

		row.findViewById(R.id.btn_delete_rowitemlayout).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Delete asks first, and only the positive button removes the entry.
		assertEquals("Are you sure to delete this secret?", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// After confirming, the adapter, the first drawn row and the database must all have lost
		// Picnic and kept Meeting.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Meeting", texts(row(list, 0), R.id.txt_title_rowitemlayout));
		assertEquals(1, db.ShowAllData().size());
		assertEquals("id2", db.ShowAllData().get(0).getDateid());
	}

	@Test
	public void gridFormShowsEveryEntry() {
		// The fragment is swapped straight into grid form here, without the drawer.
		activity.gotoFragment(new ViewFragment(null, 1));
		idle();
		GridView grid = (GridView) activity.findViewById(R.id.grid_viewfragment);
		// The grid form uses two columns, and each cell hides its list layout.
		assertEquals(2, grid.getNumColumns());
		View cell = row(grid, 0);
		assertEquals(View.GONE, cell.findViewById(R.id.layout_list_rowitemlayout).getVisibility());
		assertEquals("Picnic|Lunch outside| Home|05|03|2024|Tuesday", texts(cell, R.id.txt_title_grid_rowitemlayout,
				R.id.txt_desc_grid_rowitemlayout, R.id.txt_cat_grid_rowitemlayout, R.id.txt_date_grid_rowitemlayout,
				R.id.txt_month_grid_rowitemlayout, R.id.txt_year_grid_rowitemlayout, R.id.txt_day_grid_rowitemlayout));
		assertEquals(ConstantUtils.imgAry[7].intValue(),
				shadowOf(cell.findViewById(R.id.imgrowitememoji_grid_rowitemlayout).getBackground()).getCreatedFromResId());
		assertNotNull(((ImageView) cell.findViewById(R.id.img_grid_rowitemlayout)).getDrawable());
		assertEquals("Meeting", texts(row(grid, 1), R.id.txt_title_grid_rowitemlayout));
		cell.findViewById(R.id.layout_grid_rowitemlayout).performClick();
		// Tapping the grid cell opens the same detail screen as the list row, for id1.
		assertEquals("id1", shadowOf(activity).getNextStartedActivity().getStringExtra("dateid"));

		// the cell's action dialog: Edit, chosen at first, opens the editor; Delete removes an entry
		cell.findViewById(R.id.txt_editdelete_grid_grid_rowitemlayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Meeting is cell 1: picking item 1, Delete, and then OK raises a second confirmation,
		// which is accepted next.
		row(grid, 1).findViewById(R.id.txt_editdelete_grid_grid_rowitemlayout).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		choose.getListView().performItemClick(null, 1, 1);
		choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Meeting had no photo, so the count of saved photos stays
		assertEquals("1|0", db.ShowAllData().size() + "|" + activity.getSharedPreferences("Info", 0).getInt("getimgcount", 0));
	}

	/** The row the grid draws at position, after a layout pass. */
	private static View row(GridView grid, int position) {
		// An exact 480x4000 measure and layout make the grid create children for both entries. The
		// position is then mapped to a child by subtracting the first visible position.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 4000);
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	/**
	 * Joins each view's text with "|", so one assert can cover many fields in order.
	 */
	private static String texts(View row, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			s.append(s.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
		}
		return s.toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
