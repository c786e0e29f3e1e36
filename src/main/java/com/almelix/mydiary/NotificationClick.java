package com.almelix.mydiary;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

/**
 * Opened from a reminder's notification: shows the reminder from SampleAlarmReceiver's extras and
 * plays its recording ("a" + audio in Secret_Diary) when it has one; audio "0" means none.
 */
public class NotificationClick extends ReminderDetailActivity
{
	MediaPlayer mp;
	Button btn_play;

	@Override
	void showExtras(Intent in)
	{
		showReminder(in.getStringExtra("content"), in.getStringExtra("category"), in.getStringExtra("datetime"),
				in.getStringExtra("extra"), in.getIntExtra("emoji", 0));

		btn_play = (Button) findViewById(R.id.btn_play_reminderdetail);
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
}
