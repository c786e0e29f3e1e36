/*
 * Shows a grid of ten tappable tiles, each opening a store listing page through an ACTION_VIEW
 * intent, and keeps the tiles pulsing. onCreateView only inflates the layout. onActivityCreated
 * then looks the tiles up in the activity's view hierarchy, so it depends on that layout already
 * being in place. Two shared Animation objects drive every tile: each one's end listener starts
 * the other on all ten tiles, so the tiles alternate between the two zooms. The whole options menu
 * is hidden while this screen shows.
 */
package com.almelix.mydiary.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.mydiary.R;

public class MoreAppsFragment extends Fragment {

	/**
	 * Tile containers, found by id in onActivityCreated. Each one gets a click listener and both
	 * shared animations.
	 */
	LinearLayout linearLayout1fgd, linearhghhjhj, linearhghhjhj1, linearLayout1fgd1,
			linear5and1, linear5and2, linear3and1,linear3and2,linear4and1,linear4and2;
	/**
	 * A single instance of each runs on all ten tiles at once, and each one's end listener
	 * restarts the other on every tile.
	 */
	Animation zoomin, zoomout;
	private boolean searchCheck;
	private TextView txtFragmentDownload;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated with attachToRoot false so the container attaches it. The explicit MATCH_PARENT
		// params make it fill the container in both directions.
		View rootView = inflater.inflate(R.layout.more_apps, container, false);
		rootView
		.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, onPrepareOptionsMenu below is not called for this fragment.
		setHasOptionsMenu(true);
		// The views are looked up through the activity rather than rootView. This works because
		// onActivityCreated runs after onCreateView has returned the inflated layout. An id
		// missing from that layout gives null and a crash at the first setAnimation call below.
		linearhghhjhj = (LinearLayout) getActivity().findViewById(R.id.linearhghhjhj);
		linearLayout1fgd = (LinearLayout) getActivity().findViewById(R.id.linearLayout1fgd);
		linearhghhjhj1 = (LinearLayout) getActivity().findViewById(R.id.linearhghhjhj1);
		linearLayout1fgd1 = (LinearLayout) getActivity().findViewById(R.id.linearLayout1fgd1);
		linear3and1 = (LinearLayout) getActivity().findViewById(R.id.linear3and1);
		linear3and2 = (LinearLayout) getActivity().findViewById(R.id.linear3and2);
		linear4and1 = (LinearLayout) getActivity().findViewById(R.id.linear4and1);
		linear4and2 = (LinearLayout) getActivity().findViewById(R.id.linear4and2);
		linear5and1 = (LinearLayout) getActivity().findViewById(R.id.linear5and1);
		linear5and2 = (LinearLayout) getActivity().findViewById(R.id.linear5and2);
		// The last tile is hidden but still gets animations and a click listener, so making it
		// visible again needs no other change here.
		linear5and2.setVisibility(View.GONE);
		
		zoomin = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomout);
		
		// Each second setAnimation call replaces the first, so every tile ends up holding zoomout.
		// zoomin is only started later, by zoomout's end listener.
		linearhghhjhj.setAnimation(zoomin);
		linearhghhjhj.setAnimation(zoomout);
		linearLayout1fgd.setAnimation(zoomin);
		linearLayout1fgd.setAnimation(zoomout);
		linearhghhjhj1.setAnimation(zoomin);
		linearhghhjhj1.setAnimation(zoomout);
		linearLayout1fgd1.setAnimation(zoomin);
		linearLayout1fgd1.setAnimation(zoomout);
		linear3and1.setAnimation(zoomin);
		linear3and1.setAnimation(zoomout);
		linear3and2.setAnimation(zoomin);
		linear3and2.setAnimation(zoomout);
		linear4and1.setAnimation(zoomin);
		linear4and1.setAnimation(zoomout);
		linear4and2.setAnimation(zoomin);
		linear4and2.setAnimation(zoomout);
		linear5and1.setAnimation(zoomin);
		linear5and1.setAnimation(zoomout);
		linear5and2.setAnimation(zoomin);
		linear5and2.setAnimation(zoomout);
		
		linearhghhjhj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with an https URI lets the system choose a handler, such as the
				// store app or a browser. startActivity throws ActivityNotFoundException if no
				// activity can handle it.
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.easynotes"));
			    startActivity(intentn);
			}
		});
		
		linearLayout1fgd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
			    startActivity(intentn);
			}
		});
		
		linearhghhjhj1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.lovesms"));
			    startActivity(intentn);
			}
		});
		
		linearLayout1fgd1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.numerology"));
			    startActivity(intentn);
			}
		});
		
		linear3and1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.billsreminder"));
			    startActivity(intentn);
			}
		});
		
		linear3and2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.cprogram"));
			    startActivity(intentn);
			}
		});
		
		linear4and1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.javaprogram"));
			    startActivity(intentn);
			}
		});
		
		linear4and2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.lifestyle"));
			    startActivity(intentn);
			}
		});
		
		linear5and1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.diwalispecial"));
			    startActivity(intentn);
			}
		});
		
		// Opens the same listing as linearLayout1fgd1.
		linear5and2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(Intent.ACTION_VIEW);
			    intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.numerology"));
			    startActivity(intentn);
			}
		});

		// Zoom in and zoom out alternate endlessly on all tiles
		zoomin.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Restarting zoomout on every tile from zoomin's end keeps all tiles in step,
				// since they share the one Animation object.
				linearhghhjhj.startAnimation(zoomout);
				linearLayout1fgd.startAnimation(zoomout);
				linearhghhjhj1.startAnimation(zoomout);
				linearLayout1fgd1.startAnimation(zoomout);
				linear3and1.startAnimation(zoomout);
				linear3and2.startAnimation(zoomout);
				linear4and1.startAnimation(zoomout);
				linear4and2.startAnimation(zoomout);
				linear5and1.startAnimation(zoomout);
				linear5and2.startAnimation(zoomout);
				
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
				// This is the mirror step: when zoomout ends, zoomin starts on all ten tiles,
				// which closes the loop.
				linearhghhjhj.startAnimation(zoomin);
				linearLayout1fgd.startAnimation(zoomin);
				linearhghhjhj1.startAnimation(zoomin);
				linearLayout1fgd1.startAnimation(zoomin);
				linear3and1.startAnimation(zoomin);
				linear3and2.startAnimation(zoomin);
				linear4and1.startAnimation(zoomin);
				linear4and2.startAnimation(zoomin);
				linear5and1.startAnimation(zoomin);
				linear5and2.startAnimation(zoomin);
			}
		});

	}
	
	/**
	 * Factory that takes no arguments and sets no argument bundle, so the fragment has no
	 * arguments to restore.
	 */
	public static Fragment newInstance() {
		return new MoreAppsFragment();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// findItem returns null for an id the menu lacks, so every id used here must exist in the
		// inflated menu or this throws. setVisible returns the same item, which lets setEnabled be
		// chained on it.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false);
	}

}
