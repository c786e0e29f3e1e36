package com.almelix.mydiary.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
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
 * Home: every entry from the database, as a list (listgridtype 0) or a two-column grid (1), as the
 * two-argument constructor sets it.
 */
public class ViewFragment extends Fragment {

	/** Refreshed by ViewAllAdapter after a delete on this screen. */
	public static ViewAllAdapter adapter;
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
		initList();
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
		showData();
	}

	/** Finds the list; Search, Favourite and Calender, built on this screen, find their own views. */
	void initList() {
		grid_viewfragment = (GridView) getActivity().findViewById(R.id.grid_viewfragment);
		grid_viewfragment.setEmptyView(getActivity().findViewById(R.id.txt_novalue_viewfragment));
	}

	/** Shows the entries; the screens built on this one show the entries they pick. */
	void showData() {
		if (listentity == null) {
			listentity = databaseHandler.ShowAllData();
		}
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
			listentity = null;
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
		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false);
	}
}
