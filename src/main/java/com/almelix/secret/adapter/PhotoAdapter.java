/*
 * Shows image thumbnails in a grid of square cells and opens a full view when one is tapped. The
 * files list decides the count and order of cells. Each thumbnail's bytes are read through the
 * Storage object from the small-image folder under the same file name, then decoded at the cell
 * size. Tapping a thumbnail starts LargeActivity with that file's name as the "name" extra.
 */
package com.almelix.secret.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Utility.BitmpaUtils;
import com.almelix.mydiary.LargeActivity;
import com.almelix.mydiary.R;
import com.sromku.simple.storage.Storage;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater = null;
	/**
	 * Shared across calls and reassigned on every getView, so it points at the holder of the cell
	 * being bound.
	 */
	private ViewHolder holder;
	List<File> files;
	List<File> fileslarge;
	Storage storage;
	String foldernamelarge,foldernamesmall;
	private Activity activity;
	int imagesize,start,total;
	Dialog dialog;
	boolean get=true;
int i=0;
	private String cat_id,name;

	public PhotoAdapter(Activity c, List<File> files, List<File> fileslarge,
			Storage storage, String foldernamelarge,String foldernamesmall,
			int imagesize) {
		super();
		this.activity = c;
		this.foldernamelarge = foldernamelarge;
		this.foldernamesmall = foldernamesmall;
		this.files = files;
		this.fileslarge = fileslarge;
		this.storage = storage;
		this.imagesize = imagesize;
		mLayoutInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
	}

	@Override
	public int getCount() {
		return files.size();

	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.grid_img_item, null);
			holder = new ViewHolder();
			holder.imgg = (ImageView) convertView.findViewById(R.id.grid_img);
			
			holder.rl_photo_grid = (RelativeLayout) convertView
					.findViewById(R.id.rl_photo_grid);
			// Cell size is set once, at inflation. Both sides of the photo container become
			// imagesize, and recycled cells keep that size.
			android.view.ViewGroup.LayoutParams params = holder.rl_photo_grid
					.getLayoutParams();
		
			params.height = imagesize;
			params.width = imagesize;
			holder.rl_photo_grid.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			// A recycled cell reuses the holder stored in its tag, which skips the view lookups.
			holder = (ViewHolder) convertView.getTag();
		}
		Log.d("name", "Rit "+files.get(position).getAbsolutePath());
		Log.d("name1", "Rit "+files.get(position).getName());
		Log.d("name2", "Rit "+files.get(position).getParent());
		Log.d("name3", "Rit "+files.get(position).getPath());
		Log.d("name4", "Rit "+files.get(position).getAbsolutePath());
		Log.d("name5", "Rit "+files.get(position).getAbsoluteFile());
		Log.d("name6", "Rit "+files.get(position).getParentFile());
		// If reading or decoding fails, the error is printed and the image view is cleared, so a
		// reused cell does not keep another file's bitmap.
		try {
			
			// Thumbnail is read from the small-image folder of the storage
			byte[] bytes = storage.readFile(foldernamesmall, 
					files.get(position).getName());
			// The bytes are decoded with imagesize as both the requested width and height,
			// matching the square cell.
			holder.imgg.setImageBitmap(BitmpaUtils.decodeSampledBitmapFromResource
					(bytes, imagesize, imagesize));

		} catch (Exception e) {
			e.printStackTrace();
			holder.imgg.setImageBitmap(null);
		}


		// A new listener is set on every bind, so it captures this call's position. A recycled
		// cell therefore opens the file it now shows, not the one it showed before.
		holder.imgg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent in = new Intent(activity, LargeActivity.class);
				in.putExtra("name", files.get(position).getName());
				activity.startActivity(in);

			}

		});


		return convertView;
	}

	/**
	 * Caches the views of one grid cell, so they are looked up once per inflated cell.
	 */
	private class ViewHolder {
		public TextView tvName;
		public ImageView imgg;
		public RelativeLayout rl_photo_grid;

	}

}
