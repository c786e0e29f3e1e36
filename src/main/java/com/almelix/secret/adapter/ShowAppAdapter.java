/*
 * Shows a list of apps as rows with a name and an icon, taken by position from three parallel
 * lists, and opens each app's stored link with an ACTION_VIEW intent when its row is tapped. Rows
 * pulse by alternating zoom animations: the static anim flag picks zoomout or zoomin for every
 * row. When an animation ends, its listener flips the flag and asks AdvancedActivity.adp to
 * redraw, which restarts every row with the other animation. The flag is static, so all instances
 * share the same phase.
 */
package com.almelix.secret.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.almelix.mydiary.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowAppAdapter extends BaseAdapter
{
	LayoutInflater mLayoutInflator = null;
ViewHolder holder;
Context mContext;
Activity mActivity;
ArrayList<String> listname;
ArrayList<String> appurll;
ArrayList<Integer> listimage;
int backcolor;
int textcolor;
	Animation zoomin, zoomout;
	static int anim = 0;
	Typeface typeface3;

/**
 * listimage and appurll must have at least as many entries as listname, because getCount uses
 * listname's size and getView indexes all three lists by position.
 */
public ShowAppAdapter(Activity activity ,ArrayList<String> listname,
		ArrayList<Integer> listimage,
		ArrayList<String> appurll
	)
{
	this.listname=listname;
	this.mActivity=activity;
	this.listimage=listimage;

	this.appurll=appurll;

	// Both Animation objects are created once and shared by every row, so all rows animate in
	// step.
	zoomin = AnimationUtils.loadAnimation(mActivity, R.anim.zoomin);
	zoomout = AnimationUtils.loadAnimation(mActivity, R.anim.zoomout);

	mLayoutInflator = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// The font is loaded from assets once here and reused for every row's name.
	typeface3 = Typeface.createFromAsset(mActivity.getAssets(), "MontserratRegular.ttf");
	}

ArrayList<HashMap<String,String>> Data=new ArrayList<HashMap<String,String>>();


public int getCount()
{
	return listname.size();
}

public Object getItem(int position) {
	return listname.get(position);
}

public long getItemId(int position) {
	return position;
}

public View getView(final int position, View convertView, ViewGroup parent)
{

	// A fresh row is always inflated; recycled views are not reused
	View v = null;
	if (v == null)
		{

			v = mLayoutInflator.inflate(R.layout.app_item, null);
			holder = new ViewHolder();

			holder.layout_cover=(LinearLayout)v.findViewById(R.id.info_linearhghhjhjcv);
			holder.txt_catitem = (TextView)v.findViewById(R.id.app_texttt);
			holder.app_iconss= (ImageView)v.findViewById(R.id.app_iconss);

			holder.txt_catitem.setTypeface(typeface3);
	}
	else
		{
			holder = (ViewHolder) v.getTag();
	}


	// The cover layout's tag holds the row view; the holder itself is never stored as a tag.
	holder.layout_cover.setTag(v);

	holder.txt_catitem.setText("" + listname.get(position));
	holder.app_iconss.setBackgroundResource(listimage.get(position));


	// The startAnimation call below replaces whichever animation setAnimation attached, so only
	// the anim flag decides which one runs.
	holder.layout_cover.setAnimation(zoomout);

	holder.layout_cover.setAnimation(zoomin);

	// Rows alternate between zooming out and zooming in; each animation end flips the state and redraws the list
	if(anim == 0) {

		holder.layout_cover.startAnimation(zoomout);
	} else {
		holder.layout_cover.startAnimation(zoomin);
	}

	holder.layout_cover.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try
			{


				// The stored string is parsed as a URI; if starting the activity throws, the
				// exception is caught and printed, and the tap has no effect.
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri.parse(""+appurll.get(position)));
				mActivity.startActivity(intentn);

			}
			catch(Exception e)
			{   e.printStackTrace();
			}
		}
	});

	// Listeners are reattached on every getView call; because the animations are shared, the last
	// assignment wins, and each animation end causes one flag flip and one full redraw.
	zoomin.setAnimationListener(new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			anim = 0;
			AdvancedActivity.adp.notifyDataSetChanged();

		}
	});

	zoomout.setAnimationListener(new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			anim = 1;
			AdvancedActivity.adp.notifyDataSetChanged();

		}
	});
			return v;
}

private class ViewHolder
{
	ImageView app_iconss,afavourite;
	TextView  a_textcatname,txt_catitem,atextdesc,	txt_edit,txt_delete;
	LinearLayout layout_cover;

}
}
