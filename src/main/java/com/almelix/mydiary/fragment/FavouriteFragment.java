package com.almelix.mydiary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
 * Lists the favourite entries: those whose favourite field ("0"/"1", then optionally ",image
 * name") starts with the flag "1".
 */
public class FavouriteFragment extends Fragment {

	ListView list_favouritefragment;
	DatabaseHandler databaseHandler;
	Storage storage;
	String foldernamesmall, foldernamelarge;

	public static Fragment newInstance() {
		return new FavouriteFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.favouritefragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		list_favouritefragment = (ListView) getActivity().findViewById(R.id.list_favouritefragment);
		list_favouritefragment.setEmptyView(getActivity().findViewById(R.id.txt_novalue_favouritefragment));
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

	private void showData() {
		ArrayList<ShowDataEntity> listentity = new ArrayList<ShowDataEntity>();
		for (ShowDataEntity entity : databaseHandler.ShowAllData()) {
			if (entity.getFavourite().split(",")[0].equals("1")) {
				listentity.add(entity);
			}
		}
		list_favouritefragment.setAdapter(new ViewAllAdapter(getActivity(), listentity, 3, ConstantUtils.imgAry, 0, 1,
				storage, foldernamesmall, foldernamelarge));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (SavedSharedPrefrence.getstatus_local(getActivity()).equals("yes")) {
			SavedSharedPrefrence.savestatus_local(getActivity(), "no");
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
