/*
 * Full-screen photo viewer that shows the image whose URI arrives in the "name" extra in a
 * zoomable TouchImageView through Universal Image Loader. It uses the same lock protocol as the
 * other screens: onCreate sets the visibility status to "activity", Back and Up cancel
 * notification 1 and set "activityback", and onRestart opens PasswordNewActivity while the status
 * is still "activity" and then calls startAlarm. onCreate also creates the image and thumbnail
 * directories plus "Secret_Diary" in external or internal storage. The options menu is inflated
 * with every item hidden.
 */
package com.almelix.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.almelix.constants.TouchImageView;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SavedSharedPrefrence;

public class LargeOnlineActivity extends AppCompatActivity
{
	byte[] bytes;
	Storage storage;
	String foldernamesmall, foldernamelarge;
	TextView ima1_cancelyc;
	String name;
	ImageLoaderConfiguration imageLoaderConfiguration;
	ImageLoader imageLoader;
	/**
	 * A radius of 0 for RoundedBitmapDisplayer draws square corners. logo125 is shown when the URI
	 * is empty or loading fails, and results are cached in memory and on disc.
	 */
	DisplayImageOptions optionsRound = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.logo125).showImageOnFail(R.drawable.logo125).cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();

	ImageView img_share_img_detail;

	@Override
	protected void onRestart()
	{
		super.onRestart();

		// A status still equal to "activity" means the screen was left by some route other than
		// Back or Up, so the password screen is shown.
		if(SavedSharedPrefrence.getActivityVisibleStatus(this).equals("activity"))
		{
			startActivity(new Intent(getApplicationContext(),PasswordNewActivity.class));
		}

		AlarmUtils.startAlarm(this, 4000, "activity");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.largeonline);
		AlarmUtils.CancelNotification(this, 1);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.onl_toolbardet_large);
		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Photo Online");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity",this);

		// The singleton ImageLoader has to be initialised with a configuration before displayImage
		// is called below.
		ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this).build();
		ImageLoader.getInstance().init(imageLoaderConfiguration);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfiguration);
		// On external storage the folder names begin with dots; internal storage uses flat names
		// joined by underscores instead.
		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
			foldernamelarge=".Secret_Diary_Sharper/.Images";
			foldernamesmall=".Secret_Diary_Sharper/.Thumb_Images";
			storage.createDirectory(".Secret_Diary_Sharper/.Images");
			storage.createDirectory(".Secret_Diary_Sharper/.Thumb_Images");
		} else {

			storage = SimpleStorage.getInternalStorage(this);
			foldernamelarge="Secret_Diary_Sharper_Images";
			foldernamesmall="Secret_Diary_Sharper_Thumb_Images";
			storage.createDirectory("Secret_Diary_Sharper_Images");
			storage.createDirectory("Secret_Diary_Sharper_Thumb_Images");
		}
		// "Secret_Diary" is created in the chosen storage, as the registration screen also does.
		storage.createDirectory("Secret_Diary");
		TouchImageView imglarge=(TouchImageView) findViewById(R.id.onl_imglarge);
		// The extra is passed straight through as the image URI; if it is missing, the null URI
		// shows the logo125 placeholder.
		name=getIntent().getStringExtra("name");
		imageLoader.displayImage(name, imglarge, optionsRound);

	}

	@Override
	public void onBackPressed()
	{
		AlarmUtils.CancelNotification(this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
		super.onBackPressed();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// All five custom items and the settings item are hidden and disabled; returning true
		// still lets the menu be created.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		MenuItem menuItem = menu.findItem(R.id.action_settings);
		// The share icon is assigned, but the item stays hidden and disabled.
		menuItem.setIcon(R.drawable.ic_action_share).setVisible(false).setEnabled(false);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(item.getItemId()== android.R.id.home)
		{
			AlarmUtils.CancelNotification(this, 1);
			SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
			// Calling finish before super.onOptionsItemSelected means the Up arrow always closes
			// this screen.
			LargeOnlineActivity.this.finish();
		}
		if(item.getItemId()==R.id.action_settings)
		{

		}
		return super.onOptionsItemSelected(item);

	}
}
