package com.almelix.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.AlarmUtils;
import com.utils.ConstantUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

/**
 * Shows one reminder. ReminderAdapter sends every extra as a String, the emoji index too.
 */
public class ReminderDetailActivity extends AppCompatActivity
{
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
		setContentView(R.layout.reminderdetail);
		AlarmUtils.CancelNotification(this, 1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_reminderdetail);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Reminder");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity",this);

		showExtras(getIntent());
	}

	/** ReminderAdapter sends every extra as a String, the emoji index too. */
	void showExtras(Intent in) {
		int emoji = -1;
		try {
			emoji = Integer.parseInt(in.getStringExtra("emoji"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		showReminder(in.getStringExtra("content"), in.getStringExtra("category"), in.getStringExtra("date"),
				in.getStringExtra("description"), emoji);
	}

	/** date is "DD,MM,YYYY,time,weekday"; another shape is shown as it is. */
	void showReminder(String content, String category, String date, String description, int emoji) {
		TextView txt_title = (TextView) findViewById(R.id.txt_title_reminderdetail);
		TextView txt_cat = (TextView) findViewById(R.id.txt_cat_reminderdetail);
		TextView txt_date = (TextView) findViewById(R.id.txt_date_reminderdetail);
		TextView txt_desc = (TextView) findViewById(R.id.txt_desc_reminderdetail);
		txt_title.setText(content);
		txt_cat.setText(category);
		txt_desc.setText(description);
		String listdate[] = date.split(",");
		txt_date.setText(listdate.length > 4 ? listdate[0] + "-" + listdate[1] + "-" + listdate[2] + "  "
				+ listdate[3].replace(" ", "") + "  " + listdate[4] : date);
		txt_title.setTextSize(SettingPrefrenceValue.GettextSize_title(this));
		txt_cat.setTextSize(SettingPrefrenceValue.GettextSize_cat(this));
		txt_desc.setTextSize(SettingPrefrenceValue.GettextSize(this));
		for (TextView txt : new TextView[] { txt_title, txt_cat, txt_date, txt_desc }) {
			txt.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		}
		if (emoji >= 0 && emoji < ConstantUtils.imgAry.length) {
			((ImageView) findViewById(R.id.img_emoji_reminderdetail)).setBackgroundResource(ConstantUtils.imgAry[emoji]);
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
			finish();
		}
		return super.onOptionsItemSelected(item);

	}
}
