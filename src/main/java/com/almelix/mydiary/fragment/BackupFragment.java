/*
 * Lets the user pick diary entries, either secrets or reminders, write them to a text file on
 * external storage and hand that file to a mail app. onActivityCreated finds the views and opens
 * the database. Choosing a spinner item sets iflag and starts AsyncLoadLoadData, which fills
 * listentity on a background thread and posts messages to mHandler to show and hide the progress
 * dialog and then call ShowData. ShowData either shows an empty-state alert or builds a
 * MultiSelectionAdapter over listentity. The header button takes the checked rows, writes them
 * with generateNoteOnSD and opens a chooser with the file attached, and onDestroy closes the
 * database and deletes that file.
 */
package com.almelix.mydiary.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.constants.Alert;
import com.almelix.mydiary.MainActivity;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.MultiSelectionAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class BackupFragment extends Fragment{
	/**
	 * Rebuilt by setListView after each non-empty load and null until then, which is why the
	 * select-all handler checks it.
	 */
	MultiSelectionAdapter<ShowDataEntity> mAdapter;
	/**
	 * gpxfile is set by generateNoteOnSD and read by onDestroy to delete the written file.
	 */
	DatabaseHandler databaseHandler;List<String> mlist;File gpxfile;
	Button sendgmail;ListView list;ArrayList<ShowDataEntity> listentity;
	public static String TAG = FirstFragment.class.getName();
	/**
	 * The message must be set before SHOW_PROG_DIALOG is posted, because showProgDialog reads it.
	 */
	private String progress_dialog_msg = "";private ProgressDialog progress_dialog;
	private AsyncLoadLoadData asyncLoaddata;Spinner spinner;
	/**
	 * The value 2 must differ from SHOW_PROG_DIALOG (0) and HIDE_PROG_DIALOG (1), since
	 * handleMessage switches on it; iflag is 0 for secrets and 1 for reminders, as set by the
	 * spinner.
	 */
	private final int LOAD_CHAPTER_NUMBER_SUCCESS = 2;int iflag=0;
	/**
	 * Used only in the empty-list message, for example "You dont have any secret yet".
	 */
	Button buttosellectall;String typen="secret";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.first, container, false);
	}
	public static Fragment newInstance() {
		return new BackupFragment();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);list=(ListView)getActivity().findViewById(R.id.list_firstlayout);spinner=(Spinner) getActivity().findViewById(R.id.spindate_first);
		buttosellectall=(Button)getActivity().findViewById(R.id.buttosellectall);
		mlist = new ArrayList<String>();
		// Position 0 must stay "Secret" and position 1 "Reminder", because onItemSelected turns
		// the position straight into iflag.
		mlist.add("Secret");mlist.add("Reminder");
		MainActivity.getHeader().hideonlyshare();
		try
		{
			AdView adView = (AdView)getActivity().findViewById(R.id.adViewnn);
		    AdRequest adRequestn = new AdRequest.Builder().build();
		    adView.loadAd(adRequestn);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		MainActivity.getHeader().getAddreminder().setImageResource(R.drawable.viewbycalender);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, mlist);
        dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        // The Spinner reports its initial selection after layout, which fires onItemSelected for
        // position 0 and starts the first load of secrets.
        spinner.setAdapter (dataAdapter);MainActivity.setTitle("Backup(M)");
		try
        {
        	// If createdatabase fails, the IOException becomes an Error that stops the fragment.
        	databaseHandler = new DatabaseHandler(getActivity());
        	databaseHandler.createdatabase();   
        } catch (IOException e1) {
        	throw new Error("Unable to create database");
        }

        try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		MainActivity.getHeader().getAddreminder().setOnClickListener(new View.OnClickListener() {
			 @Override
			public void onClick(View v) {
				  // The backup file is written under the external storage directory, so nothing
				  // runs unless that storage is mounted.
				  Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   
				  if (isSDPresent==false) 				  
					  Toast.makeText(getActivity(), "Sorry ! You Dont have sd card", Toast.LENGTH_LONG).show();
				  					 
	                else 
	                {  
	                	// This is the field holding the loaded entries; if it was never loaded or
	                	// is empty, only a toast is shown.
	                	if(listentity==null || listentity.size()==0)
	                	{
	                		Toast.makeText(getActivity(), "Sorry ! You Dont have any data .Please add first", Toast.LENGTH_LONG).show();
	                	}
	                	else
	                	{
	                		try
	                		{
	                			// This local shadows the field and holds only the rows the user
	                			// has checked.
	                			ArrayList<ShowDataEntity> listentity = mAdapter.getCheckedItems();
	                			if(listentity.size()>0)
	                			{
	                				for(int i=0;i<listentity.size();i++)
	                				{
	                					Log.d("Dana", "AA "+listentity.get(i).getCategory());
	                					Log.d("Dana1", "AA "+listentity.get(i).getContent());
	                					Log.d("Dana2", "AA "+listentity.get(i).getDescription());	                					
	                				}                				
	                				// On a write failure generateNoteOnSD has already shown its
	                				// own toast, so the mail intent is skipped.
	                				if(!generateNoteOnSD("yoursecret.txt",listentity)) return;
			                		Log.d(MainActivity.class.getSimpleName(), "Selected Items: " + listentity.toString());
			                		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			                		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "emailaddress" });
			        				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
			        				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Body");
			        				// Rebuilds the same Secret_Diary/yoursecret.txt path that
			        				// generateNoteOnSD wrote; the folder and file names must stay
			        				// in step with that call.
			        				File root = new File(Environment.getExternalStorageDirectory(), "Secret_Diary");
			        				
			        				File gpxfile = new File(root, "yoursecret.txt");
			        				Uri emailUri = Uri.fromFile(gpxfile);
			        				emailIntent.putExtra(Intent.EXTRA_STREAM, emailUri);
			        				emailIntent.setType("text/plain");
			        				// the attachment is removed in onDestroy, after the mail app has read it
			        				startActivity(Intent.createChooser(emailIntent,
			        						"Send mail..."));
	                			}	
	                			else
	                    		{
	                    			Alert mAlert =new Alert();
	                				mAlert.alertOneBtn(getActivity(), "Error!!", "Please select atleast one.");
	                    		}   
	                		}
	                		catch (Exception e) 
		                	{
		                		e.printStackTrace();
		                	}
	                	}                    				
	                }                
			}
		});sendgmail=(Button) getActivity().findViewById(R.id.sendgmail);
		buttosellectall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing until a load has produced a non-empty list and so an adapter.
				if (mAdapter != null) mAdapter.SetAllChecked();				
			}
		});
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 loads secrets and any other position loads reminders; if a load is
				// already running, loadTask drops the request.
				if (position==0)
				{
					iflag=0;loadTask();
				}
				else
				{
					iflag=1;loadTask();
				}
				
				
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});		
		sendgmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
	}
	private void setListView() {
		// A new adapter over the freshly loaded listentity replaces the old one on every load.
		mAdapter = new MultiSelectionAdapter<ShowDataEntity>(getActivity(), listentity); 
		list.setAdapter(mAdapter); 	
	}
	
	/**
	 * Writes each entry as a block of Category, Content and Description preceded by a blank line,
	 * so two selected entries give two blocks. FileWriter without append replaces any earlier file
	 * of the same name. Returns true on success, and on any exception shows a toast and returns
	 * false.
	 */
	protected boolean generateNoteOnSD(String sFileName, ArrayList<ShowDataEntity> listentity2) {
		try
	    {
	        File root = new File(Environment.getExternalStorageDirectory(), "Secret_Diary");
	        // If mkdirs cannot create the folder, the FileWriter below throws and the outer catch
	        // reports the failure.
	        if (!root.exists()) {
	            root.mkdirs();
	        }
	        // Kept in the field so onDestroy can delete the file later.
	        gpxfile = new File(root, sFileName);
	        FileWriter writer = new FileWriter(gpxfile);
	        try {
	        for(int i=0;i<listentity2.size();i++)
			{
				Log.d("Dana", "AA "+listentity2.get(i).getCategory());
				Log.d("Dana1", "AA "+listentity2.get(i).getContent());
				Log.d("Dana2", "AA "+listentity2.get(i).getDescription());
				writer.append("\n\nCategory: " + listentity2.get(i).getCategory()+"\n Content: "+listentity2.get(i).getContent()+"\nDescription: "+listentity2.get(i).getDescription());	        
			}
	        writer.flush();
	        } finally {
	            writer.close();
	        }
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	        Toast.makeText(getActivity(), "Sorry ! The backup file could not be written", Toast.LENGTH_LONG).show();
	        return false;
	    }
		return true;
	}
	private void InitAction()
	{
		try
		{
		   String TESTSTRING = new String("Hello Android");
		   FileOutputStream fOut = getActivity().openFileOutput("samplefile.txt",Context.MODE_WORLD_READABLE);
		   OutputStreamWriter osw = new OutputStreamWriter(fOut); 
		   osw.write(TESTSTRING);
		   osw.flush();
		   osw.close();
		   FileInputStream fIn = getActivity().openFileInput("samplefile.txt"); 
		   InputStreamReader isr = new InputStreamReader(fIn); 
		   char[] inputBuffer = new char[TESTSTRING.length()];
		   isr.read(inputBuffer);
		   String readString = new String(inputBuffer); 
		   boolean isTheSame = TESTSTRING.equals(readString);
		   Log.i("File Reading stuff", "success = " + isTheSame);

		}
		catch (Exception e)
		{
		   e.printStackTrace();
		}
	}
	public void onDestroy() {
		super.onDestroy();
		Log.d("destr", "backup");
		// Closes the database opened in onActivityCreated.
		databaseHandler.close();
		try 
		{
			// gpxfile is null until a backup has been written; in that case delete throws a
			// NullPointerException, which the catch absorbs.
			gpxfile.delete();
		} 
		catch (Exception e) {
			e.printStackTrace();

		}
	};
	
	private void loadTask() {
		// Only one load runs at a time. A fresh task is needed because an AsyncTask instance can
		// execute only once, and a spinner change made while a load is RUNNING is dropped.
		if (asyncLoaddata == null
				|| asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoaddata = new AsyncLoadLoadData();
			asyncLoaddata.execute();
		}
	}	
	class AsyncLoadLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;
		@Override
		protected Void doInBackground(Void... params) {
			progress_dialog_msg = "loading";
			// Posted from the background thread; the dialog is shown when mHandler processes the
			// message.
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
			// iflag is read on the background thread; any value other than 0 or 1 leaves
			// listentity unchanged.
			switch (iflag) {
			case 0:		
				typen="secret";
				// listentity is replaced off the UI thread; ShowData reads it only after
				// LOAD_CHAPTER_NUMBER_SUCCESS arrives, which is posted after this returns.
				listentity=databaseHandler.ShowAllData();
				break;
			case 1:
				typen="reminder";
				listentity=databaseHandler.ShowAllReminderData();
				break;

			}			
			return null;
		}

		protected void onPostExecute(Void result) {
			try {
				// Both messages go to the same Handler, so they are handled in order: the dialog
				// is dismissed before the list or the empty alert appears.
				mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
				mHandler.sendEmptyMessage(LOAD_CHAPTER_NUMBER_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void showProgDialog() {
		// A new dialog is built on every show, replacing the earlier reference that hideProgDialog
		// dismisses.
		progress_dialog = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progress_dialog = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
		} else {
			progress_dialog = new ProgressDialog(getActivity());
		}
		progress_dialog.setMessage(progress_dialog_msg);
		// Not cancelable, so the user cannot dismiss the dialog while the load runs.
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	// runs the loader's dialog and list updates on the UI thread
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
			case LOAD_CHAPTER_NUMBER_SUCCESS:
				try {
					ShowData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well after this
			// callback.
			return false;
		}
	});
	protected void ShowData() {
		// For an empty list the send button is hidden and the old adapter removed, so no stale
		// rows stay selectable.
		if(listentity.size()==0)
		{
			sendgmail.setVisibility(View.GONE);list.setAdapter(null);
			ShowNoValue("You dont have any "+typen+" yet","Alert!!");
		}
		else
		{
			setListView();		
		}
	}
	private void hideProgDialog() {
		// progress_dialog is null before the first load shows it.
		if (progress_dialog != null) {
			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * NewApi is suppressed because the themed constructor is used only behind the Honeycomb SDK
	 * check.
	 */
	@SuppressLint("NewApi")
	protected void ShowNoValue(String message, String title) {
		AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // ProgressDialog inherits THEME_HOLO_LIGHT from AlertDialog, so this is the same light
            // theme used for the other dialogs.
            alertDialogBuilder = new AlertDialog.Builder(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
        } else {
             alertDialogBuilder = new AlertDialog.Builder(getActivity());
        }
    	 // set title
		alertDialogBuilder.setIcon(R.drawable.alertmsgall);
    	    alertDialogBuilder.setTitle(title);
 
    		    // set dialog message
    	    alertDialogBuilder
    		.setMessage(message)
    		.setCancelable(false)
    		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
    		    // The dialog is not cancelable, so this button is the only way to close it.
    		    public void onClick(DialogInterface dialog,int id) {
    		    	
    				dialog.dismiss();
    		    }
    		  });
 
    		// create alert dialog
    		AlertDialog alertDialog = alertDialogBuilder.create();
 
    		// show it
    		alertDialog.show();
		
	}
}
