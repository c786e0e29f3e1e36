package com.almelix.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.Utility.BitmpaUtils;
import com.almelix.constants.TouchImageView;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SavedSharedPrefrence;

/**
 * Shows the photo named by the extra "name" from the large-image folder, zoomable.
 */
public class LargeActivity extends AppCompatActivity
{
	Storage storage;
	String foldernamelarge;

	@Override
	protected void onRestart()
	{
		super.onRestart();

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
		setContentView(R.layout.large_layout);
		AlarmUtils.CancelNotification(this, 1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_large);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Photo");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity",this);

		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
			foldernamelarge=".Secret_Diary_Sharper/.Images";
		} else {
			storage = SimpleStorage.getInternalStorage(this);
			foldernamelarge="Secret_Diary_Sharper_Images";
		}
		TouchImageView imglarge=(TouchImageView) findViewById(R.id.img_large);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// A missing or unreadable file leaves the view empty.
		try {
			byte[] bytes = storage.readFile(foldernamelarge, getIntent().getStringExtra("name"));
			imglarge.setImageBitmap(BitmpaUtils.decodeSampledBitmapFromResource(bytes,
					displaymetrics.widthPixels, displaymetrics.heightPixels));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		AlarmUtils.CancelNotification(this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
		super.onBackPressed();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(item.getItemId()== android.R.id.home)
		{
			AlarmUtils.CancelNotification(this, 1);
			SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
			LargeActivity.this.finish();
		}
		return super.onOptionsItemSelected(item);

	}
}
