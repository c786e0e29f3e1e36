/*
 * Lets the user copy the app's SQLite diary database into a backup folder on device storage and
 * lists the backups already there. On activity creation it asks for write-storage permission if
 * needed, and only after permission is granted does it pick a storage root, create the folders and
 * show the list. The options menu turns one item into a "Backup" action and another into a
 * shortcut to the app's permission settings. initDirectry fills the shared storage and folder-name
 * fields, so every listing or backup path calls it first.
 */
package com.almelix.mydiary.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.BackupRestoreAdapter;
import com.almelix.secret.adapter.MultiSelectionAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.MarshMallowPermission;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BackupRestoreDb extends Fragment {
	/**
	 * Left empty until Backup fills it with the app's databases directory, which always ends in a
	 * slash.
	 */
	private String DB_PATH = "";
	private static String DB_NAME = "stdiary.sqlite";
	public static String TAG = BackupRestoreDb.class.getName();
	DatabaseHandler databaseHandler;
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";
	/**
	 * Null until initDirectry runs; showListData and the backup dialog both call initDirectry
	 * before touching it.
	 */
	Storage storage = null;
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 42;
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_SHOW_DIALOG = 45;
	private final int LOAD_CHAPTER_NUMBER_SUCCESS = 2;
	ListView list;
	MultiSelectionAdapter<ShowDataEntity> mAdapter;
	Button sendgmail;
	Button buttosellectall;
	String foldername;
	String foldernamelarge;
	String foldernamesmall;
	ArrayList<ShowDataEntity> listentity;
	/**
	 * Static, so the newest adapter built by any instance of this fragment replaces the previous
	 * one.
	 */
	public static BackupRestoreAdapter adpt;
	File gpxfile;
	/**
	 * Relative folder under the chosen storage root where backup copies are written and listed;
	 * which name it gets depends on whether external storage was writable.
	 */
	String dbdirectryname = "";
	Typeface tf;
	MarshMallowPermission marshMallowPermission;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.backuprestore, container, false);
	}

	public static Fragment newInstance() {
		return new BackupRestoreDb();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Kept in tf because showDialog reuses it, so that dialog must only open after this method
		// has run.
		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"MontserratRegular.ttf");

		setHasOptionsMenu(true);
		// Ad loading is wrapped so that a missing ad view or load failure is only logged and the
		// rest of setup still runs.
		try {
			AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
			AdRequest adRequestn = new AdRequest.Builder().build();
			adView.loadAd(adRequestn);
		} catch (Exception e) {
			e.printStackTrace();
		}

		list = (ListView) getActivity().findViewById(R.id.listbackrestore);
		marshMallowPermission = new MarshMallowPermission(getActivity());
		// Without permission the list is left empty here; onRequestPermissionsResult fills it
		// later if the user grants access.
		if (!marshMallowPermission.checkPermissionForExternalStorage()) {
			requestPermissions(
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
		} else {

			showListData();
		}

	}

	private void showListData() {
		// Must come first: it sets storage and dbdirectryname, which the next line reads.
		initDirectry();
		setHasOptionsMenu(true);
		List<File> files = storage.getNestedFiles(dbdirectryname);

		Log.d("nnn", "nn" + files.size());

		for (int i = 0; i < files.size(); i++) {
			Log.d("name", "A " + files.get(i).getName());
		}

		// With no backups the adapter is never set, so the list keeps whatever adapter it had
		// before, or none.
		if (files.size() != 0) {
			adpt = new BackupRestoreAdapter(getActivity(), files, storage,
					dbdirectryname, foldernamesmall, foldernamelarge);
			list.setAdapter(adpt);
		}
	}

	private void initDirectry() {
		// External storage is used when writable; otherwise the app's internal storage gets flat
		// folder names instead of nested ones, and the folder fields are set to match either way.
		if (SimpleStorage.isExternalStorageWritable()) {
			// we have extSdCard
			storage = SimpleStorage.getExternalStorage();
			foldernamelarge = ".Secret_Diary_Sharper/.Images";
			foldernamesmall = ".Secret_Diary_Sharper/.Thumb_Images";
			Log.d("external", "Rjjj");
			foldername = ".Secret_Diary_Sharper/.Images";
			storage.createDirectory(".Secret_Diary_Sharper/.Images");
			storage.createDirectory(".Secret_Diary_Sharper/.Thumb_Images");
			storage.createDirectory("Secret_Diary");
			storage.createDirectory("Secret_Diary/Dbdirectry");
			dbdirectryname = "Secret_Diary/Dbdirectry";
		} else {
			// Your device has no external storage.
			storage = SimpleStorage.getInternalStorage(getActivity());
			Log.d("internal", "Rjjjvfdbfd");
			foldername = "Secret_Diary_Sharper_Images";
			storage.createDirectory("Secret_Diary_Sharper_Images");
			storage.createDirectory("Secret_Diary_Sharper_Thumb_Images");
			storage.createDirectory("Secret_Diary");
			storage.createDirectory("Secret_Diary_Dbdirectry");
			dbdirectryname = "Secret_Diary_Dbdirectry";

			foldernamelarge = "Secret_Diary_Sharper_Images";
			foldernamesmall = "Secret_Diary_Sharper_Thumb_Images";
		}
	}

	/**
	 * Creates and opens the database through DatabaseHandler, then calls deleteAllDatabase on it;
	 * a create failure becomes an Error and an open failure is rethrown unchanged.
	 */
	protected void Restore() {
		DatabaseHandler databaseHandlerold;

		try {
			databaseHandlerold = new DatabaseHandler(getActivity());
			databaseHandlerold.createdatabase();

		} catch (IOException e) {
			throw new Error("Unable to create database");
		}

		try {

			databaseHandlerold.opendatabase();

		} catch (SQLException sqle) {
			throw sqle;

		}

		databaseHandlerold.deleteAllDatabase();

	}

	/**
	 * Copies the database file byte for byte into dbdirectryname; position is only used for the
	 * fallback file name.
	 */
	protected void Backup(int position) {

		try {

			// From API 17 the data directory comes from ApplicationInfo; older versions build the
			// conventional path from the package name.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				DB_PATH = getActivity().getApplicationInfo().dataDir
						+ "/databases/";
			} else {
				DB_PATH = "/data/data/" + getActivity().getPackageName()
						+ "/databases/";
			}

			String inFileName = DB_PATH + DB_NAME;
			File dbFile = new File(inFileName);
			FileInputStream fis = new FileInputStream(dbFile);

			String mydate = DateFormat.getDateTimeInstance().format(
					Calendar.getInstance().getTime());

			InputStream in = new BufferedInputStream(new FileInputStream(dbFile));
			// The whole database is loaded into memory before writing, so the copy is as large in
			// RAM as the file on disk.
			byte[] alldata = ReadByteFromInputStream(in);
			in.close();
			fis.close();

			// The file is named after the current date and time in the default locale format. If
			// creating it throws, a numbered name is used instead; with three existing backups
			// showBackupDialog passes 3, giving Backup4.sqlite.
			try {
				String filename = mydate + ".sqlite";
				storage.createFile(dbdirectryname, filename, alldata);
			} catch (Exception e) {
				// fall back to a numbered name when the date-based name cannot be used
				storage.createFile(dbdirectryname, "Backup"
						+ (position + 1) + ".sqlite", alldata);

				Log.e("ErrorInsert", "A " + e.getMessage());

			}

		} catch (Exception e) {
			e.printStackTrace();
			ShowNoValue("Sorry ! The backup could not be made", "Alert!!");
		}

	}

	/**
	 * Reads the stream in 1024-byte chunks until read returns -1. An empty stream gives a
	 * zero-length array, and an IOException stops reading but still returns the bytes gathered so
	 * far.
	 */
	private byte[] ReadByteFromInputStream(InputStream in) {
		int nRead;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		byte[] data = new byte[1024];

		try {
			while ((nRead = in.read(data, 0, data.length)) != -1) {

				buffer.write(data, 0, nRead);
				buffer.flush();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return buffer.toByteArray();

	}

	@SuppressLint("NewApi")
	protected void ShowNoValue(String msg, String title) {
		AlertDialog.Builder alertDialogBuilder;
		// The Holo light theme constructor only exists from API 11, hence the version check and
		// the lint suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(getActivity());
		}
		// set icon
		alertDialogBuilder.setIcon(R.drawable.alertmsgall);
		// set title
		alertDialogBuilder.setTitle(title);
		// set dialog message
		alertDialogBuilder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		// The permission-settings item is shown only on API 23 and later, and only while storage
		// permission is missing; older versions grant it at install time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!marshMallowPermission.checkPermissionForExternalStorage()) {
				menu.findItem(R.id.menu_1)
						.setIcon(R.drawable.ic_action_settings)
						.setTitle("App Permission Settings").setVisible(true)
						.setEnabled(true);
			} else {
				menu.findItem(R.id.menu_1)
						.setIcon(R.drawable.ic_action_settings)
						.setTitle("App Permission Settings").setVisible(false)
						.setEnabled(true);
			}
		} else {

			menu.findItem(R.id.menu_1).setIcon(R.drawable.ic_action_settings)
					.setTitle("App Permission Settings").setVisible(false)
					.setEnabled(true);
		}
		// The shared action_settings item is retitled and reused as the Backup button in this
		// screen.
		menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true)
				.setIcon(R.drawable.ic_action_accept).setTitle("Backup");
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_1:
			showDialog(getActivity());

			break;
		case R.id.action_settings:
			// If permission is missing, the backup dialog is deferred: request code 45 makes
			// onRequestPermissionsResult open it once access is granted.
			if (!marshMallowPermission.checkPermissionForExternalStorage()) {
				requestPermissions(
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						EXTERNAL_STORAGE_PERMISSION_REQUEST_SHOW_DIALOG);

			} else {
				showBackupDialog();
			}
			break;

		default:
			break;
		}

		// The superclass result is returned for every item, including the two handled here.
		return super.onOptionsItemSelected(item);
	}

	private void showBackupDialog() {
		new AlertDialog.Builder(getActivity())
		.setMessage(
				"It will backup your current data "
				+ ".Your can restore it any time")
				.setTitle("Backup db")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								dialog.dismiss();
								// The folder count taken before the backup only feeds Backup's
								// fallback name. The list is then re-read, and the adapter is
								// replaced even when the folder is still empty, unlike
								// showListData.
								initDirectry();
								List<File> filesold = storage
										.getNestedFiles(dbdirectryname);
								Backup(filesold.size());
								List<File> files = storage
										.getNestedFiles(dbdirectryname);

								Log.d("nnn", "nn" + files.size());

								for (int i = 0; i < files.size(); i++) {
									Log.d("name", "A "
											+ files.get(i).getName());
								}

								adpt = new BackupRestoreAdapter(getActivity(),
										files, storage, dbdirectryname,
										foldernamesmall, foldernamelarge);
								list.setAdapter(adpt);
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Builds the custom permission-help dialog, applies tf to each text view, and wires its two
	 * text buttons; it cannot be cancelled by touching outside, so one of them must be pressed.
	 */
	public void showDialog(Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_settings);
		TextView textView2_info = (TextView) dialog
				.findViewById(R.id.textView2_info);
		
		TextView textView2_inf_camera = (TextView) dialog
				.findViewById(R.id.textView2_inf_camera);
		
		TextView text2_microfone = (TextView) dialog
				.findViewById(R.id.text2_microfone);
		
		TextView text2_storage = (TextView) dialog
				.findViewById(R.id.text2_storage);

		textView2_info.setTypeface(tf);
		
		textView2_inf_camera.setTypeface(tf);
		
		text2_microfone.setTypeface(tf);
		
		text2_storage.setTypeface(tf);
		

		TextView textView2_step1 = (TextView) dialog
				.findViewById(R.id.textView2_step1);

		TextView textView_howtodo = (TextView) dialog
				.findViewById(R.id.textView_howtodo);
		
		TextView textView2_step2 = (TextView) dialog
				.findViewById(R.id.textView2_step2);
		
		

		textView2_step1.setTypeface(tf);
		
		textView_howtodo.setTypeface(tf);
		
		textView2_step2.setTypeface(tf);
		
		TextView info_ok_settings = (TextView) dialog
				.findViewById(R.id.info_ok_settings);

		TextView info_cancel = (TextView) dialog.findViewById(R.id.info_cancel);

		info_ok_settings.setTypeface(tf);
		info_cancel.setTypeface(tf);

		TextView textView_dl_main = (TextView) dialog
				.findViewById(R.id.textView_dl_main);

		textView_dl_main.setTypeface(tf);

		info_ok_settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Opens the system details page for this package so the user can grant storage
				// permission by hand; request code 10 is not handled in this fragment.
				Intent intent = new Intent(
						android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getActivity()
						.getPackageName(), null);
				intent.setData(uri);
				startActivityForResult(intent, 10);

			}
		});

		info_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked, since each request here asks for the single
		// write-storage permission. An empty result array, which Android can return when a request
		// is interrupted, is treated as denied.
		switch (requestCode) {
		case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showListData();
			}

			break;

		case EXTERNAL_STORAGE_PERMISSION_REQUEST_SHOW_DIALOG:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showBackupDialog();
			}

			break;

		default:

			break;
		}
	}

}
