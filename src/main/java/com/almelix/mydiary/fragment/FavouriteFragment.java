/*
 * Lists the favourite entries. showData, called by ViewFragment once the database is open, reads
 * every entry, keeps those whose favourite flag is set and gives them to a new ViewAllAdapter.
 * initList only finds the list and its empty view.
 */
package com.almelix.mydiary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.ViewAllAdapter;
import com.utils.ConstantUtils;

import java.util.ArrayList;

/**
 * Lists the favourite entries: those whose favourite field ("0"/"1", then optionally ",image
 * name") starts with the flag "1".
 */
public class FavouriteFragment extends ViewFragment {

	ListView list_favouritefragment;

	public static Fragment newInstance() {
		return new FavouriteFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.favouritefragment, container, false);
	}

	@Override
	void initList() {
		list_favouritefragment = (ListView) getActivity().findViewById(R.id.list_favouritefragment);
		list_favouritefragment.setEmptyView(getActivity().findViewById(R.id.txt_novalue_favouritefragment));
	}

	@Override
	void showData() {
		ArrayList<ShowDataEntity> listentity = new ArrayList<ShowDataEntity>();
		for (ShowDataEntity entity : databaseHandler.ShowAllData()) {
			// Only the part before the first comma counts: "1" and "1,name" match, while "0,name",
			// "10" or an empty string do not.
			if (entity.getFavourite().split(",")[0].equals("1")) {
				listentity.add(entity);
			}
		}
		list_favouritefragment.setAdapter(new ViewAllAdapter(getActivity(), listentity, 3, ConstantUtils.imgAry, 0, 1,
				storage, foldernamesmall, foldernamelarge));
	}
}
