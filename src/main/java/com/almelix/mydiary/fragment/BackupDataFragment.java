/*
 * Lets the user pick saved secret or reminder entries from a local database, write the ticked ones
 * to a text file on external storage and hand that file to an email chooser. onActivityCreated
 * opens the database and wires two tabs; each tab sets iflag and calls loadTask. AsyncLoadLoadData
 * then reads the matching list into listentity and typen in the background, and ShowData shows
 * either an empty-state message or a MultiSelectionAdapter. The accept menu item checks the
 * storage permission and, once it is granted, runs showTheBAckupDialog, which passes the checked
 * items to generateNoteOnSD. onDestroy closes the database and deletes the file that gpxfile last
 * pointed to.
 */
package com.almelix.mydiary.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.capricorn.MainActivity;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.constants.Alert;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.MultiSelectionAdapter;
import com.utils.MarshMallowPermission;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class BackupDataFragment extends Fragment {

	public static String TAG = BackupDataFragment.class.getName();
	Spinner spinner;
	Button sendgmail, buttosellectall;
	TextView txt_novalueall, txt_secret_footer, txt_reminder_footer;
	RelativeLayout viewsc_novaluerl;
	ListView list;
	/**
	 * Last backup file written by either generate method; onDestroy deletes whatever this points
	 * to.
	 */
	File gpxfile;
	private AsyncLoadLoadData asyncLoaddata;
	/**
	 * Replaced by each background load and null until the first load finishes, which is why
	 * showTheBAckupDialog checks for null.
	 */
	ArrayList<ShowDataEntity> listentity;
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";
	DatabaseHandler databaseHandler;
	/**
	 * Built by setListView only when a load returns entries, so it stays null until the first
	 * non-empty list arrives.
	 */
	MultiSelectionAdapter<ShowDataEntity> mAdapter;
	List<String> mlist;
	private final int LOAD_CHAPTER_NUMBER_SUCCESS = 2;
	/**
	 * Tab selector read by the background task: 0 loads secrets, 1 loads reminders.
	 */
	int iflag = 0;
	/**
	 * Set together with listentity and used as the noun in the empty-list message.
	 */
	String typen = "secret";
	/**
	 * Message codes dispatched by mHandler; 0 shows the progress dialog and 1 hides it.
	 */
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;

	// Shows or hides the progress dialog depending on the message code
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROG_DIALOG:
				showProgDialog();
				break;
			case HIDE_PROG_DIALOG:
				hideProgDialog();
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.backupdata, container, false);
	}

	public static Fragment newInstance() {
		return new BackupDataFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		buttosellectall=(Button)getActivity().findViewById(R.id.buttosellectall);
		// Ad setup sits in its own try so that a missing ad view or a failed request cannot stop
		// the rest of the setup.
		try {
			AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
			AdRequest adRequestn = new AdRequest.Builder().build();
			adView.loadAd(adRequestn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		list = (ListView)getActivity().findViewById(R.id.list_firstlayout);

		try {
			// createdatabase must run before opendatabase; an IOException becomes an Error, so the
			// fragment cannot run without its database.
			databaseHandler = new DatabaseHandler(getActivity());
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		
		txt_secret_footer = (TextView) getActivity().findViewById(R.id.txt_secret_footer);
		txt_reminder_footer = (TextView) getActivity().findViewById(R.id.txt_reminder_footer);
		txt_secret_footer.setBackgroundColor(getResources().getColor(R.color.green_app));
		txt_reminder_footer.setBackgroundColor(getResources().getColor(R.color.Blue2));
		
		txt_novalueall = (TextView) getActivity().findViewById(R.id.txt_novalueall);
		viewsc_novaluerl = (RelativeLayout) getActivity().findViewById(R.id.viewsc_novaluerl);
		txt_novalueall.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		// Starts on the secrets tab, matching the footer colours set just above.
		iflag = 0;
		loadTask();
		// Needed so that onPrepareOptionsMenu and onOptionsItemSelected are called for this
		// fragment.
		setHasOptionsMenu(true);
		
		RelativeLayout rl_secret_backupp=(RelativeLayout)getActivity().findViewById(R.id.rl_secret_backuppn);
		RelativeLayout rl_reminderr_backupp=(RelativeLayout)getActivity().findViewById(R.id.rl_reminderr_backuppn);
		rl_secret_backupp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The selected tab's footer turns green and the other turns blue; the reminder
				// listener below does the reverse.
				txt_secret_footer.setBackgroundColor(getResources().getColor(R.color.green_app));
				txt_reminder_footer.setBackgroundColor(getResources().getColor(R.color.Blue2));
				iflag = 0;
				loadTask();
			}
		});
		
		
		rl_reminderr_backupp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				txt_secret_footer.setBackgroundColor(getResources().getColor(R.color.Blue2));
				txt_reminder_footer.setBackgroundColor(getResources().getColor(R.color.green_app));
				iflag = 1;
				loadTask();
			}
		});
		
		sendgmail=(Button)getActivity().findViewById(R.id.sendgmail);
		buttosellectall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The null check covers taps made before any non-empty list has been loaded.
				if (mAdapter != null) mAdapter.SetAllChecked();
				
			}
		});
		sendgmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void setListView() {
		// A new adapter wraps the current list on every load, so checkbox selections from the
		// previous tab are not kept.
		mAdapter = new MultiSelectionAdapter<ShowDataEntity>(getActivity(), listentity);
		list.setAdapter(null);
		list.setAdapter(mAdapter);
	}

	/**
	 * Writes each entry to Secret_Diary/sFileName with a PrintWriter, then opens a chooser with
	 * the file attached; on a write failure it shows a toast and returns before the chooser.
	 */
	protected void generateNoteOnSD_new(String sFileName,ArrayList<ShowDataEntity> listentity) {
		File root = Environment.getExternalStorageDirectory(); 
		File dir = new File (root.getAbsolutePath() + "/Secret_Diary");
		dir.mkdirs();
		// Assigns both the local and the field, so onDestroy can delete this file later.
		File file = gpxfile = new File(dir, sFileName);
		try {
		  FileOutputStream f = new FileOutputStream(file);
		  PrintWriter pw = new PrintWriter(f);
		  for (int i = 0; i < listentity.size(); i++) {
			  // An entry with category "Work", content "A" and description "B" becomes
			  // "\n\nCategory: Work\n Content: A\nDescription: B", so entries are separated by a
			  // blank line.
			  pw.print("\n\nCategory: "+listentity.get(i).getCategory()+"\n Content: "+listentity.get(i).getContent()+"\nDescription: "+listentity.get(i).getDescription());
		  }
		  pw.flush();
		  pw.close();
		  f.close();
		} catch (FileNotFoundException e) {
		  e.printStackTrace();
		  Log.i(TAG, "******* File not found. Did you" +
		    " add a WRITE_EXTERNAL_STORAGE permission to the   manifest?");
		  Toast.makeText(getActivity(), "Sorry ! The backup file could not be written", Toast.LENGTH_LONG).show();
		  return;
		} catch (IOException e) {
		  e.printStackTrace();
		  Toast.makeText(getActivity(), "Sorry ! The backup file could not be written", Toast.LENGTH_LONG).show();
		  return;
		}

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// startActivity here is called with a fragment context, and the flag lets the chooser
		// start in a new task.
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String to[] = { "emailaddress" };
		emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");

		File dir2 = new File (root.getAbsolutePath() + "/Secret_Diary");
		dir2.mkdirs();
		// Rebuilt from the same directory and sFileName, so the URI points at the file that was
		// just written.
		File file2 = new File(dir2, sFileName);
		Uri emailUri = Uri.fromFile(file2);
		emailIntent.putExtra(Intent.EXTRA_STREAM, emailUri);
		emailIntent.setType("text/plain");
		// the attachment is removed in onDestroy, after the mail app has read it
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Same output format as generateNoteOnSD_new, but written with a FileWriter whose inner
	 * finally closes it even if an append fails; any exception shows a toast and skips the email
	 * step.
	 */
	protected void generateNoteOnSD(String sFileName, ArrayList<ShowDataEntity> listentity) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					"Secret_Diary");
			// mkdirs runs only when the Secret_Diary folder is missing.
			if (!root.exists()) {
				root.mkdirs();
			}
			gpxfile = new File(root, sFileName);
			FileWriter writer = new FileWriter(gpxfile);
			try {
				for (int i = 0; i < listentity.size(); i++) {
					writer.append("\n\nCategory: "+listentity.get(i).getCategory()+"\n"+" Content: "+listentity.get(i).getContent()+
							"\nDescription: "+listentity.get(i).getDescription());
				}
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "Sorry ! The backup file could not be written", Toast.LENGTH_LONG).show();
			return;
		}
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String to[] = { "emailaddress" };
		emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
		File root = new File(Environment.getExternalStorageDirectory(),
		"Secret_Diary");
		// This local hides the field and uses a fixed name, so the attachment is the written file
		// only when sFileName is "yoursecret.txt", which is the name showTheBAckupDialog passes.
		File gpxfile = new File(root, "yoursecret.txt");
		Uri emailUri = Uri.fromFile(gpxfile);
		emailIntent.putExtra(Intent.EXTRA_STREAM, emailUri);
		emailIntent.setType("text/plain");
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Writes "Hello Android" to an app-private file, reads back the same number of chars and logs
	 * whether the two strings match.
	 */
	private void InitAction() {
		try {
			
			String TESTSTRING = new String("Hello Android");

			FileOutputStream fOut = getActivity().openFileOutput("samplefile.txt",
			                                                    Context.MODE_PRIVATE);

			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			// Write the string to the file
			osw.write(TESTSTRING);

			/* ensure that everything is
			 * really written out and close */
			osw.flush();
			osw.close();

			FileInputStream fIn = getActivity().openFileInput("samplefile.txt");

			InputStreamReader isr = new InputStreamReader ( fIn ) ;

			/* Prepare a char-Array that will
			 * hold the chars we read back in. */
			char[] inputBuffer = new char[TESTSTRING.length()];

			// Fill the Buffer with data from the file
			isr.read(inputBuffer);

			// Transform the chars to a String
			String readString = new String(inputBuffer);

			// Check if we read back the same chars that we had written out

			boolean isTheSame = TESTSTRING.equals(readString);

			Log.i("File Reading stuff", "success = " + isTheSame);

			} catch (Exception e) {

			        e.printStackTrace();

			}
		}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("destr", "backup");
		// Closes the handle that was opened in onActivityCreated.
		databaseHandler.close();
		try {
			// Removes the most recent backup file, so the exported text does not stay on shared
			// storage after the fragment is gone.
			if (gpxfile != null) {
				gpxfile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadTask() {
		// An AsyncTask instance can run only once, so a new one is created for each load; a tab
		// tap while a load is still running is ignored.
		if (asyncLoaddata == null || asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoaddata = new AsyncLoadLoadData();
			asyncLoaddata.execute();
		}
	}

	class AsyncLoadLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Sets the text that showProgDialog would show.
			progress_dialog_msg = "loading";

				Log.d(TAG,"AA");
				// Any iflag other than 0 or 1 leaves listentity and typen unchanged.
				switch (iflag) {
				case 0:
					typen="secret";
					listentity = databaseHandler.ShowAllData();
					Log.d(TAG,"sect "+listentity.size());
					break;
				case 1:
					typen="reminder";
					listentity = databaseHandler.ShowAllReminderData();
					Log.d(TAG,"rmnd "+listentity.size());
					break;
				}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the UI thread, so ShowData can touch views; any exception from it is printed
			// and the views stay as they were.
			try {
				ShowData();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}
	
	/**
	 * Creates a new dialog each time, with the Holo light theme on API 11 and above. It cannot be
	 * cancelled, so only hideProgDialog closes it.
	 */
	private void showProgDialog() {
		try {
			progress_dialog = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progress_dialog = new ProgressDialog(getActivity(),
						ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				progress_dialog = new ProgressDialog(getActivity());

			}

			progress_dialog.setMessage(progress_dialog_msg);
			progress_dialog.setCancelable(false);
			progress_dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void ShowData() {	
	
		// For an empty list the placeholder replaces the list; on the reminders tab, for example,
		// it reads "You dont have any reminder yet".
		if (listentity.size() == 0) {
			Log.d(TAG, "sfffff"+listentity.size());
			viewsc_novaluerl.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			// sendgmail is hidden in both branches, so sending starts from the accept menu item.
			sendgmail.setVisibility(View.GONE);
			list.setAdapter(null);
			
			txt_novalueall.setText("You dont have any "+typen+" yet");
			
		} else {

			Log.d(TAG, "seccccccc "+listentity.size());
			list.setVisibility(View.VISIBLE);
			viewsc_novaluerl.setVisibility(View.GONE);
			sendgmail.setVisibility(View.GONE);
			 setListView();
			 
		}

	}
	private void hideProgDialog() {
		try {
			// Dismisses only a dialog that exists and is showing, so an extra hide call is
			// harmless.
			if (progress_dialog != null && progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	protected void ShowNoValue(String message, String title) {
		AlertDialog.Builder alertDialogBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(getActivity());
		}

		alertDialogBuilder.setIcon(R.drawable.alertmsgall);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

							}
						});
		
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();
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
		// Hides the activity's five other menu items and gives action_settings an accept icon,
		// since that item triggers the backup here.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setIcon(R.drawable.ic_action_accept);
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
		case R.id.action_settings:
			MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
			// Request code 149 is matched in onRequestPermissionsResult, which resumes the backup
			// once the permission is granted.
			if (!marshMallowPermission.checkPermissionForExternalStorage()) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 149);
			} else {
				showTheBAckupDialog();
			}
			
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showTheBAckupDialog() {
		// Backup needs external storage in the MEDIA_MOUNTED state; any other state shows a toast.
		Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

		if(!isSDPresent) {
			Toast.makeText(getActivity(), "Sorry ! You Dont have sd card", Toast.LENGTH_LONG).show();
		}else{
			if (this.listentity == null || this.listentity.size() == 0) {
				Toast.makeText(getActivity(), "Sorry ! You Dont have any backup data .Please add first", Toast.LENGTH_LONG) .show();
			} else{
				try {
					// Only ticked rows are exported; this local hides the field, which holds the
					// full loaded list.
					ArrayList<ShowDataEntity> listentity = mAdapter.getCheckedItems();
					if(listentity.size()>0){
						// The fixed name matches the attachment path that generateNoteOnSD builds.
						generateNoteOnSD("yoursecret.txt",listentity);
						Log.d(MainActivity.class.getSimpleName(), "Selected Items: " + listentity.size());
					}
					else{
						Alert mAlert = new Alert();
						mAlert.alertOneBtn(getActivity(), "Error!!", "Please select atleast one.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 149:
				Toast.makeText(getActivity(), "Permission", Toast.LENGTH_SHORT).show();
				// Only the first result is checked because a single permission was requested; if
				// it is denied, the user sees just the toast.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showTheBAckupDialog();
				}
				break;
		}
	}
}
