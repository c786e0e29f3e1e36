/*
 * Filters the diary entries by the text in the search box and refreshes the list after each edit.
 * initList finds the views, applies the font from the settings and adds a watcher whose
 * afterTextChanged calls showData. showData lowercases the trimmed query, checks it against each
 * entry's title, description and category, and puts the matches in a new ViewAllAdapter.
 */
package com.almelix.mydiary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.ViewAllAdapter;
import com.utils.ConstantUtils;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the entries whose title, description or category contains the typed text (any case), as
 * the user types. An empty text matches every entry.
 */
public class SearchFragment extends ViewFragment {

	EditText edt_search_searchfragment;
	ListView list_searchfragment;

	public static Fragment newInstance() {
		return new SearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.searchfragment, container, false);
	}

	@Override
	void initList() {
		edt_search_searchfragment = (EditText) getActivity().findViewById(R.id.edt_search_searchfragment);
		edt_search_searchfragment.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		list_searchfragment = (ListView) getActivity().findViewById(R.id.list_searchfragment);
		list_searchfragment.setEmptyView(getActivity().findViewById(R.id.txt_novalue_searchfragment));
		// Only afterTextChanged acts, so each typed or deleted character triggers one full search.
		edt_search_searchfragment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showData();
			}
		});
	}

	/** Reads the entries again on every search, so a deleted or edited entry shows as it is now. */
	@Override
	void showData() {
		// Trimming turns a query of only spaces into an empty string, and an empty string is
		// contained in every text, so every entry is listed.
		String text = edt_search_searchfragment.getText().toString().trim().toLowerCase(Locale.getDefault());
		ArrayList<ShowDataEntity> listentity = new ArrayList<ShowDataEntity>();
		for (ShowDataEntity entity : databaseHandler.ShowAllData()) {
			// The newline between fields keeps a query from matching across the end of one field
			// and the start of the next: with content "ab" and description "cd", the query "bc"
			// finds nothing.
			String fields = entity.getContent() + "\n" + entity.getDescription() + "\n" + entity.getCategory();
			if (fields.toLowerCase(Locale.getDefault()).contains(text)) {
				listentity.add(entity);
			}
		}
		list_searchfragment.setAdapter(new ViewAllAdapter(getActivity(), listentity, 2, ConstantUtils.imgAry, 0, 0,
				storage, foldernamesmall, foldernamelarge));
	}
}
