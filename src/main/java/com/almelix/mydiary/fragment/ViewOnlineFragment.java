/*
 * Shows the signed-in user's entries fetched from the server. onActivityCreated finds the grid,
 * picks external or internal image storage and starts GetOnlineEntries. That task shows a blocking
 * progress dialog, downloads the entries off the UI thread and, back on the UI thread, builds a
 * ViewOnlineAdapter kept in the static adapter field. onResume starts the download again when the
 * online status flag reads "yes".
 */
package com.almelix.mydiary.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.ViewOnlineAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.ConstantUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.UserFunctions;

import java.util.ArrayList;

/**
 * The logged-in user's entries on the server (user_id from "SoundSettings"), as a list.
 */
public class ViewOnlineFragment extends Fragment {

	/** Refreshed by ViewOnlineAdapter after a delete on this screen. */
	public static ViewOnlineAdapter adapter;
	/**
	 * Replaced by the result of each download.
	 */
	ArrayList<ShowDataEntity> listentity;
	Storage storage;
	String foldernamesmall, foldernamelarge;
	GridView grid_viewonline;
	ProgressDialog progress_dialog;

	public static Fragment newInstance() {
		return new ViewOnlineFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.viewonline, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		grid_viewonline = (GridView) getActivity().findViewById(R.id.grid_viewonline);
		grid_viewonline.setEmptyView(getActivity().findViewById(R.id.txt_novalue_viewonline));
		// Writable external storage gets hidden dot-folders; otherwise the app's internal storage
		// gets plain folder names. The adapter is given the storage and these two names.
		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
			foldernamelarge = ".Secret_Diary_Sharper/.Images";
			foldernamesmall = ".Secret_Diary_Sharper/.Thumb_Images";
		} else {
			storage = SimpleStorage.getInternalStorage(getActivity());
			foldernamelarge = "Secret_Diary_Sharper_Images";
			foldernamesmall = "Secret_Diary_Sharper_Thumb_Images";
		}
		new GetOnlineEntries().execute();
	}

	/** EditOnlineActivity sets the online status to "yes" after an edit: the entries are fetched again. */
	@Override
	public void onResume() {
		super.onResume();
		if (SavedSharedPrefrence.getonlinetatus_online(getActivity()).equals("yes")) {
			// The flag is reset before the download starts, so later resumes do not fetch again
			// until it is set to "yes" once more.
			SavedSharedPrefrence.saveonlinetatus_online(getActivity(), "no");
			new GetOnlineEntries().execute();
		}
	}

	private class GetOnlineEntries extends AsyncTask<String, Void, ArrayList<ShowDataEntity>> {
		/**
		 * Read when the task is created, on the UI thread; with no saved user_id, getAllData is
		 * called with an empty string.
		 */
		String user_id = getActivity().getSharedPreferences("SoundSettings", Context.MODE_PRIVATE)
				.getString("user_id", "");

		@Override
		protected void onPreExecute() {
			progress_dialog = new ProgressDialog(getActivity());
			progress_dialog.setMessage("Please wait.");
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			progress_dialog.setCancelable(false);
			progress_dialog.show();
		}

		@Override
		protected ArrayList<ShowDataEntity> doInBackground(String... params) {
			return new UserFunctions().getAllData(user_id);
		}

		@Override
		protected void onPostExecute(ArrayList<ShowDataEntity> result) {
			progress_dialog.dismiss();
			// A null result from getAllData shows a toast and becomes an empty list, so the grid
			// gets an adapter with no items and shows its empty view.
			if (result == null) {
				Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
				result = new ArrayList<ShowDataEntity>();
			}
			listentity = result;
			adapter = new ViewOnlineAdapter(getActivity(), listentity, 1, ConstantUtils.imgAry, 0, 0,
					storage, foldernamesmall, foldernamelarge);
			grid_viewonline.setAdapter(adapter);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false);
	}
}
