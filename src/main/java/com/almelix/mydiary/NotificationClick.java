package com.almelix.mydiary;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.ConstantUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

/**
 * Opened from a reminder's notification: shows the reminder from SampleAlarmReceiver's extras and
 * plays its recording ("a" + audio in Secret_Diary) when it has one; audio "0" means none.
 */
public class NotificationClick extends AppCompatActivity
{
	MediaPlayer mp;
	Button btn_play;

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
		setContentView(R.layout.notificationclick);
		AlarmUtils.CancelNotification(this, 1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_notificationclick);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Reminder");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity",this);

		Intent in = getIntent();
		TextView txt_title = (TextView) findViewById(R.id.txt_title_notificationclick);
		TextView txt_cat = (TextView) findViewById(R.id.txt_cat_notificationclick);
		TextView txt_date = (TextView) findViewById(R.id.txt_date_notificationclick);
		TextView txt_desc = (TextView) findViewById(R.id.txt_desc_notificationclick);
		txt_title.setText(in.getStringExtra("content"));
		txt_cat.setText(in.getStringExtra("category"));
		txt_desc.setText(in.getStringExtra("extra"));
		// datetime is "DD,MM,YYYY,time,weekday"; another shape is shown as it is
		String datetime = in.getStringExtra("datetime");
		String listdate[] = datetime.split(",");
		txt_date.setText(listdate.length > 4 ? listdate[0] + "-" + listdate[1] + "-" + listdate[2] + "  "
				+ listdate[3].replace(" ", "") + "  " + listdate[4] : datetime);
		txt_title.setTextSize(SettingPrefrenceValue.GettextSize_title(this));
		txt_cat.setTextSize(SettingPrefrenceValue.GettextSize_cat(this));
		txt_desc.setTextSize(SettingPrefrenceValue.GettextSize(this));
		for (TextView txt : new TextView[] { txt_title, txt_cat, txt_date, txt_desc }) {
			txt.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		}
		try {
			((ImageView) findViewById(R.id.img_emoji_notificationclick))
					.setBackgroundResource(ConstantUtils.imgAry[in.getIntExtra("emoji", 0)]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		btn_play = (Button) findViewById(R.id.btn_play_notificationclick);
		btn_play.setVisibility(View.GONE);
		String audio = in.getStringExtra("audio");
		if (!"0".equals(audio)) {
			Storage storage = SimpleStorage.isExternalStorageWritable() ? SimpleStorage.getExternalStorage()
					: SimpleStorage.getInternalStorage(this);
			mp = new MediaPlayer();
			// A missing or unplayable file leaves the play button hidden.
			try {
				mp.setDataSource(storage.getFile("Secret_Diary", "a" + audio).getAbsolutePath());
				mp.prepare();
				mp.start();
				btn_play.setText("Pause");
				btn_play.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					btn_play.setText("Play");
				}
			});
			btn_play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mp.isPlaying()) {
						mp.pause();
						btn_play.setText("Play");
					} else {
						mp.start();
						btn_play.setText("Pause");
					}
				}
			});
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (mp != null && mp.isPlaying()) {
			mp.pause();
			btn_play.setText("Play");
		}
	}

	@Override
	protected void onDestroy()
	{
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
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
			NotificationClick.this.finish();
		}
		return super.onOptionsItemSelected(item);

	}
}
