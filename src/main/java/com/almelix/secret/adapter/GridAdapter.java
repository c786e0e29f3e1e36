/*
 * Supplies a slice of the emoji image table to a picker grid, one square image per cell.
 */
package com.almelix.secret.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.utils.ConstantUtils;

/** The emoji picker grid: item p shows ConstantUtils.imgAry[start + p]. */
public class GridAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * First index into ConstantUtils.imgAry, and start + count must not pass the array's end. With
	 * start 10 and count 5, positions 0 to 4 show entries 10 to 14, and getItemId returns that
	 * same table index.
	 */
	int start;
	int count;

	public GridAdapter(Context context, int start, int count) {
		this.mContext = context;
		this.start = start;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return ConstantUtils.imgAry[start + position];
	}

	@Override
	public long getItemId(int position) {
		return start + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// 48 density-independent pixels converted to pixels: at density 2.0 each cell is 96 by
			// 96.
			int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
			image = new ImageView(mContext);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		image.setImageResource(ConstantUtils.imgAry[start + position]);
		return image;
	}
}
