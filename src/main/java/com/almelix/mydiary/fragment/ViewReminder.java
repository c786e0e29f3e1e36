/*
 * Lists every saved reminder. onActivityCreated finds the list and its empty view, creates the
 * database if needed and opens it. It then reads all reminders once and hands them to a
 * ReminderAdapter held in the static adapter field.
 */
package com.almelix.mydiary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.database.DatabaseHandler;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.ReminderAdapter;
import com.utils.ConstantUtils;

import java.io.IOException;

/**
 * Lists every reminder.
 */
public class ViewReminder extends Fragment {

	/** Refreshed by ReminderAdapter after a delete. */
	public static ReminderAdapter adapter;
	ListView list_viewreminder;

	public static Fragment newInstance() {
		return new ViewReminder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.viewreminder, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		list_viewreminder = (ListView) getActivity().findViewById(R.id.list_viewreminder);
		list_viewreminder.setEmptyView(getActivity().findViewById(R.id.txt_novalue_viewreminder));
		DatabaseHandler databaseHandler;
		// A failure to create the database throws an Error, which is not caught here and ends this
		// setup.
		try {
			databaseHandler = new DatabaseHandler(getActivity());
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		databaseHandler.opendatabase();
		// The reminders are read only here, so ones added while this screen exists show up on the
		// next onActivityCreated.
		adapter = new ReminderAdapter(getActivity(), databaseHandler.ShowAllReminderData(), 1, ConstantUtils.imgAry, 0);
		list_viewreminder.setAdapter(adapter);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Hides and disables the menu items the host activity inflates, leaving this screen
		// without options.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false);
	}
}
