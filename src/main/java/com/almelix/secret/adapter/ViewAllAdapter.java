/*
 * Binds a list of ShowDataEntity records to row views that hold both a list part and a grid part,
 * and shows one part depending on listgridtype. getView inflates a row and fills both parts from
 * the entity at that position. The comma-separated date string is split into its shown pieces, and
 * a thumbnail is read from storage when the favourite string carries a second comma-separated
 * part. Click listeners open SecretDetailActivity or EditActivity with the entity's fields as
 * extras. Deletion goes through deleteSecret, which confirms with a dialog and then removes the
 * entry from the shared list, the database and the saved image count.
 */
package com.almelix.secret.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Utility.BitmpaUtils;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.almelix.mydiary.EditActivity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.SecretDetailActivity;
import com.almelix.mydiary.fragment.ViewFragment;
import com.sromku.simple.storage.Storage;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ViewAllAdapter extends BaseAdapter {
	LayoutInflater mLayoutInflator = null;
	ViewHolder holder;
	Context mContext;
	Activity mActivity;
	/**
	 * Drawable ids indexed by each entity's getEmoji() value, so every emoji value must lie in 0
	 * to imgAry.length - 1.
	 */
	Integer[] imgAry;

	/**
	 * smallimagefoldername is the folder passed to storage.readFile together with the file name
	 * taken from the favourite string.
	 */
	String smallimagefoldername, largeimagefoldername;
	Storage storage;
	int secrefav;
	Typeface tf;
	int textsize;
	/**
	 * Set to 1 on the home screen, 2 for search and 3 for favourite, going by the log tags in
	 * deleteSecret; only 1 changes behaviour.
	 */
	int flagfragment = 0;
	/**
	 * 0 shows the list part of each row; any other value shows the grid part.
	 */
	int listgridtype = 0;
	/**
	 * Choices for the grid action dialog: index 0 is "Edit", index 1 is "Delete".
	 */
	CharSequence[] array = { "Edit", "Delete" };

	ArrayList<HashMap<String, String>> Data = new ArrayList<HashMap<String, String>>();

	/**
	 * The constructor keeps the caller's list reference, so a removal in deleteSecret also
	 * shortens the list the caller holds.
	 */
	ArrayList<ShowDataEntity> listentity;

	public ViewAllAdapter(Activity activity,
			ArrayList<ShowDataEntity> listentity, int flagFragment,
			Integer[] imgAry, int listgridtype, int secrefav,
			Storage storage, String smallimagefoldername,
			String largeimagefoldername) {
		super();
		this.listentity = listentity;
		this.mActivity = activity;
		this.flagfragment = flagFragment;
		this.imgAry = imgAry;
		this.storage = storage;
		this.secrefav = secrefav;
		this.listgridtype = listgridtype;
		this.smallimagefoldername = smallimagefoldername;
		this.largeimagefoldername = largeimagefoldername;

		// Typeface and text size are read once here and reused for every row, so a preference
		// change takes effect only with a new adapter.
		tf = SettingPrefrenceValue.SettypeFace(mActivity);
		textsize = SettingPrefrenceValue.GettextSize(mActivity);

		mLayoutInflator = (LayoutInflater) mActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listentity.size();
	}

	@Override
	public Object getItem(int position) {
		return listentity.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes for later rows once an entry is removed.
		return position;
	}

	/**
	 * Builds a fresh row for each call and fills both the list and grid parts, even though only
	 * one is visible; the holder field is overwritten on every call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are always inflated anew; data is only bound right after inflation
		View vi = null;
		if (vi == null) {
			vi = mLayoutInflator.inflate(R.layout.row_item_new_layout, null);
			holder = new ViewHolder();
			holder.layout_cover = (RelativeLayout) vi
					.findViewById(R.id.layout_11_rowitemlayout);
			holder.layout_list = (RelativeLayout) vi
					.findViewById(R.id.layout_list_rowitemlayout);
			holder.layout_grid = (RelativeLayout) vi
					.findViewById(R.id.layout_grid_rowitemlayout);

			// Set the view for layout List
			holder.atextcontent = (TextView) vi
					.findViewById(R.id.txt_title_rowitemlayout);
			holder.atextdesc = (TextView) vi
					.findViewById(R.id.txt_desc_rowitemlayout);
			holder.a_textcatname = (TextView) vi
					.findViewById(R.id.txt_cat_rowitemlayout);

			holder.txt_day_rowitemlayout = (TextView) vi
					.findViewById(R.id.txt_day_rowitemlayout);

			holder.aimage = (ImageView) vi.findViewById(R.id.img_rowitemlayout);
			holder.imgrowitememoji = (ImageView) vi
					.findViewById(R.id.imgrowitememoji);

			holder.txt_edit = (TextView) vi
					.findViewById(R.id.btn_edit_rowitemlayout);
			holder.txt_delete = (TextView) vi
					.findViewById(R.id.btn_delete_rowitemlayout);

			holder.txt_date_rowitemlayout = (TextView) vi
					.findViewById(R.id.txt_date_rowitemlayout);
			holder.txt_year_rowitemlayout = (TextView) vi
					.findViewById(R.id.txt_year_rowitemlayout);
			holder.txt_tym_rowitemlayout = (TextView) vi
					.findViewById(R.id.txt_tym_rowitemlayout);
			holder.txt_month_rowitemlayout = (TextView) vi
					.findViewById(R.id.txt_month_rowitemlayout);

			// Set the view for layout grid

			holder.atextcontent_grid = (TextView) vi
					.findViewById(R.id.txt_title_grid_rowitemlayout);
			holder.atextdesc_grid = (TextView) vi
					.findViewById(R.id.txt_desc_grid_rowitemlayout);
			holder.a_textcatname_grid = (TextView) vi
					.findViewById(R.id.txt_cat_grid_rowitemlayout);

			holder.txt_day_rowitemlayout_grid = (TextView) vi
					.findViewById(R.id.txt_day_grid_rowitemlayout);
			holder.aimage_grid = (ImageView) vi
					.findViewById(R.id.img_grid_rowitemlayout);
			holder.imgrowitememoji_grid = (ImageView) vi
					.findViewById(R.id.imgrowitememoji_grid_rowitemlayout);
			holder.txt_edit_grid = (TextView) vi
					.findViewById(R.id.txt_editdelete_grid_grid_rowitemlayout);
			holder.txt_date_rowitemlayout_grid = (TextView) vi
					.findViewById(R.id.txt_date_grid_rowitemlayout);
			holder.txt_year_rowitemlayout_grid = (TextView) vi
					.findViewById(R.id.txt_year_grid_rowitemlayout);
			holder.txt_month_rowitemlayout_grid = (TextView) vi
					.findViewById(R.id.txt_month_grid_rowitemlayout);

			holder.atextcontent.setTypeface(tf);
			holder.atextdesc.setTypeface(tf);
			holder.a_textcatname.setTypeface(tf);
			holder.txt_day_rowitemlayout.setTypeface(tf);
			holder.txt_edit.setTypeface(tf);
			holder.txt_delete.setTypeface(tf);
			holder.txt_date_rowitemlayout.setTypeface(tf);
			holder.txt_year_rowitemlayout.setTypeface(tf);
			holder.txt_tym_rowitemlayout.setTypeface(tf);
			holder.txt_month_rowitemlayout.setTypeface(tf);

			holder.atextcontent_grid.setTypeface(tf);
			holder.atextdesc_grid.setTypeface(tf);
			holder.a_textcatname_grid.setTypeface(tf);
			holder.txt_day_rowitemlayout_grid.setTypeface(tf);
			holder.txt_edit_grid.setTypeface(tf);
			holder.txt_date_rowitemlayout_grid.setTypeface(tf);
			holder.txt_year_rowitemlayout_grid.setTypeface(tf);
			holder.txt_month_rowitemlayout_grid.setTypeface(tf);
			// Text size is applied only to the title, description and category views of both
			// parts; the date, time, day and button views keep their layout size.
			holder.atextdesc.setTextSize(textsize);
			holder.atextcontent.setTextSize(textsize);
			holder.a_textcatname.setTextSize(textsize);

			holder.atextcontent_grid.setTextSize(textsize);
			holder.atextdesc_grid.setTextSize(textsize);
			holder.a_textcatname_grid.setTextSize(textsize);

			vi.setTag(holder);

			if (listgridtype == 0) {
				holder.layout_grid.setVisibility(View.GONE);
				holder.layout_list.setVisibility(View.VISIBLE);
			} else {
				holder.layout_grid.setVisibility(View.VISIBLE);
				holder.layout_list.setVisibility(View.GONE);
			}

			// The date string is expected to have five comma-separated parts: date, month, year,
			// time, day. For example, "a,b,c,d,e" gives date "a", month "b", year "c", time "d"
			// and day "e".
			try {
				String datetime = listentity.get(position).getDate();
				String[] listdate = datetime.split(",");
				for (int i = 0; i < listdate.length; i++) {
					Log.d("Datetime" + i, "AA  " + listdate[i]);
				}

				// If the string has fewer than five parts, the date text is set first and the
				// missing index then throws into the catch, so month, year, time and day stay
				// empty.
				holder.txt_date_rowitemlayout.setText("" + listdate[0]);
				String month = listdate[1];
				String year = listdate[2];
				String time = listdate[3];
				String day = listdate[4];

				holder.txt_day_rowitemlayout.setText("" + day);
				holder.txt_year_rowitemlayout.setText("" + year);
				// Spaces inside the time part are removed, so "10:30 AM" is shown as "10:30AM".
				holder.txt_tym_rowitemlayout.setText("" + time.replace(" ", ""));
				holder.txt_month_rowitemlayout.setText("" + month);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.atextcontent.setText(listentity.get(position).getContent());
			holder.atextdesc.setText(listentity.get(position).getDescription());
			// The emoji value picks the drawable from imgAry; an out-of-range value throws here,
			// outside any try block.
			holder.imgrowitememoji.setBackgroundResource(imgAry[listentity.get(
					position).getEmoji()]);
			holder.a_textcatname.setText(" " + listentity.get(position)
					.getCategory());

			/* Display the photo */

			String favourite_with_img = listentity.get(position).getFavourite();
			// A favourite string with a second comma-separated part names an image file. For
			// example, "x,pic.jpg" splits into two parts, and "pic.jpg" is read from the
			// small-image folder.
			String[] splitfav = favourite_with_img.split(",");
			if (splitfav.length > 1) {

				Log.d("Rts_Path", "" + splitfav[1]);

				try {

					byte[] image = storage.readFile(smallimagefoldername,
							splitfav[1]);

					// The image is decoded only into the visible part's ImageView, with target
					// sizes 50 by 50 for list mode and 30 by 30 for grid mode. A read or decode
					// failure is caught, and the image view stays empty.
					if (listgridtype == 0) {
						holder.aimage.setImageBitmap(BitmpaUtils
								.decodeSampledBitmapFromResource(image, 50, 50));

					} else {
						holder.aimage_grid
								.setImageBitmap(BitmpaUtils
										.decodeSampledBitmapFromResource(image,
												30, 30));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Parses the same date string again for the grid part, which shows date, day, year and
			// month but no time.
			try {
				String datetime_grid = listentity.get(position).getDate();
				String[] listdate_grid = datetime_grid.split(",");

				for (int i = 0; i < listdate_grid.length; i++) {
					Log.d("Datetime" + i, "AA  " + listdate_grid[i]);
				}

				holder.txt_date_rowitemlayout_grid.setText(""
						+ listdate_grid[0]);
				String month = listdate_grid[1];
				String year = listdate_grid[2];
				String time = listdate_grid[3];
				String day = listdate_grid[4];

				holder.txt_day_rowitemlayout_grid.setText("" + day);
				holder.txt_year_rowitemlayout_grid.setText("" + year);
				holder.txt_month_rowitemlayout_grid.setText("" + month);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.atextcontent_grid.setText(listentity.get(position)
					.getContent());
			holder.atextdesc_grid.setText(listentity.get(position)
					.getDescription());
			holder.imgrowitememoji_grid.setBackgroundResource(imgAry[listentity
					.get(position).getEmoji()]);
			holder.a_textcatname_grid.setText(" "
					+ listentity.get(position).getCategory());

		} else {

			holder = (ViewHolder) vi.getTag();
		}

		// Each listener captures this call's final position, so it acts on the entity at that
		// index at the moment of the click.
		holder.txt_delete.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				deleteSecret(position);

			}
		});
		// Tapping the row cover opens the detail screen with the entity's eight fields as intent
		// extras.
		holder.layout_cover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(mActivity, SecretDetailActivity.class);

				in.putExtra("emoji", listentity.get(position).getEmoji());
				in.putExtra("audio", listentity.get(position).getAudio());
				in.putExtra("date", listentity.get(position).getDate());
				in.putExtra("content", listentity.get(position).getContent());
				in.putExtra("category", listentity.get(position).getCategory());
				in.putExtra("description", listentity.get(position)
						.getDescription());
				in.putExtra("dateid", listentity.get(position).getDateid());
				in.putExtra("favourite", listentity.get(position)
						.getFavourite());

				mActivity.startActivity(in);
			}
		});

		// The grid part opens the same detail screen with the same extras as the cover.
		holder.layout_grid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(mActivity, SecretDetailActivity.class);

				in.putExtra("emoji", listentity.get(position).getEmoji());
				in.putExtra("audio", listentity.get(position).getAudio());
				in.putExtra("date", listentity.get(position).getDate());
				in.putExtra("content", listentity.get(position).getContent());
				in.putExtra("category", listentity.get(position).getCategory());
				in.putExtra("description", listentity.get(position)
						.getDescription());
				in.putExtra("dateid", listentity.get(position).getDateid());
				in.putExtra("favourite", listentity.get(position)
						.getFavourite());

				mActivity.startActivity(in);
			}
		});

		// The edit button passes the same eight extras as the detail screens, but opens
		// EditActivity.
		holder.txt_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(mActivity, EditActivity.class);

				in.putExtra("emoji", listentity.get(position).getEmoji());
				in.putExtra("audio", listentity.get(position).getAudio());
				in.putExtra("date", listentity.get(position).getDate());
				in.putExtra("content", listentity.get(position).getContent());
				in.putExtra("category", listentity.get(position).getCategory());
				in.putExtra("description", listentity.get(position)
						.getDescription());
				in.putExtra("dateid", listentity.get(position).getDateid());
				in.putExtra("favourite", listentity.get(position)
						.getFavourite());

				mActivity.startActivity(in);
			}
		});

		// In grid mode one button opens a choice of actions, with "Edit" preselected at index 0.
		// "Edit" acts as this row's list-part edit button, which grid mode hides.
		final View edit = holder.txt_edit;
		// The edit button is held in a local variable because the holder field is replaced on the
		// next getView call; by click time, holder.txt_edit could belong to another row.
		holder.txt_edit_grid.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

				alert.setIcon(R.drawable.choosetype64);

				// The single-choice list has no listener of its own, so the selection is read only
				// when OK is pressed.
				alert.setSingleChoiceItems(array, 0, null)
						.setTitle("Choose Action")
						// Set the action buttons
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {

										dialog.dismiss();

										// getCheckedItemPosition returns 0 unless the user moved
										// the selection, because index 0 was preselected.
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();

										// Only a choice other than index 0 ("Delete") leads to the
										// delete confirmation. Choosing "Edit" opens the edit
										// screen.
										if (selectedPosition != 0) {
											deleteSecret(position);
										} else {
											// performClick runs the listener set on txt_edit
											// above, so the grid path opens EditActivity with the
											// same extras.
											edit.performClick();
										}

									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										dialog.dismiss();

									}
								}).show();

			}
		});

		return vi;

	}

	/**
	 * Holds the views of one inflated row so getView can set them without further lookups.
	 */
	private class ViewHolder {

		TextView atextcontent, atextdesc, a_textcatname;
		ImageView aimage, afavourite;
		RelativeLayout layout_cover, layout_list, layout_grid;
		TextView atextcontent_grid, atextdesc_grid, a_textcatname_grid;
		ImageView aimage_grid, afavourite_grid;
		TextView txt_edit, txt_delete, txt_delete_grid;
		TextView txt_date_rowitemlayout, txt_year_rowitemlayout;
		TextView txt_month_rowitemlayout_grid, txt_date_rowitemlayout_grid,
				txt_year_rowitemlayout_grid, txt_month_rowitemlayout,
				txt_tym_rowitemlayout, txt_edit_grid;
		TextView txt_day_rowitemlayout, txt_tym_rowitemlayout_grid,
				txt_day_rowitemlayout_grid;

		ImageView imgrowitememoji, imgrowitememoji_grid;
	}

	@SuppressLint("NewApi")
	protected void deleteSecret(final int position) {

		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		alert.setIcon(R.drawable.deletealert4);

		alert.setTitle("Delete Secret");
		alert.setMessage("Are you sure to delete this secret?");

		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();

				// The dateid and the image flag are read before the removal because remove() shifts
				// the later entries down one place.
				String idn = listentity.get(position).getDateid();
				boolean hasimage = listentity.get(position).getFavourite().split(",").length > 1;
				// Removal and notifyDataSetChanged come before any database work, so the list
				// redraws without the entry straight away.
				listentity.remove(position);
				notifyDataSetChanged();

				DatabaseHandler databaseHandler = null;

				try {
					// createdatabase and opendatabase run in that order before DeleteItem. An
					// IOException becomes an Error, and an SQLException is rethrown, so the dialog
					// callback fails in either case.
					databaseHandler = new DatabaseHandler(mActivity);
					databaseHandler.createdatabase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database");
				}

				try {
					databaseHandler.opendatabase();
				} catch (SQLException sqle) {
					throw sqle;

				}

				SavedSharedPrefrence saved = new SavedSharedPrefrence();
				// The saved image count drops by one only when the entry had an image.
				int getimgdcount = saved.GetImagecount(mActivity);
				// With a saved count of 5, deleting an entry that has an image stores 4; deleting
				// one without an image stores 5 again.
				int update = hasimage ? getimgdcount - 1 : getimgdcount;
				Log.d("update", "VVV " + update);
				saved.savedImagecount(mActivity, update);
				// The home screen (flag 1) also refreshes the static ViewFragment.adapter. For
				// search (2) and favourite (3) only a log line is written.
				if (flagfragment == 1) {
					Log.d("Type", "home");
					// This relies on the static ViewFragment.adapter being set whenever the flag
					// is 1.
					ViewFragment.adapter.notifyDataSetChanged();
				}
				if (flagfragment == 2) {
					Log.d("Type", "search");
				}
				if (flagfragment == 3) {
					Log.d("Type", "favourite");

				}

				// The stored row is deleted by the dateid read before the list removal.
				databaseHandler.DeleteItem(idn);
			}
		});

		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alert.create();
		// The dialog is shown without waiting, so deleteSecret returns before the user chooses.
		alertDialog.show();

	}

}
