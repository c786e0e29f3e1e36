package com.almelix.mydiary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.ViewAllAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.ConstantUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the entries whose title, description or category contains the typed text (any case), as
 * the user types. An empty text matches every entry.
 */
public class SearchFragment extends Fragment {

	EditText edt_search_searchfragment;
	ListView list_searchfragment;
	DatabaseHandler databaseHandler;
	Storage storage;
	String foldernamesmall, foldernamelarge;

	public static Fragment newInstance() {
		return new SearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.searchfragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		edt_search_searchfragment = (EditText) getActivity().findViewById(R.id.edt_search_searchfragment);
		edt_search_searchfragment.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		list_searchfragment = (ListView) getActivity().findViewById(R.id.list_searchfragment);
		list_searchfragment.setEmptyView(getActivity().findViewById(R.id.txt_novalue_searchfragment));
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
		edt_search_searchfragment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search();
			}
		});
		search();
	}

	/** Reads the entries again on every search, so a deleted or edited entry shows as it is now. */
	private void search() {
		String text = edt_search_searchfragment.getText().toString().trim().toLowerCase(Locale.getDefault());
		ArrayList<ShowDataEntity> listentity = new ArrayList<ShowDataEntity>();
		for (ShowDataEntity entity : databaseHandler.ShowAllData()) {
			String fields = entity.getContent() + "\n" + entity.getDescription() + "\n" + entity.getCategory();
			if (fields.toLowerCase(Locale.getDefault()).contains(text)) {
				listentity.add(entity);
			}
		}
		list_searchfragment.setAdapter(new ViewAllAdapter(getActivity(), listentity, 2, ConstantUtils.imgAry, 0, 0,
				storage, foldernamesmall, foldernamelarge));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (SavedSharedPrefrence.getstatus_local(getActivity()).equals("yes")) {
			SavedSharedPrefrence.savestatus_local(getActivity(), "no");
			search();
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
