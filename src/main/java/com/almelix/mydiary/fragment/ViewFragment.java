package com.almelix.mydiary.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.ViewAllAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.ConstantUtils;
import com.utils.SavedSharedPrefrence;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Home: every entry from the database, as a list (listgridtype 0) or a two-column grid (1). The
 * action_settings menu item switches between the two.
 */
public class ViewFragment extends Fragment {

	/** Refreshed by ViewAllAdapter after a delete on this screen. */
	public static ViewAllAdapter adapter;
	/** The chosen mode is kept for the next home screen. */
	static int listgridtype = 0;
	ArrayList<ShowDataEntity> listentity;
	DatabaseHandler databaseHandler;
	Storage storage;
	String foldernamesmall, foldernamelarge;
	GridView grid_viewfragment;

	public ViewFragment() {
	}

	/** listentity null means every entry from the database. */
	@SuppressLint("ValidFragment")
	public ViewFragment(ArrayList<ShowDataEntity> listentity, int listgridtype) {
		this.listentity = listentity;
		ViewFragment.listgridtype = listgridtype;
	}

	public static Fragment newInstance() {
		return new ViewFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.viewfragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		grid_viewfragment = (GridView) getActivity().findViewById(R.id.grid_viewfragment);
		grid_viewfragment.setEmptyView(getActivity().findViewById(R.id.txt_novalue_viewfragment));
		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
			foldernamelarge = ".Secret_Diary_Sharper/.Images";
			foldernamesmall = ".Secret_Diary_Sharper/.Thumb_Images";
		} else {
			storage = SimpleStorage.getInternalStorage(getActivity());
			foldernamelarge = "Secret_Diary_Sharper_Images";
			foldernamesmall = "Secret_Diary_Sharper_Thumb_Images";
		}
		try {
			databaseHandler = new DatabaseHandler(getActivity());
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		databaseHandler.opendatabase();
		if (listentity == null) {
			listentity = databaseHandler.ShowAllData();
		}
		showData();
	}

	private void showData() {
		adapter = new ViewAllAdapter(getActivity(), listentity, 1, ConstantUtils.imgAry, listgridtype, 0,
				storage, foldernamesmall, foldernamelarge);
		grid_viewfragment.setNumColumns(listgridtype == 0 ? 1 : 2);
		grid_viewfragment.setAdapter(adapter);
	}

	/** EditActivity sets the local status to "yes" after an edit: the entries are read again. */
	@Override
	public void onResume() {
		super.onResume();
		if (SavedSharedPrefrence.getstatus_local(getActivity()).equals("yes")) {
			SavedSharedPrefrence.savestatus_local(getActivity(), "no");
			listentity = databaseHandler.ShowAllData();
			showData();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setIcon(R.drawable.expand)
				.setTitle(listgridtype == 0 ? "Grid" : "List").setVisible(true).setEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			listgridtype = listgridtype == 0 ? 1 : 0;
			showData();
			getActivity().supportInvalidateOptionsMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
