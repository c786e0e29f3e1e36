/*
 * Lists database backup files, one row per file, each with an expandable panel that holds delete
 * and restore buttons. Delete asks for confirmation, removes the file from the backup directory
 * and from the shared list, then refreshes through BackupRestoreDb's static adapter. Restore asks
 * for confirmation, cancels the alarms of the current database's reminders, deletes the current
 * data, and opens the chosen backup through DatabaseHandler. SetAllAlarm then reschedules its
 * future reminders, and Copy_All_Images writes its embedded images to the thumbnail and full-size
 * folders. Both methods read the databaseHandler and storage fields, so they must run after the
 * restore assigns them.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.SampleAlarmReceiver;
import com.almelix.mydiary.fragment.BackupRestoreDb;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BackupRestoreAdapter extends BaseAdapter {

	LayoutInflater mLayoutInflator = null;
	ViewHolder holder;
	Activity mActivity;
	Context mContext;
	ArrayList<HashMap<String, String>> Data = new ArrayList<HashMap<String, String>>();

	
	Integer imgAry[];
	int flagfragment;
	List<File> files;
	Storage storage;
	String dbdirectryname;
	/**
	 * Reassigned by SetAllAlarm with reminder rows and then by Copy_All_Images with all rows.
	 */
	ArrayList<ShowDataEntity> listentity;
	/**
	 * Points at the restored backup's database during a restore; SetAllAlarm and Copy_All_Images
	 * read it.
	 */
	DatabaseHandler databaseHandler;
	String foldernamesmall;
	String foldernamelarge;
	/**
	 * Reminders of the database about to be replaced, read so their alarms can be cancelled first.
	 */
	ArrayList<ShowDataEntity> listentitypre;
	public BackupRestoreAdapter(Activity activity,List<File> files,Storage storage,String dbdirectryname,String foldernamesmall,String foldernamelarge) {

		this.mActivity = activity;
		this.files=files;
		this.storage=storage;
		this.dbdirectryname=dbdirectryname;
		this.foldernamesmall=foldernamesmall;
		this.foldernamelarge=foldernamelarge;
		mLayoutInflator = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Pairs a label with whether it can expand; the one-argument constructor sets canExpand to
	 * false.
	 */
	class Item {
		boolean canExpand;
		String lItem;

		public Item(String aItem, boolean aCanExpand) {
			lItem = aItem;
			canExpand = aCanExpand;
		}

		public Item(String aItem) {
			lItem = aItem;
			canExpand = false;
		}
	}

	/**
	 * The row count follows the files list, which the delete action shrinks in place.
	 */
	public int getCount() {
		return files.size();
	}

	@Override
	public Item getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = null;

		if (vi == null) {
			// A row is inflated on this path and styled with the user's preferred text size and
			// typeface.
			vi = mLayoutInflator.inflate(R.layout.backuprestore_item, null);
			holder = new ViewHolder();

			holder.txtbackupdate = (TextView) vi
					.findViewById(R.id.txtbackupdate);
			holder.btnrestoreitemn = (Button) vi
					.findViewById(R.id.btnrestoreitemn);
			holder.deletedbn = (Button) vi.findViewById(R.id.deletedbn);
			holder.btnrestoreitemnexpand = (ImageView) vi
					.findViewById(R.id.btnrestoreitemnexpand);
	
			holder.lnbrefile = (RelativeLayout) vi.findViewById(R.id.lnbrefile);
			
			holder.txtbackupdate.setTextSize(SettingPrefrenceValue.GettextSize(mActivity));
			holder.txtbackupdate.setTypeface(SettingPrefrenceValue.SettypeFace(mActivity));
			holder.deletedbn.setTypeface(SettingPrefrenceValue.SettypeFace(mActivity));
			holder.btnrestoreitemn.setTypeface(SettingPrefrenceValue.SettypeFace(mActivity));
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();

		}

		// Storing the holder on the expand button lets its click listener reach this row's own
		// panel and status.
		holder.btnrestoreitemnexpand.setTag(holder);
		
		
		
		// The extension is stripped for display, so "backup1.sqlite" shows as "backup1".
		holder.txtbackupdate.setText(""+files.get(position).getName().replace(".sqlite", ""));
		

		holder.btnrestoreitemnexpand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.d("click", "skjs");
				ViewHolder holder = (ViewHolder) v.getTag();

				// status starts as true, so the first tap shows the panel with an up arrow, and
				// the next tap hides it again.
				if (holder.status) {
					holder.btnrestoreitemnexpand
							.setImageResource(R.drawable.up_arrow);
					holder.lnbrefile.setVisibility(View.VISIBLE);
					holder.status = false;
				} else {
					holder.status = true;
					holder.btnrestoreitemnexpand
							.setImageResource(R.drawable.down_arrow);
					holder.lnbrefile.setVisibility(View.GONE);
				}

			}
		});

		holder.deletedbn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

				alert.setTitle("Delete Backup");

				// Setting Dialog Icon
				alert.setIcon(R.drawable.filedbleft);

				// Setting Dialog Message
				alert.setMessage("Are you sure to delete this backup?");

				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.dismiss();
								
								// The external or internal choice is made again here, and the
								// result replaces the storage field that Copy_All_Images also
								// uses.
								if( SimpleStorage.isExternalStorageWritable() )
							    {
							        storage = SimpleStorage.getExternalStorage();
							    }else{
							    	 storage = SimpleStorage.getInternalStorage(mActivity);
							    }

								storage.createDirectory("Secret_Diary");
								storage.createDirectory(dbdirectryname);

								Log.d("name",
										"A  "
												+ files.get(
														position)
														.getName());

								// The file is deleted by name from the backup directory, then the
								// entry at this position is removed so getCount drops by one
								// before the shared adapter redraws.
								storage.deleteFile(dbdirectryname, files.get(
										position).getName());
								files.remove(position);
								BackupRestoreDb.adpt.notifyDataSetChanged();
							}
						});

				alert.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});

				AlertDialog alertDialog = alert.create();

				alertDialog.show();

			}

		});

		holder.btnrestoreitemn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

				alert.setTitle("Restore data");

				// Setting Dialog Icon
				alert.setIcon(R.drawable.filedbleft);

				// Setting Dialog Message
				alert.setMessage("Please dont forget to backup your current data before restore .All Current data will be remove and restore with backup data. Are you sure you want to continue?");



				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								

								dialog.dismiss();
							
								// The backup name is read before the current data is deleted,
								// since only this name identifies what to open next.
								String backupName = files.get(position).getName();

								DatabaseHandler databaseHandlerold;
								
								try {
									databaseHandlerold = new DatabaseHandler(mActivity);

									databaseHandlerold.createdatabase();
								} catch (IOException e) {
									// A failure to create the database turns into an Error and
									// ends the restore; a SQLException from opening it is rethrown
									// as is.
									throw new Error("Unable to create database");
								}

								try {
									databaseHandlerold.opendatabase();
								} catch (SQLException sqle) {
									throw sqle;

								}

								listentitypre = databaseHandlerold
										.ShowAllReminderData();
								
								
								
								// Each reminder id is parsed and its alarm cancelled; a
								// non-numeric id is caught so the other reminders are still
								// cancelled.
								for (int j = 0; j < listentitypre.size(); j++) {
									Log.d("cancel not", "Cancel");
									try {
										int idrem = Integer.parseInt(listentitypre
												.get(j).getReminderid());
										CancelNotification(mActivity, idrem);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
								// Runs after the reminder list has been read, because the alarm
								// ids come from the data being deleted here.
								databaseHandlerold.deleteAllDatabase();
								
								
			
								try {
									// The handler is built with the backup file name, and the rest
									// of the restore works through this handler.
									databaseHandler = new DatabaseHandler(mActivity,backupName);
			
									databaseHandler.createdatabase();
								} catch (IOException e) {
									throw new Error("Unable to create database");
								}
			
								try {
									databaseHandler.opendatabase();
								} catch (SQLException sqle) {
									throw sqle;
			
								}
			
								
								// Alarms are set from the restored reminders before the images are
								// moved out of the rows.
								SetAllAlarm();
								Copy_All_Images();
							}
						});

				alert.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});

				AlertDialog alertDialog = alert.create();

				alertDialog.show();

			}

		});
		return vi;
	}

	private class ViewHolder {

		TextView atextdesc,txt_date_rowitemlayout,txt_month_rowitemlayout,txt_year_rowitemlayout,a_textcatname,txt_tym_rowitemlayout,txt_day_rowitemlayout;
		ImageView aimage,afavourite,imgrowitememoji;
		TextView txt_edit,txt_delete;
		RelativeLayout layout_cover;
		TextView txtbackupdate;
		Button btnrestoreitemn, deletedbn;
		ImageView btnrestoreitemnexpand;
		RelativeLayout lnbrefile;
		boolean status = true;

	}


	public void CancelNotification(Activity ctx, int idrem) {

		try {
		Intent intent = new Intent(ctx, SampleAlarmReceiver.class);

		// Matches the PendingIntent from SetAllAlarm by receiver class and request code; extras do
		// not count when intents are compared, so none are needed. The PendingIntent is cancelled
		// too, so SetAllAlarm gets a new one that carries the restored reminder's details.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, idrem,
				intent, 0);
		AlarmManager alarmManager = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		// Both the scheduled alarm and the PendingIntent are cancelled; any exception is printed
		// so the caller's loop carries on.
		alarmManager.cancel(pendingIntent);
		pendingIntent.cancel();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads each reminder's comma-separated year, month, date, hour and minute and sets an
	 * RTC_WAKEUP alarm for it with the reminder's details as extras.
	 */
	private void SetAllAlarm() {

		try {
			listentity = databaseHandler.ShowAllReminderData();
			for (int i = 0; i < listentity.size(); i++) {
				
				Log.d("Nolan2", "AA " + listentity.get(i).getDescription());

				String hourminsecond = listentity.get(i).getDatetimeminute();
				// A value with fewer than five parts or a non-numeric part throws, and the outer
				// catch then stops scheduling the remaining reminders.
				String[] splits = hourminsecond.split(",");
				String years = splits[0];
				String months = splits[1];
				String dates = splits[2];
				String hours = splits[3];
				String minutes = splits[4];

				int year = Integer.parseInt(years);
				int month = Integer.parseInt(months);
				int date = Integer.parseInt(dates);
				int hour = Integer.parseInt(hours);
				int minute = Integer.parseInt(minutes);

				Log.d("year", "AA " + year);
				Log.d("month", "AA " + month);
				Log.d("date", "AA " + date);
				Log.d("hour", "AA " + hour);
				Log.d("minute", "AA " + minute);

				AlarmManager objAlarmManager = (AlarmManager) mActivity
						.getSystemService(Context.ALARM_SERVICE);
				Calendar objCalendar = Calendar.getInstance();
				objCalendar.set(Calendar.YEAR, year);
				// Calendar.MONTH counts January as 0; the stored month value is passed in
				// unchanged.
				objCalendar.set(Calendar.MONTH, month);
				objCalendar.set(Calendar.DATE, date);
				objCalendar.set(Calendar.HOUR_OF_DAY, hour);
				objCalendar.set(Calendar.MINUTE, minute);
				// Seconds and milliseconds are zeroed so the alarm fires at the start of the
				// stored minute.
				objCalendar.set(Calendar.SECOND, 0);
				objCalendar.set(Calendar.MILLISECOND, 0);

				int id = Integer.parseInt(listentity.get(i).getReminderid());

				Log.d("idd", "AA " + id);
				// Create an intent and send it to the alarm receiver when the
				// alarm triggers.
				Intent alamShowIntent = new Intent(mActivity,
						SampleAlarmReceiver.class);
				alamShowIntent.putExtra("category", ""
						+ listentity.get(i).getCategory());
				alamShowIntent.putExtra("content", ""
						+ listentity.get(i).getContent());
				alamShowIntent.putExtra("id", "" + id);
				alamShowIntent.putExtra("eventname", ""
						+ listentity.get(i).getDescription());
				alamShowIntent.putExtra("datetime", ""
						+ listentity.get(i).getDate());
				alamShowIntent.putExtra("audio",
						"" + listentity.get(i).getAudio());
				alamShowIntent.putExtra("emojiicon", listentity.get(i).getEmoji());

				// The reminder id is used as the request code, so CancelNotification can find this
				// alarm again with the same id.
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(
						mActivity, id, alamShowIntent, 0);

				Calendar systemcalender=Calendar.getInstance();
				long systemtimesinmillisecond=systemcalender.getTimeInMillis();
				long calendertimeinmsec=objCalendar.getTimeInMillis();
				
				
				// only reminders that are still in the future are scheduled
				if(calendertimeinmsec>systemtimesinmillisecond) 
				{
					objAlarmManager.set(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(), alarmPendingIntent);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// Writes the images stored in the restored database to files and clears them from the rows
	private void Copy_All_Images() {
		try {
			

			// Every row of the restored database is read; rows with a thumbnail have their images
			// moved out to files.
			listentity = databaseHandler.ShowAllData();
			
			for (int i = 0; i < listentity.size(); i++)
			{
				
				Log.d("backimg", "AA " + i);
				
				byte[] smallimg=listentity.get(i).getImgAry();
				byte[] largeimg=listentity.get(i).getImgArylarge();
				
				String fav;
				
				if(smallimg!=null)
				{
					Log.d("backimg_availbale", "AA " + i);
					
					// Both files get the same name, a fixed prefix plus the row index, so the
					// thumbnail and the full image pair by name; row 12 gets the prefix followed
					// by "12".
					String pathsmall="12345678"+i;
					String pathlarge="12345678"+i;
					
					
					
					try
					{
						 storage.createFile(foldernamesmall, pathsmall, smallimg);
						 storage.createFile(foldernamelarge, pathlarge, largeimg);
						 
					
					 
					}catch(Exception ex)
					{
						// A failed file write leaves the row as the backup has it, images included.
						ex.printStackTrace();
						continue;
					}
					// Keeps the favourite flag (the part before any comma) and appends the image
					// name, e.g. "1" and row 0 give "1,123456780".
					fav=listentity.get(i).getFavourite().split(",")[0]+","+pathsmall;
				}else
				{
					// Rows without a thumbnail keep their favourite value as stored.
					fav=listentity.get(i).getFavourite();
				}
				
				Log.d("backimg_fav", "AA " + fav);
				
				// Null arrays are written back so the row's stored images are cleared once they
				// exist as files.
				byte[] small = null;
				byte[] large = null;
				databaseHandler.UpdateItem_Backup(listentity.get(i).getCategory(), listentity.get(i).getContent(),
						listentity.get(i).getDescription(), small,  listentity.get(i).getDateid(), large,listentity.get(i).getDate(),
						listentity.get(i).getEmoji(), listentity.get(i).getAudio(), fav);
				
			}

		} catch (Exception e) {

			// Any exception here ends the loop; rows already updated keep their changes.
			e.printStackTrace();
		}
	}
}
