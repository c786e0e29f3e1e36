/*
 * Shows an information text in the typeface from SettingPrefrenceValue and takes part in a lock
 * flow through the saved visibility status. onCreate sets the status to "activity". Each
 * deliberate exit (the close image, Back or Up) cancels notification 1 and sets "activityback"
 * before leaving. On restart, a status still equal to "activity" starts PasswordNewActivity, and
 * then AlarmUtils.startAlarm is called with 4000 and "activity".
 */
package com.almelix.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.AlarmUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

public class InformationActivity extends AppCompatActivity
{
	TextView textView1_information;
	@Override
	protected void onRestart()
	{
		super.onRestart();

		// This method does not change the status itself; it only reads what the exit paths, or
		// other code, last saved.
		if(SavedSharedPrefrence.getActivityVisibleStatus(this).equals("activity"))
		{
			startActivity(new Intent(getApplicationContext(),PasswordNewActivity.class));
		}

		// Called on every restart, whether or not the lock screen was started.
		AlarmUtils.startAlarm(this, 4000, "activity");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);	
		// Clears notification id 1 as soon as the screen opens.
		AlarmUtils.CancelNotification(this, 1);
		final Toolbar toolbar;
		toolbar = (Toolbar) findViewById(R.id.toolbardet_infoo);
		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Information");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity",this);

		// This local shadows the field of the same name, so the field textView1_information stays
		// null.
		TextView textView1_information=(TextView)findViewById(R.id.textView1_information);
		textView1_information.setTypeface(SettingPrefrenceValue.SettypeFace(InformationActivity.this));
		ImageView ima1_cancelycbck=(ImageView)findViewById(R.id.ima1_cancelycbck);
		ima1_cancelycbck.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				AlarmUtils.CancelNotification(InformationActivity.this, 1);
				SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",InformationActivity.this);
				InformationActivity.this.finish();
			}
		});

	}

	@Override
	public void onBackPressed()
	{
		AlarmUtils.CancelNotification(this, 1);
		// The status is saved before super.onBackPressed() finishes the activity.
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
		super.onBackPressed();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(item.getItemId()== android.R.id.home)
		{
			AlarmUtils.CancelNotification(this, 1);
			SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
			InformationActivity.this.finish();
		}
		return super.onOptionsItemSelected(item);

	}
}
