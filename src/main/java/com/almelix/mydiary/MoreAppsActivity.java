/*
 * Shows a screen of ten tiles, each opening a store listing through an ACTION_VIEW intent, with
 * several tiles pointing to the same listing. Two Animation objects are loaded once and shared by
 * every tile, and their end listeners start each other, so all tiles zoom in and out in step while
 * the screen is shown. Everything is wired in onCreate: views are looked up, animations attached,
 * click handlers set and then the two listeners registered. Adding a tile means looking it up,
 * giving it a handler and starting it in both listeners.
 */
package com.almelix.mydiary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

public class MoreAppsActivity extends SherlockActivity {

	private TextView txtFragmentDownload;
	private boolean searchCheck;
	Animation zoomin, zoomout;
	LinearLayout linearLayout1fgd, linearhghhjhj,
			linearLayout1fgd1, linearhghhjhj1, linear3and1, linear3and2, linear4and1, linear4and2, linear5and1, linear5and2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);
		
		
		
		// Each lookup must find its id in the more_apps layout, or the setAnimation and
		// setOnClickListener calls below throw on a null view.
		linearhghhjhj = (LinearLayout) findViewById(R.id.linearhghhjhj);
		linearLayout1fgd = (LinearLayout) findViewById(R.id.linearLayout1fgd);
		linearhghhjhj1 = (LinearLayout) findViewById(R.id.linearhghhjhj1);
		linearLayout1fgd1= (LinearLayout) findViewById(R.id.linearLayout1fgd1);

		
		linear3and1 = (LinearLayout) findViewById(R.id.linear3and1);
		linear3and2 = (LinearLayout) findViewById(R.id.linear3and2);

		linear4and1 = (LinearLayout) findViewById(R.id.linear4and1);
		linear4and2 = (LinearLayout) findViewById(R.id.linear4and2);
		
		linear5and1 = (LinearLayout) findViewById(R.id.linear5and1);
		linear5and2 = (LinearLayout) findViewById(R.id.linear5and2);
	

	
		// Loaded once and shared by all ten tiles, so one listener per animation drives every tile
		// together.
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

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

		// Tiles share listings: linearhghhjhj and linear3and1 open this app's own package,
		// linearLayout1fgd and linear3and2 share one, linearhghhjhj1, linear4and1 and linear5and1
		// share another, and linearLayout1fgd1, linear4and2 and linear5and2 share the last.
		linearhghhjhj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the main activity's dialog, these handlers dismiss and finish nothing;
				// each click only starts a viewer for the built address.
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.mydiary"));
				startActivity(intentn);
			}
		});
		linearLayout1fgd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.yoga"));
				startActivity(intentn);
			}
		});
		linearhghhjhj1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.electionresult"));
				startActivity(intentn);
			}
		});
		linearLayout1fgd1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.numerology"));
				startActivity(intentn);
			}
		});
		linear3and1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.mydiary"));
				startActivity(intentn);
			}
		});
		
		linear3and2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.yoga"));
				startActivity(intentn);
			}
		});
		linear4and1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.electionresult"));
				startActivity(intentn);
			}
		});
		linear4and2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.numerology"));
				startActivity(intentn);
			}
		});

		linear5and1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.electionresult"));
				startActivity(intentn);
			}
		});
		linear5and2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ "com.almelix.numerology"));
				startActivity(intentn);
			}
		});
	
		
		
		// zoom in and zoom out alternate endlessly
		zoomin.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

				// Any new tile has to be started here and in the zoomout listener, or it would
				// stop after one phase.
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

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// Restarts every tile on zoomin, closing the loop with the listener above; the two
				// lists must name the same ten views.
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

}
