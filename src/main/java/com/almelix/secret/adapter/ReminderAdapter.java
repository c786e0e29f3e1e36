/*
 * Binds a list of reminder entities to rows that carry both a list-style and a grid-style layout,
 * and shows one of them according to the mode chosen at construction. Each row splits the entity's
 * comma-separated date string into date, month, year, time and weekday, then fills the text, emoji
 * and image views of both layouts and wires the click handlers. Tapping a row opens
 * ReminderDetailActivity with the entity's fields as string extras. The delete controls go through
 * deletereminder, which, once confirmed, cancels the alarm, removes the entity from the shared
 * list, refreshes the adapter held by ViewReminder and deletes the database row.
 */
package com.almelix.secret.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.ReminderDetailActivity;
import com.almelix.mydiary.SampleAlarmReceiver;
import com.almelix.mydiary.fragment.ViewReminder;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ReminderAdapter extends BaseAdapter
{
	LayoutInflater mLayoutInflator = null;
	/**
	 * A single holder field is reassigned on every getView call, so it only points at the row
	 * being built; the click listeners capture position and the list rather than this field.
	 */
	ViewHolder holder;
	Context mContext;
	Activity mActivity;
	int flagfragment;
	/**
	 * The list is held by reference, so deletereminder's remove also shrinks the caller's list.
	 */
	ArrayList<ShowDataEntity> listentity;
	CharSequence array[] = new CharSequence[] {"Edit", "Delete"};
	Integer[] imgAry;
	/**
	 * Display mode: 0 shows the list layout and any other value shows the grid layout.
	 */
	int listgridtype;
	
	/**
	 * emojiImgAry is indexed by each entity's getEmoji(), so every emoji value in listname must be a
	 * valid index into it.
	 */
	public ReminderAdapter(Activity activity ,ArrayList<ShowDataEntity> listname,int intflag,Integer[] emojiImgAry,int listgridtype1)
	{
		this.listentity=listname;
		this.mActivity=activity;
		this.flagfragment=intflag;
		 imgAry=emojiImgAry;
		 listgridtype=listgridtype1;
		mLayoutInflator = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	ArrayList<HashMap<String,String>> Data=new ArrayList<HashMap<String,String>>();


	public int getCount() 
	{
		// The count follows the live list, so after a confirmed delete and notify, one row fewer
		// is drawn.
		return listentity.size();
	}

	public Object getItem(int position) {
		return listentity.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so the ids of later rows shift down by one after a
		// deletion.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
	
		// A fresh row is always inflated; recycled views are not reused
		View v = null;
		if (v == null)
		{

			v = mLayoutInflator.inflate(R.layout.row_item_new_layout, null);
			holder = new ViewHolder();

			// Views for both the list and the grid layout are looked up and filled for every row;
			// only their visibility decides which one is seen, so switching listgridtype needs no
			// other change.
			holder.layout_cover=(RelativeLayout)v.findViewById(R.id.layout_11_rowitemlayout);
			holder.layout_list=(RelativeLayout)v.findViewById(R.id.layout_list_rowitemlayout);
			holder.layout_grid=(RelativeLayout)v.findViewById(R.id.layout_grid_rowitemlayout);

			holder.aimage=(ImageView)v.findViewById(R.id.img_rowitemlayout);
			holder.imgrowitememoji=(ImageView)v.findViewById(R.id.imgrowitememoji);

			holder.aimage_grid=(ImageView)v.findViewById(R.id.img_grid_rowitemlayout);
			holder.imgrowitememoji_grid=(ImageView)v.findViewById(R.id.imgrowitememoji_grid_rowitemlayout);
			holder.atextcontent = (TextView)v.findViewById(R.id.txt_title_rowitemlayout);
			holder.atextdesc = (TextView)v.findViewById(R.id.txt_desc_rowitemlayout);
			holder.a_textcatname = (TextView)v.findViewById(R.id.txt_cat_rowitemlayout);

			holder.txt_day_rowitemlayout = (TextView)v.findViewById(R.id.txt_day_rowitemlayout);
			holder.txt_edit = (TextView)v.findViewById(R.id.btn_edit_rowitemlayout);
			// The list layout's edit control is hidden, so only delete is offered there.
			holder.txt_edit.setVisibility(View.GONE);
			holder.txt_delete = (TextView)v.findViewById(R.id.btn_delete_rowitemlayout);
			holder.txt_date_rowitemlayout = (TextView)v.findViewById(R.id.txt_date_rowitemlayout);
			holder.txt_year_rowitemlayout = (TextView)v.findViewById(R.id.txt_year_rowitemlayout);
			holder.txt_tym_rowitemlayout = (TextView)v.findViewById(R.id.txt_tym_rowitemlayout);
			holder.txt_month_rowitemlayout = (TextView)v.findViewById(R.id.txt_month_rowitemlayout);


			holder.atextcontent_grid = (TextView)v.findViewById(R.id.txt_title_grid_rowitemlayout);
			holder.atextdesc_grid = (TextView)v.findViewById(R.id.txt_desc_grid_rowitemlayout);
			holder.a_textcatname_grid = (TextView)v.findViewById(R.id.txt_cat_grid_rowitemlayout);

			holder.txt_day_rowitemlayout_grid = (TextView)v.findViewById(R.id.txt_day_grid_rowitemlayout);
			holder.txt_edit_grid = (TextView)v.findViewById(R.id.txt_editdelete_grid_grid_rowitemlayout);

			holder.txt_date_rowitemlayout_grid = (TextView)v.findViewById(R.id.txt_date_grid_rowitemlayout);
			holder.txt_year_rowitemlayout_grid = (TextView)v.findViewById(R.id.txt_year_grid_rowitemlayout);
			holder.txt_month_rowitemlayout_grid = (TextView)v.findViewById(R.id.txt_month_grid_rowitemlayout);


			// Font and text size come from the user's settings and are read again for every row;
			// only the title, description and category fields get the size, while the date fields
			// keep the layout's size.
			Typeface tf=SettingPrefrenceValue.SettypeFace(mActivity);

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



			final int textsize = SettingPrefrenceValue.GettextSize(mActivity);
			holder.atextdesc.setTextSize(textsize);
			holder.atextcontent.setTextSize(textsize);
			holder.a_textcatname.setTextSize(textsize);

			holder.atextcontent_grid.setTextSize(textsize);
			holder.atextdesc_grid.setTextSize(textsize);
			holder.a_textcatname_grid.setTextSize(textsize);

			v.setTag(holder);

		}
		else
		{	
			holder = (ViewHolder) v.getTag();	

		}
		
		
		// The date string must hold at least five comma-separated fields in the order date, month,
		// year, time, weekday; with fewer, the index reads below throw
		// ArrayIndexOutOfBoundsException. The loop only logs each field under a tag numbered by
		// its index.
		String   listdate[]=listentity.get(position).getDate().split(",");

		for (int i = 0; i < listdate.length; i++) 
		{
			Log.d("Datetime"+i,"AA  "+listdate[i]);
		}
		
		if(listgridtype==0)
		{
			holder.layout_grid.setVisibility(View.GONE);
			holder.layout_list.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.layout_grid.setVisibility(View.VISIBLE);
			holder.layout_list.setVisibility(View.GONE);
		}
		
		holder.txt_date_rowitemlayout.setText(""+listdate[0]);
		String month=listdate[1];
		String year=listdate[2];
		String time=listdate[3];
		String day=listdate[4];
		holder.txt_day_rowitemlayout.setText(""+day);
		holder.txt_year_rowitemlayout.setText(""+year);
		// Spaces are stripped from the time, so a value such as "10 : 30 AM" is shown as
		// "10:30AM".
		holder.txt_tym_rowitemlayout.setText(""+time.replace(" ", ""));
		holder.txt_month_rowitemlayout.setText(""+month);
		holder.imgrowitememoji.setBackgroundResource(imgAry[listentity.get(position).getEmoji()]);
		holder.atextcontent.setText(listentity.get(position).getContent());
		holder.atextdesc.setText(listentity.get(position).getDescription());
		holder.a_textcatname.setText(""+" "+listentity.get(position).getCategory());

		byte[] img  = listentity.get(position).getImgAry();
		// Without image bytes, the list thumbnail is hidden but keeps its space (INVISIBLE rather
		// than GONE), and the grid thumbnail below is left without a bitmap; with bytes, a fresh
		// bitmap is decoded for each layout every time the row is drawn.
		if(img==null)
		{
			holder.aimage.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.aimage.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));

		}

		holder.txt_date_rowitemlayout_grid.setText(""+listdate[0]);
	
		holder.txt_day_rowitemlayout_grid.setText(""+day);
		holder.txt_year_rowitemlayout_grid.setText(""+year);
		holder.txt_month_rowitemlayout_grid.setText(""+month);
		holder.imgrowitememoji_grid.setBackgroundResource(imgAry[listentity.get(position).getEmoji()]);
		holder.atextcontent_grid.setText(listentity.get(position).getContent());
		holder.atextdesc_grid.setText(listentity.get(position).getDescription());
		holder.a_textcatname_grid.setText(""+" "+listentity.get(position).getCategory());

	
		if(img!=null)
		{
			holder.aimage_grid.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));

		}

		// The list layout's delete control and the grid's txt_edit_grid control both open the same
		// confirmation dialog for this position.
		holder.txt_delete.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{	
				deletereminder(position);
			}
		});
		// The cover and the grid layout both launch the detail screen with identical extras; every
		// value is string-concatenated, so numeric fields arrive as strings and a null field
		// arrives as the text "null".
		holder.layout_cover.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent in = new Intent(mActivity,ReminderDetailActivity.class);
				in.putExtra("emoji",""+listentity.get(position).getEmoji());
				in.putExtra("audio",""+listentity.get(position).getAudio());
				in.putExtra("datetimeminute",""+listentity.get(position).getDatetimeminute());
				in.putExtra("reminderid",""+listentity.get(position).getReminderid());
				in.putExtra("date",""+listentity.get(position).getDate());
				in.putExtra("content",""+listentity.get(position).getContent());
				in.putExtra("category",""+listentity.get(position).getCategory());
				in.putExtra("description",""+listentity.get(position).getDescription());
				in.putExtra("dateid",""+listentity.get(position).getDateid());
				in.putExtra("favourite",""+listentity.get(position).getFavourite());
				mActivity.startActivity(in);
			}
		});
	
		holder.layout_grid.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent in = new Intent(mActivity,ReminderDetailActivity.class);
				in.putExtra("emoji",""+listentity.get(position).getEmoji());
				in.putExtra("audio",""+listentity.get(position).getAudio());
				in.putExtra("datetimeminute",""+listentity.get(position).getDatetimeminute());
				in.putExtra("reminderid",""+listentity.get(position).getReminderid());
				in.putExtra("date",""+listentity.get(position).getDate());
				in.putExtra("content",""+listentity.get(position).getContent());
				in.putExtra("category",""+listentity.get(position).getCategory());
				in.putExtra("description",""+listentity.get(position).getDescription());
				in.putExtra("dateid",""+listentity.get(position).getDateid());
				in.putExtra("favourite",""+listentity.get(position).getFavourite());
				mActivity.startActivity(in);
			}
		});

		holder.txt_edit_grid.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{	
				deletereminder(position);
			}
		});

		return v;
	}

	/**
	 * Only the Yes path changes anything; No just closes the dialog.
	 */
	@SuppressLint("NewApi")
	protected void deletereminder(final int position)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

		alert.setMessage("Are you sure to delete this reminder?");

		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				
				dialog.dismiss();
				// Both ids are read before the entry is removed, because after remove(position)
				// that index refers to the next reminder. The reminder id must parse as an int,
				// otherwise a NumberFormatException is thrown before anything is cancelled or
				// removed.
				String idn = listentity.get(position).getDateid();
				int idrem  =Integer.parseInt(listentity.get(position).getReminderid());
				// The pending alarm is cancelled using the reminder id as its request code.
				CancelNotification(mActivity, idrem);
				listentity.remove(position);
				DatabaseHandler	databaseHandler;

				// Either exception here propagates out of the click handler; by that point the
				// alarm is already cancelled and the entry already removed from the list.
				try {
					databaseHandler = new DatabaseHandler(mActivity);
					databaseHandler.createdatabase();

				} 
				
				catch (IOException e) 
				{
					throw new Error("Unable to create database");
				}
				
				try 
				{
					databaseHandler.opendatabase();
				}
				catch(SQLException sqle){
					throw sqle;
				}
				SavedSharedPrefrence saved = new SavedSharedPrefrence();
				int getimgdcount = saved.GetImagecount(mActivity);
				// The saved image count drops by one per deleted reminder with no lower bound, so
				// 5 becomes 4 and 0 becomes -1.
				int update = getimgdcount-1;
					Log.d("update","VVV "+update);
				saved.savedImagecount(mActivity, update);
				// This refreshes the adapter held statically by ViewReminder, which need not be
				// this instance; the database row is deleted by its date id only after that
				// refresh.
				ViewReminder.adapter.notifyDataSetChanged();
				databaseHandler.DeleteReminderItem(idn);
			} 
		});


		alert.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id) 
			{

				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
		
	}

	/**
	 * Holds the view references of both the list and the grid layout, so one lookup pass per row
	 * serves either display mode.
	 */
	private class ViewHolder 
	{
		ImageView aimage,imgrowitememoji,afavourite,aimage_grid,imgrowitememoji_grid,afavourite_grid;
		RelativeLayout  layout_cover,layout_list,layout_grid;
		TextView  a_textcatname,atextdesc,atextcontent,txt_day_rowitemlayout,txt_edit,
		txt_delete,	txt_date_rowitemlayout,txt_year_rowitemlayout,txt_tym_rowitemlayout,txt_month_rowitemlayout,

		txt_tym_rowitemlayout_grid,
		txt_delete_grid,
		txt_edit_grid,
		txt_day_rowitemlayout_grid,
		atextcontent_grid,
		atextdesc_grid,
		a_textcatname_grid,
		txt_date_rowitemlayout_grid,
		txt_year_rowitemlayout_grid,
		txt_month_rowitemlayout_grid
		;
	}

	/**
	 * Rebuilds a broadcast PendingIntent for SampleAlarmReceiver with notifyId as its request
	 * code. AlarmManager cancels an alarm only when the intent and request code match those used
	 * when the alarm was set, so notifyId must equal the id the alarm was scheduled under. Any
	 * exception is printed and swallowed, so a failed cancel does not stop the deletion.
	 */
	public void CancelNotification(Context ctx, int notifyId)
	{
		try
		{
			Intent intent = new Intent(ctx, SampleAlarmReceiver.class);

			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, notifyId, intent, 0);

			AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

			alarmManager.cancel(pendingIntent);

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}
}
