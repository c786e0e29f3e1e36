/*
 * Shows a calendar and the diary entries stored for the selected day. ViewFragment's
 * onActivityCreated calls initList first, which finds the views, sets the selected day to today
 * and hooks the date listener. Only later, once the database is open, does it call showData. Each
 * date pick then stores the new day and calls showData again, which keeps the entries whose first
 * three date parts equal day, month and year.
 */
package com.almelix.mydiary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;

import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.ViewAllAdapter;
import com.utils.ConstantUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A calendar to pick a day, and the entries stored for that day (today at first). An entry's date
 * is "DD,MM,YYYY,time,weekday" with a 1-based month.
 */
public class CalenderFragment extends ViewFragment {

	CalendarView calender_calenderfragment;
	ListView list_calenderfragment;
	/**
	 * The selected day, written by initList and by the date listener and read by showData.
	 */
	int day, month, year;

	public static Fragment newInstance() {
		return new CalenderFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.calenderfragment, container, false);
	}

	@Override
	void initList() {
		calender_calenderfragment = (CalendarView) getActivity().findViewById(R.id.calender_calenderfragment);
		list_calenderfragment = (ListView) getActivity().findViewById(R.id.list_calenderfragment);
		list_calenderfragment.setEmptyView(getActivity().findViewById(R.id.txt_novalue_calenderfragment));
		Calendar calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so adding 1 matches the stored month.
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);
		calender_calenderfragment.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int y, int m, int d) {
				// m is 0-based
				day = d;
				month = m + 1;
				year = y;
				showData();
			}
		});
	}

	@Override
	void showData() {
		ArrayList<ShowDataEntity> listentity = new ArrayList<ShowDataEntity>();
		for (ShowDataEntity entity : databaseHandler.ShowAllData()) {
			String[] date = entity.getDate().split(",");
			// Parts are trimmed, so " 7" matches 7. A date with fewer than three parts, or a part
			// that is not a number, throws; the catch skips just that entry and the loop goes on
			// with the rest.
			try {
				if (Integer.parseInt(date[0].trim()) == day && Integer.parseInt(date[1].trim()) == month
						&& Integer.parseInt(date[2].trim()) == year) {
					listentity.add(entity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		list_calenderfragment.setAdapter(new ViewAllAdapter(getActivity(), listentity, 0, ConstantUtils.imgAry, 0, 0,
				storage, foldernamesmall, foldernamelarge));
	}
}
