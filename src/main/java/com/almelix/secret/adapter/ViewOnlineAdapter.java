/*
 * Feeds a list or grid of online diary entries into an AdapterView and lets the user open, edit or
 * delete each one. The constructor stores the entry list and display settings and prepares the
 * shared image loader. getView then builds a row, fills both its list-style and grid-style halves
 * from the same entry, and shows only the half that listgridtype picks. Delete clicks pass through
 * deleteSecret, which asks for confirmation and starts an AsynDelete task. That task calls the
 * server in the background and, on success, removes the entry from the shared list on the UI
 * thread and refreshes the fragment's adapter.
 */
package com.almelix.secret.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.ShowDataEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.almelix.mydiary.EditOnlineActivity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.SecretDetailOnlineActivity;
import com.almelix.mydiary.fragment.ViewOnlineFragment;
import com.sromku.simple.storage.Storage;
import com.utils.SettingPrefrenceValue;
import com.utils.UserFunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewOnlineAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Entries shown, held by reference to the caller's list. AsynDelete removes from it, so the
	 * caller sees deletions too.
	 */
	ArrayList<ShowDataEntity> listentity;
	/**
	 * Reassigned on every getView call. Click listeners capture position, not this field, so
	 * binding a later row doesn't change an earlier row's handlers.
	 */
	ViewHolder holder;
	LayoutInflater mLayoutInflator = null;
	Activity mActivity;
	int  flagfragment;
	/**
	 * Emoji drawable resources indexed by each entry's getEmoji(); an index outside the array
	 * throws in getView.
	 */
	Integer[] imgAry;
	/**
	 * Choices for the grid row's action dialog: index 0 is Edit and index 1 is Delete, matching
	 * the checked position read in its OK handler.
	 */
	CharSequence[] array = { "Edit", "Delete" };
	/**
	 * listgridtype 0 selects the list half of each row; any other value selects the grid half.
	 */
	int secrefav,listgridtype;
	Storage storage;
	ArrayList<HashMap<String, String>> Data = new ArrayList<HashMap<String, String>>();
	ImageLoaderConfiguration imageLoaderConfiguration;
	String statustype="no";
	String smallimagefoldername , largeimagefoldername;
	String user_id;
	ImageLoader imageLoader;

	/**
	 * Besides storing its arguments, the constructor only reads the user id from preferences and
	 * sets up image loading and inflation. No network or list work happens until getView or a
	 * delete.
	 */
	public ViewOnlineAdapter(Activity activity, ArrayList<ShowDataEntity> listentity,
			int flag, Integer[] imgAry, int listgridtype, int secrefav,Storage storage, String smallimagefoldername, String largeimagefoldername) {
		this.listentity = listentity;
		mActivity = activity;
		this.flagfragment = flag;
		this.imgAry = imgAry;
		this.storage = storage;
		this.secrefav = secrefav;
		this.listgridtype = listgridtype;
		this.smallimagefoldername = smallimagefoldername;
		this.largeimagefoldername = largeimagefoldername;
		SharedPreferences prefs = mActivity.getSharedPreferences(
				"SoundSettings", Context.MODE_PRIVATE);
		user_id = (prefs.getString("user_id", ""));
    	 
		// The image loader is a process-wide singleton, initialized from this activity's defaults
		// before any row calls displayImage.
		ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(activity).build();
    	ImageLoader.getInstance().init(imageLoaderConfiguration);
    	imageLoader = ImageLoader.getInstance();
    	imageLoader.init(imageLoaderConfiguration);
		mLayoutInflator = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Ids are plain positions, so after a deletion every later entry's id shifts down by one.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String datetime;
		View rowView = null;
		// rowView starts null, so this branch runs on every call: each call inflates, looks up and
		// styles a new row before binding it.
		if(rowView==null){
		rowView = mLayoutInflator.inflate(
				R.layout.row_item_new_layout_online, null);
	
		holder = new ViewHolder();
		holder.layout_cover = (RelativeLayout)rowView.findViewById(R.id.online_layout_11_rowitemlayout);
		holder.layout_list = (RelativeLayout)rowView.findViewById(R.id.online_layout_list_rowitemlayout);
		holder.layout_grid = (RelativeLayout)rowView.findViewById(R.id.online_layout_grid_rowitemlayout);
		holder.atextcontent = (TextView) rowView.findViewById(R.id.online_txt_title_rowitemlayout);
		holder.atextdesc = (TextView) rowView
				.findViewById(R.id.online_txt_desc_rowitemlayout);
		holder.a_textcatname = (TextView) rowView
				.findViewById(R.id.online_txt_cat_rowitemlayout);
		holder.txt_day_rowitemlayout = (TextView) rowView
				.findViewById(R.id.online_txt_day_rowitemlayout);
		holder.aimage = (ImageView) rowView.findViewById(R.id.online_img_rowitemlayout);
		holder.imgrowitememoji=(ImageView) rowView.findViewById(R.id.online_imgrowitememoji);
		holder.txt_edit=(TextView) rowView.findViewById(R.id.online_btn_edit_rowitemlayout);
		holder.txt_delete = (TextView) rowView.findViewById(R.id.online_btn_delete_rowitemlayout);
		holder.txt_date_rowitemlayout = (TextView) rowView.findViewById(R.id.online_txt_date_rowitemlayout);
		
		holder.txt_year_rowitemlayout = (TextView) rowView.findViewById(R.id.online_txt_year_rowitemlayout);
		holder.txt_tym_rowitemlayout = (TextView) rowView.findViewById(R.id.online_txt_tym_rowitemlayout);
		holder.txt_month_rowitemlayout = (TextView) rowView.findViewById(R.id.online_txt_month_rowitemlayout);
		
		// grid
		holder.atextcontent_grid = (TextView) rowView.findViewById(R.id.online_txt_title_grid_rowitemlayout);
		holder.atextdesc_grid = (TextView) rowView.findViewById(R.id.online_txt_desc_grid_rowitemlayout);
		holder.a_textcatname_grid = (TextView) rowView.findViewById(R.id.online_txt_cat_grid_rowitemlayout);
		holder.txt_day_rowitemlayout_grid = (TextView) rowView.findViewById(R.id.online_txt_day_grid_rowitemlayout);
		holder.aimage_grid = (ImageView) rowView.findViewById(R.id.online_img_grid_rowitemlayout);
		holder.imgrowitememoji_grid=(ImageView) rowView.findViewById(R.id.online_imgrowitememoji_grid_rowitemlayout);
		holder.txt_edit_grid=(TextView) rowView.findViewById(R.id.online_txt_editdelete_grid_grid_rowitemlayout);
		
		holder.txt_date_rowitemlayout_grid = (TextView) rowView.findViewById(R.id.online_txt_date_grid_rowitemlayout);
		
		holder.txt_year_rowitemlayout_grid = (TextView) rowView.findViewById(R.id.online_txt_year_grid_rowitemlayout);
		
		holder.txt_month_rowitemlayout_grid = (TextView) rowView.findViewById(R.id.online_txt_month_grid_rowitemlayout);
		
		// Typeface and text size come from the app's saved settings and are read once per row.
		// setTextSize takes the value in scaled pixels.
		Typeface tf = SettingPrefrenceValue.SettypeFace(mActivity);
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
		
		//grid
		holder.atextcontent_grid.setTypeface(tf);
		holder.atextdesc_grid.setTypeface(tf);
		holder.a_textcatname_grid.setTypeface(tf);
		holder.txt_day_rowitemlayout_grid.setTypeface(tf);
		holder.txt_edit_grid.setTypeface(tf);
		holder.txt_date_rowitemlayout_grid.setTypeface(tf);
		holder.txt_year_rowitemlayout_grid.setTypeface(tf);
		holder.txt_month_rowitemlayout_grid.setTypeface(tf);
	
		int textsize = SettingPrefrenceValue.GettextSize(mActivity);
		holder.atextdesc.setTextSize(textsize);
		holder.atextcontent.setTextSize(textsize);
		holder.a_textcatname.setTextSize(textsize);
		
		holder.atextcontent_grid.setTextSize(textsize);
		holder.atextdesc_grid.setTextSize(textsize);
		holder.a_textcatname_grid.setTextSize(textsize);
		
		rowView.setTag(holder);
		// The thumbnail is loaded only into the image view of the visible half, using optionsRound
		// for rounded corners and the logo fallback.
		if(listgridtype == 0){
			Log.d("firstttttt", "AA  " + listentity.get(position).getImagesmall() + "    " + position);
			imageLoader.displayImage(listentity.get(position).getImagesmall(),holder.aimage,optionsRound);
		}else{
			Log.d("seconddddddd", "AA  " + listentity.get(position).getImagesmall() +"    "+ position);
			imageLoader.displayImage(listentity.get(position).getImagesmall(),holder.aimage_grid,optionsRound);
		}
	} else {
		holder = (ViewHolder) rowView.getTag();
	}

		// Both halves are bound below regardless of mode; only visibility decides which one the
		// user sees.
		if(listgridtype == 0){
			holder.layout_grid.setVisibility(View.GONE);
			holder.layout_list.setVisibility(View.VISIBLE);
		}else{
			holder.layout_grid.setVisibility(View.VISIBLE);
			holder.layout_list.setVisibility(View.GONE);
		}
	
	 // date is stored as "date,month,year,time,day"
	 datetime = listentity.get(position).getDate();
	 // The date string must have at least five comma-separated parts, or the index reads below
	 // throw. Any extra parts are ignored.
	 String[] listdate = datetime.split(",");

	 for (int i= 0; i < listdate.length ;i++)
	     Log.d("Datetime" + i,"AA  " + listdate[i]);

	 holder.txt_date_rowitemlayout.setText("" + listdate[0]);
	 String month = listdate[1];
	 String year = listdate[2];
	 String time = listdate[3];
	 String day = listdate[4];
	 
	 holder.txt_day_rowitemlayout.setText(""+day);
	 holder.txt_year_rowitemlayout.setText(""+year);
	 // Spaces are stripped from the time, so a part such as "10 : 30 PM" shows as "10:30PM".
	 holder.txt_tym_rowitemlayout.setText(""+time.replace(" ", ""));
	 holder.txt_month_rowitemlayout.setText(""+month);
	 
	 holder.atextcontent.setText(listentity.get(position).getContent());
	 holder.atextdesc.setText(listentity.get(position).getDescription());
	 holder.imgrowitememoji.setBackgroundResource(imgAry[listentity.get(position).getEmoji()]);	
	 holder.a_textcatname.setText(" " + listentity.get(position).getCategory());
	
	 datetime = listentity.get(position).getDate();
	 // The grid half re-splits the same string but takes only its first part from this copy.
	 // Month, day and year reuse the list values, and the grid half gets no time.
	 String[] listdate_grid = datetime.split(",");
	 
	 for (int i= 0; i < listdate_grid.length ;i++)
	     Log.d("Datetime" + i,"AA  " + listdate_grid[i]);
	 holder.txt_date_rowitemlayout_grid.setText("" + listdate_grid[0]);
	 holder.txt_day_rowitemlayout_grid.setText("" + day);
	 holder.txt_year_rowitemlayout_grid.setText(""+ year);
	 holder.txt_month_rowitemlayout_grid.setText(""+month);
	 
	 holder.atextcontent_grid.setText(listentity.get(position).getContent());
	 holder.atextdesc_grid.setText(listentity.get(position).getDescription());
	 holder.imgrowitememoji_grid.setBackgroundResource(imgAry[listentity.get(position).getEmoji()]);
	 
	 holder.a_textcatname_grid.setText(" " + listentity.get(position).getCategory());

		// Delete in the list half goes straight to the confirmation dialog for this position.
		holder.txt_delete.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					deleteSecret(position);
				}
			});
		
		// Tapping the row cover opens the detail screen. Entry fields are read at tap time, so the
		// intent carries whatever entry sits at this position then.
		holder.layout_cover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mActivity,SecretDetailOnlineActivity.class);
				
				in.putExtra("emoji", listentity.get(position).getEmoji());
				in.putExtra("date",  listentity.get(position).getDate());
				in.putExtra("content", listentity.get(position).getContent());
				in.putExtra("category", listentity.get(position).getCategory());
				in.putExtra("description", listentity.get(position).getDescription());
				in.putExtra("dateid", listentity.get(position).getDateid());
				in.putExtra("imagesmall", listentity.get(position).getImagesmall());
				in.putExtra("imagelarge", listentity.get(position).getImagelarge());
				in.putExtra("dataid", listentity.get(position).getItemid());		
				mActivity.startActivity(in);
			}
		});

		// Edit sends the same extras under the same keys as the detail screen, so both activities
		// read one set of names.
		holder.txt_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent in = new Intent(mActivity,EditOnlineActivity.class);
					in.putExtra("emoji", listentity.get(position).getEmoji());
					in.putExtra("date",  listentity.get(position).getDate());
					in.putExtra("content", listentity.get(position).getContent());
					in.putExtra("category", listentity.get(position).getCategory());
					in.putExtra("description", listentity.get(position).getDescription());
					in.putExtra("dateid", listentity.get(position).getDateid());
					in.putExtra("imagesmall", listentity.get(position).getImagesmall());
					in.putExtra("imagelarge", listentity.get(position).getImagelarge());	
					in.putExtra("dataid", listentity.get(position).getItemid());
					mActivity.startActivity(in);
			}
		});

		holder.layout_grid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	
		// In the grid half, one button opens a single-choice dialog in place of separate edit and
		// delete buttons, with Edit preselected.
		holder.txt_edit_grid.setOnClickListener(new View.OnClickListener() {
	
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
				 
		    	alert.setIcon(R.drawable.choosetype64);
				alert.setSingleChoiceItems(array, 0, null)
						.setTitle("Choose Action")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();

										// "Edit" does nothing here, only "Delete" acts
										if(selectedPosition == 0){
										}else {
											deleteSecret(position);
										}
									}

								})
								
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}
		});  
		return rowView;
	}

	@SuppressLint("NewApi")
	protected void deleteSecret(final int position) {
		final ShowDataEntity item = listentity.get(position);
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		
		alert.setIcon(R.drawable.deletealert4);
		alert.setTitle("Delete Secret");
		alert.setMessage("Are you sure to delete this secret?");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				dialog.dismiss();
				// The row's entry is captured when the dialog is built, so a list that changes
				// before the task finishes still deletes and removes this entry.
				new AsynDelete(item).execute();
				
			}
		});

		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();

			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	/**
	 * Deletes one entry. The server call runs off the UI thread, and the list update runs back on it.
	 */
	class AsynDelete extends	AsyncTask<String, String, String>{

ShowDataEntity item;
String statustype = "no";
	public AsynDelete(ShowDataEntity item) {
		this.item = item;
	}
	
		@Override
		protected String doInBackground(String... params) {
			 JSONObject json;
			 statustype = "no";
			 // Runs on the background thread, so the blocking server call does not hold up the UI.
			 // The entry's item id is the only value sent.
			 json = UserFunctions.DeleteData(item.getItemid());
			 try {
	                // A null response or a missing "status" throws here, is caught below, and
	                // leaves statustype at "no".
	                if (json.getString("status").equalsIgnoreCase("error")) {

	                    // statustype is a field of this task, so each task reports its own outcome.
	                    statustype = "no";
	                    // On an error reply, only the first message in the error array is logged;
	                    // the user sees just the generic failure toast.
	                    JSONArray arr = json.getJSONArray("error");
	                    Log.e("" , "" + arr.getString(0));

	                } else {
	                    // "yes" only once the reply's data has been read
	                    json.getJSONObject("data");
	                    statustype = "yes";
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            Log.d("Deletejson", "ABCD  " + json);
				// The outcome travels through statustype, which onPostExecute reads after this
				// method returns.
				return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so the list change and adapter notification
			// happen on the thread that owns the views.
			if (statustype.equals("yes")) {
				
				Toast.makeText(mActivity, "Delete Success", Toast.LENGTH_LONG).show();
				
				// remove(Object) drops the first element equal to the captured entry, so the right
				// entry goes even if positions have shifted. If that entry is already gone, the
				// list is unchanged.
				listentity.remove(item);
				// The refresh goes through the fragment's static adapter reference rather than
				// through this instance.
				ViewOnlineFragment.adapter.notifyDataSetChanged();
			
			} else {
				
				Toast.makeText(mActivity, "Something Wrong", Toast.LENGTH_LONG).show();
			}
		}
		
	}

	/**
	 * Holds the views of both halves of one row, so they are found once after inflation and stored
	 * as the row's tag.
	 */
	private class ViewHolder {
		TextView atextcontent, atextdesc, a_textcatname,txt_day_rowitemlayout,txt_delete,txt_date_rowitemlayout;
		ImageView aimage, afavourite,imgrowitememoji;
		TextView atextcontent_grid, atextdesc_grid, a_textcatname_grid,txt_day_rowitemlayout_grid,txt_delete_grid,
		txt_date_rowitemlayout_grid;
		ImageView aimage_grid, afavourite_grid;
		TextView txt_edit, txt_edit_grid, txt_year_rowitemlayout, txt_tym_rowitemlayout, txt_month_rowitemlayout;
		TextView txt_year_rowitemlayout_grid, txt_tym_rowitemlayout_grid, txt_month_rowitemlayout_grid;
		
		RelativeLayout layout_list, layout_grid, layout_cover;
		ImageView imgrowitememoji_grid;
	}
	
	 /**
	  * Built as a field initializer, before the constructor body runs, so it is ready for the
	  * first getView. Corners are rounded with radius 20, and both an empty URI and a failed load
	  * show the logo drawable. Memory and disk caching are on, and EXIF orientation is honored.
	  */
	 DisplayImageOptions optionsRound = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.logo125)
				.showImageOnFail(R.drawable.logo125).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
}
