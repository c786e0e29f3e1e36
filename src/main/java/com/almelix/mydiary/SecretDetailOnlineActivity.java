package com.almelix.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.utils.AlarmUtils;
import com.utils.ConstantUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

/**
 * Shows one online entry passed in through Intent extras; its photo opens LargeOnlineActivity with
 * the large picture URL.
 */
public class SecretDetailOnlineActivity extends AppCompatActivity {
	ImageLoader imageLoader;
	DisplayImageOptions optionsRound = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.logo125).showImageOnFail(R.drawable.logo125).cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();

	@Override
	protected void onRestart() {
		super.onRestart();
		if (SavedSharedPrefrence.getActivityVisibleStatus(this).equals("activity")) {
			startActivity(new Intent(getApplicationContext(), PasswordNewActivity.class));
		}
		AlarmUtils.startAlarm(this, 4000, "activity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secret_detail_online);
		AlarmUtils.CancelNotification(this, 1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbardet_detailonline);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Secret Online");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity", this);

		Intent in = getIntent();
		TextView title = (TextView) findViewById(R.id.txt_title_detailonline);
		TextView desc = (TextView) findViewById(R.id.txt_desc_detailonline);
		TextView cat = (TextView) findViewById(R.id.txt_cat_detailonline);
		TextView date = (TextView) findViewById(R.id.txt_date_detailonline);
		title.setText("" + in.getStringExtra("content"));
		desc.setText("" + in.getStringExtra("description"));
		cat.setText("" + in.getStringExtra("category"));
		title.setTextSize(SettingPrefrenceValue.GettextSize_title(this));
		desc.setTextSize(SettingPrefrenceValue.GettextSize(this));
		cat.setTextSize(SettingPrefrenceValue.GettextSize_cat(this));
		title.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		desc.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		cat.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		date.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		// date is "date,month,year,time,day"; spaces are stripped from the time
		String[] listdate = in.getStringExtra("date").split(",");
		date.setText(listdate[4] + " " + listdate[0] + "-" + listdate[1] + "-" + listdate[2] + " " + listdate[3].replace(" ", ""));
		((ImageView) findViewById(R.id.imgemoji_detailonline))
				.setBackgroundResource(ConstantUtils.imgAry[in.getIntExtra("emoji", 0)]);

		final String imagelarge = in.getStringExtra("imagelarge");
		ImageView photo = (ImageView) findViewById(R.id.img_photo_detailonline);
		if (imagelarge == null || imagelarge.equals("")) {
			photo.setVisibility(View.GONE);
		} else {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
			imageLoader.displayImage(imagelarge, photo, optionsRound);
		}
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent large = new Intent(SecretDetailOnlineActivity.this, LargeOnlineActivity.class);
				large.putExtra("name", imagelarge);
				startActivity(large);
			}
		});
	}

	@Override
	public void onBackPressed() {
		AlarmUtils.CancelNotification(this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", this);
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			AlarmUtils.CancelNotification(this, 1);
			SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", this);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
