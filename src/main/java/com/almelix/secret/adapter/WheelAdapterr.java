/*
 * Feeds the category names to a wheel picker as centered text rows.
 */
package com.almelix.secret.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/** The category wheel's adapter: row i shows items.get(i). */
public class WheelAdapterr implements WheelViewAdapter {
	Context mContext;
	ArrayList<String> items;

	public WheelAdapterr(Context context, ArrayList<String> items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView; anything else is replaced by a new
		// one.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		text.setText(items.get(index));
		text.setTextSize(20);
		text.setTextColor(0xFF585858);
		text.setGravity(Gravity.CENTER);
		// 8 dp converted to pixels for each side: at density 3.0 the padding is 24 pixels.
		int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		return text;
	}
}
