/*
 * Lists diary entries in rows, each with a checkbox, and remembers which rows are ticked so a
 * caller can fetch the selected entries. getView fills a row from one ShowDataEntity, splitting
 * its stored date string into five labels and applying the text size and typeface read from
 * SettingPrefrenceValue on each call. Ticks are kept in a SparseBooleanArray keyed by row
 * position. One shared checkbox listener writes them, and getView, getCheckedItems and
 * SetAllChecked read or set them. Because the key is the position, selections follow indexes, not
 * entries, if the list passed in changes.
 */
package com.almelix.secret.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.entity.ShowDataEntity;
import com.almelix.mydiary.R;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;

public class MultiSelectionAdapter <T> extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	/**
	 * The list is held as passed in, with no copy made here, so changes the caller makes to it
	 * show after notifyDataSetChanged.
	 */
	ArrayList<ShowDataEntity> mList;
	/**
	 * Maps row position to ticked state. A position that was never written reads as false, so
	 * every row starts unticked.
	 */
	SparseBooleanArray mSparseBooleanArray;
	
	public MultiSelectionAdapter(Context context, ArrayList<ShowDataEntity> list) {
	
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mSparseBooleanArray = new SparseBooleanArray();
		mList = list;
		
	}
	
	/**
	 * Walks positions 0 to size-1 and collects the entries whose position is ticked, keeping list
	 * order. With nothing ticked it returns an empty list, and ticks stored for positions at or
	 * past the current size are ignored.
	 */
	public ArrayList<ShowDataEntity> getCheckedItems() {
        ArrayList<ShowDataEntity> mTempArry = new ArrayList<ShowDataEntity>();
         
        for(int i=0;i<mList.size();i++) {
            if(mSparseBooleanArray.get(i)) {
                mTempArry.add(mList.get(i));
            }   
        }
         
        return mTempArry;
    }
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a null convertView is inflated. A recycled row is refilled below, so every field,
		// including the checkbox state, must be set on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row,
					null);

		}

		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.txt_title_rowlayout);
		TextView tvDesc = (TextView) convertView
				.findViewById(R.id.txt_desc_rowlayout);
		TextView tvCat = (TextView) convertView
				.findViewById(R.id.txt_cat_rowlayout);
		
		TextView txt_day_rowitemlayout = (TextView) convertView
				.findViewById(R.id.txt_day_rowlayout);
		
		TextView txt_date_rowitemlayout = (TextView) convertView
				.findViewById(R.id.txt_date_rowlayout);
		
		TextView txt_year_rowitemlayout = (TextView) convertView
				.findViewById(R.id.txt_year_rowlayout);
		
		TextView txt_tym_rowitemlayout = (TextView) convertView
				.findViewById(R.id.txt_tym_rowlayout);
		
		TextView txt_month_rowitemlayout = (TextView) convertView
				.findViewById(R.id.txt_month_rowlayout);
				

		// Title and description share one preference size, while the category uses its own. Sizes
		// and typeface are read again on every bind, so a settings change shows on the next
		// redraw.
		int textsize = SettingPrefrenceValue.GettextSize(mContext);
		tvDesc.setTextSize(textsize);
		tvTitle.setTextSize(textsize);
		int textsizecat = SettingPrefrenceValue.GettextSize_cat(mContext);
		tvCat.setTextSize(textsizecat);
		tvDesc.setTypeface(SettingPrefrenceValue.SettypeFace(mContext));
		tvTitle.setTypeface(SettingPrefrenceValue.SettypeFace(mContext));
		tvCat.setTypeface(SettingPrefrenceValue.SettypeFace(mContext));
		
		Typeface tf = SettingPrefrenceValue.SettypeFace(mContext);
		txt_date_rowitemlayout.setTypeface(tf);
		txt_day_rowitemlayout.setTypeface(tf);
		txt_month_rowitemlayout.setTypeface(tf);
		txt_tym_rowitemlayout.setTypeface(tf);
		txt_year_rowitemlayout.setTypeface(tf);
		
		// Stored date format: date,month,year,time,day
		String datetime = mList.get(position).getDate();
		// Needs at least five comma-separated parts, because listdate[1] to listdate[4] are read
		// below without a length check.
		String[] listdate = datetime.split(",");
		
		for (int i=0;i<listdate.length;i++)
		{
		
			 Log.d("Datetime"+i,"AA  "+listdate[i]);
			
		}

		txt_date_rowitemlayout.setText(""+ listdate[0]);
		

	  
		String month = listdate[1];
		String year = listdate[2];
		String time = listdate[3];
		String day = listdate[4];
		
		txt_day_rowitemlayout.setText(""+ day);
		txt_year_rowitemlayout.setText(""+ year);
		// Spaces are removed from the time part, so "x y" is shown as "xy".
		txt_tym_rowitemlayout.setText(""+ time.replace(" ", ""));
		txt_month_rowitemlayout.setText(""+ month);
		
		
		tvTitle.setText(mList.get(position).getContent());
		tvDesc.setText(mList.get(position).getDescription());
		tvCat.setText(" " + mList.get(position).getCategory());

		mCheckBox = (CheckBox) convertView.findViewById(R.id.chkEnable);
		// The tag must be set before setChecked. On a recycled row the shared listener is still
		// attached and fires when setChecked changes the state. It then reads this new position
		// from the tag and writes the stored value back, instead of overwriting the previous row's
		// tick.
		mCheckBox.setTag(position);
		mCheckBox.setChecked(mSparseBooleanArray.get(position));
		mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);

		return convertView;
	}
	
	
	// The checkbox tag holds the row position whose checked state is stored
	CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		  @Override
	      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
	        // A tick or untick by the user overwrites the entry for that position, so
	        // getCheckedItems sees it at once without a redraw.
	        mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
	        
	      }
	};
    /**
     * Holds only the checkbox of the most recently bound row; each getView call replaces it.
     */
    CheckBox mCheckBox;
	/**
	 * After this call every position is stored as checked, so getCheckedItems returns the whole
	 * list, and the rows are redrawn ticked.
	 */
	public void SetAllChecked() 
	{

		for (int i=0;i<mList.size();i++)
		{
			  mSparseBooleanArray.put(i, true);
			
		}
		notifyDataSetChanged();
	}
}
