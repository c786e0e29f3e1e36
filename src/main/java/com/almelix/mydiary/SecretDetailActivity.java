/*
 * Shows one diary entry passed in through the launching Intent: inItUi copies the extras into a
 * single ShowDataEntity and binds the views, then inItAction fills them in and wires up the
 * favourite star, text-to-speech of the description, the photo preview and the audio dialog. The
 * recording is copied from storage to a temp file, and playMp3 hands that file's stream to the
 * shared MediaPlayer. ShowAudioDialog's play button and seek bar drive that player while
 * mUpdateTimeTask refreshes the dialog's timer. onStop releases the player and onRestart replaces
 * it; leaving by back or home changes the stored visibility status that onRestart checks before
 * asking for the password again.
 */
package com.almelix.mydiary;

import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Utility.BitmpaUtils;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.constants.Utilities;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.ConstantUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Also serves as the TextToSpeech init listener, so the engine created in onCreate reports back
 * through onInit.
 */
public class SecretDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

	MediaPlayer mp;
	ImageView image_favourite, imgBig, imgdetplay, imgemojidesc, imgenter, imgaudio;
	TextView txt_startingtym_datetym, txt_totaltym_datetym;
	/**
	 * Mirrors the favourite flag that the star icon shows; it is set from the entry's first
	 * favourite field and flipped on each tap.
	 */
	boolean star = false;
	boolean flagdeleteimage = false;
	TextView txt_date, txt_month, txt_year, txt_weekday, txt_tym, txt_desc_secretdetaillayout,
			txt_cat_secretdetaillayout, txt_title_secretdetaillayout;
	RelativeLayout mLayoutPhoto, rllarge, rlsmall;
	Button btn_delete, buttondescback;
	/**
	 * Entry date and time as day-month-year,time, built in inItAction and shown in the audio
	 * dialog.
	 */
	String alertdate;
	/**
	 * Index into listentity; it keeps its default 0, which is the single entry inItUi adds.
	 */
	int pos;
	FileInputStream fis;
	File tempMp3;
	DatabaseHandler databaseHandler;
	Dialog dialog;
	Bitmap bmp;
	byte[] img;
	File filep;
	Bitmap bmplarge;
	ArrayList<ShowDataEntity> listentity;
	private TextToSpeech tts;
	ImageView imgplaydesc, btn_playpause, imglargennlarge;
	/**
	 * True while the description is not being spoken, so the next tap on imgplaydesc starts
	 * speech; false after a start, so the next tap stops it.
	 */
	boolean speakst = true;
	SeekBar seekbar_recorddialog;
	private Handler mHandler = new Handler();
	Utilities utils = new Utilities();
	/**
	 * Set once playMp3 has given the current player its data source; while true, the play button
	 * resumes with start instead of loading again, because a MediaPlayer accepts a data source
	 * only in its idle state.
	 */
	boolean isplaying = false;
	/**
	 * Photo folders chosen in onCreate: hidden dot-folders on writable external storage, plain
	 * folders in internal storage otherwise; inItAction reads the entry's photo from
	 * foldernamelarge.
	 */
	String foldernamelarge, foldernamesmall;
	/**
	 * Reposts itself every 100 ms, so it keeps running until removed. onStop and a seek-bar touch
	 * remove it. It writes to the dialog's views, so it must only be posted after ShowAudioDialog
	 * has assigned them.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			try {
				long totalDuration = mp.getDuration();
				long currentDuration = mp.getCurrentPosition();

				txt_totaltym_datetym.setText("" + utils.milliSecondsToTimer(totalDuration));
				txt_startingtym_datetym.setText("" + utils.milliSecondsToTimer(currentDuration));

				int progress = utils.getProgressPercentage(currentDuration, totalDuration);

				seekbar_recorddialog.setProgress(progress);

				mHandler.postDelayed(this, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Set in onCreate to external storage when it is writable, else internal; every file read in
	 * this activity goes through it.
	 */
	Storage storage = null;

	@Override
	protected void onRestart() {
		super.onRestart();
		// onCreate saves "activity" and back or home save "activityback", so returning to a screen
		// that was only hidden asks for the password again, while one left on purpose does not.
		if (SavedSharedPrefrence.getActivityVisibleStatus(this).equals("activity")) {

			startActivity(new Intent(getApplicationContext(), PasswordNewActivity.class));
		}
		AlarmUtils.startAlarm(this, 4000, "activity");
		// onStop released the previous player, so a new one is created here. Clearing isplaying
		// sends the next play tap through playMp3, which gives the new player its data source.
		isplaying = false;
		mp = new MediaPlayer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secret_detail_layout);
		AlarmUtils.CancelNotification(this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity", this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbardet);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Secret");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
			foldernamelarge = ".Secret_Diary_Sharper/.Images";
			foldernamesmall = ".Secret_Diary_Sharper/.Thumb_Images";
			storage.createDirectory(".Secret_Diary_Sharper/.Images");
			storage.createDirectory(".Secret_Diary_Sharper/.Thumb_Images");
		} else {
			storage = SimpleStorage.getInternalStorage(this);
			foldernamelarge = "Secret_Diary_Sharper_Images";
			foldernamesmall = "Secret_Diary_Sharper_Thumb_Images";
			storage.createDirectory("Secret_Diary_Sharper_Images");
			storage.createDirectory("Secret_Diary_Sharper_Thumb_Images");
		}

		// Recordings live in Secret_Diary in whichever storage was chosen, so that folder is
		// created after either branch.
		storage.createDirectory("Secret_Diary");

		/** Banner ad **/
		try {
			AdView adView = (AdView) findViewById(R.id.adViewnn);
			AdRequest adRequestn = new AdRequest.Builder().build();
			adView.loadAd(adRequestn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The engine reports readiness later through onInit, which is where the language is set.
		tts = new TextToSpeech(this, this);
		mp = new MediaPlayer();
		// inItUi must run before inItAction, which reads listentity and the views that inItUi
		// binds.
		inItUi();

		try {
			databaseHandler = new DatabaseHandler(this);
			databaseHandler.createdatabase();
		} catch (IOException e) {
			// A failure to create the database becomes an Error that nothing here catches, so
			// onCreate stops.
			throw new Error("Unable to create database");
		}

		try {
			// opendatabase must follow createdatabase; an SQLException from it is rethrown
			// unchanged.
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// Runs once the database is open, because the star's click handler writes through
		// databaseHandler.
		inItAction();
	}

	private void inItAction() {
		imgplaydesc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (speakst) {
						speakst = false;
						imgplaydesc.setBackgroundResource(R.drawable.pausetts);
						speakOut();
					} else {
						speakst = true;
						imgplaydesc.setBackgroundResource(R.drawable.playsound);
						speakCancel();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {

			// An audio value of "0" marks an entry without a recording and hides the play icon;
			// any other value names the file, which is stored with an "a" prefix in Secret_Diary.
			String audio = listentity.get(pos).getAudio();
			if (audio.equals("0")) {
				imgdetplay.setVisibility(View.GONE);
			} else {
				imgdetplay.setVisibility(View.VISIBLE);
				try {

					String name = listentity.get(pos).getAudio();
					Log.d("name", "A " + name + "m");
					// The stored bytes are copied to a temp file in the cache dir so MediaPlayer
					// can read them through a file descriptor. fis stays open for playMp3 until
					// onDestroy closes it and deletes the copy. If the read or copy fails, fis
					// stays null and playback later does nothing.
					byte[] bytes = storage.readFile("Secret_Diary", "a" + name);
					Log.d("byte", "A " + bytes);
					Log.d("byte", "A " + bytes);
					tempMp3 = File.createTempFile("kurchina", "mp3", getCacheDir());
					tempMp3.deleteOnExit();
					FileOutputStream fos = new FileOutputStream(tempMp3);
					fos.write(bytes);
					fos.close();
					fis = new FileInputStream(tempMp3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		imgdetplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a new dialog and rebinds the dialog fields that mUpdateTimeTask
				// writes to.
				ShowAudioDialog();
			}
		});
		try {

			// The emoji number indexes ConstantUtils.imgAry; an index outside the array is caught,
			// and the icon keeps its layout default.
			int emoji = listentity.get(pos).getEmoji();
			imgemojidesc.setBackgroundResource(ConstantUtils.imgAry[emoji]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		image_favourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (star) {
					image_favourite.setBackgroundResource(R.drawable.starwhite);
					String fav = listentity.get(pos).getFavourite();

					// Only the first character of the favourite string is the flag, so setCharAt
					// keeps any image name after the comma; for example "1,pic.jpg" becomes
					// "0,pic.jpg".
					StringBuilder newFavourite = new StringBuilder(fav);
					newFavourite.setCharAt(0, '0');
					// listentity keeps the string from the Intent, but each tap rewrites only the
					// flag character, so that stale copy still yields the right value to store.
					databaseHandler.RemoveFavourite(listentity.get(pos).getDateid(), newFavourite);

					star = false;
				} else {
					image_favourite.setBackgroundResource(R.drawable.starblue);
					String fav = listentity.get(pos).getFavourite();
					StringBuilder newFavourite = new StringBuilder(fav);
					newFavourite.setCharAt(0, '1');
					databaseHandler.AddFavourite(listentity.get(pos).getDateid(), newFavourite);

					star = true;
				}
				// The lists read the entries again on return, as after an edit.
				SavedSharedPrefrence.savestatus_local(SecretDetailActivity.this, "yes");
			}
		});
		// Initial star state: a field before the first comma of "0" means not a favourite, and
		// anything else counts as a favourite.
		if (listentity.get(pos).getFavourite().split(",")[0].equals("0")) {
			image_favourite.setBackgroundResource(R.drawable.starwhite);
			star = false;
		} else {
			image_favourite.setBackgroundResource(R.drawable.starblue);
			star = true;
		}
		txt_title_secretdetaillayout.setText("" + listentity.get(pos).getContent());
		txt_desc_secretdetaillayout.setText("" + listentity.get(pos).getDescription());
		txt_cat_secretdetaillayout.setText("" + listentity.get(pos).getCategory());
		// The date extra holds five comma-separated fields: day, month, year, time and weekday.
		// alertdate joins the first three with dashes and appends the time after a comma. Fewer
		// than five fields throws here, outside any try block.
		String datetime = listentity.get(pos).getDate();
		String listdate[] = datetime.split(",");
		alertdate = listdate[0] + "-" + listdate[1] + "-" + listdate[2] + "," + listdate[3];
		txt_date.setText("" + listdate[0]);
		String month = listdate[1];
		String year = listdate[2];
		String time = listdate[3];
		String day = listdate[4];
		txt_weekday.setText("" + day);
		txt_year.setText("" + year);
		// Spaces are removed from the time for display only, so "10:30 AM" shows as "10:30AM".
		txt_tym.setText("" + time.replace(" ", ""));
		txt_month.setText("" + month);
		final String favourite_with_img = listentity.get(pos).getFavourite();
		final String splitfav[] = favourite_with_img.split(",");
		try {
			// A second favourite field names the photo file; without one, the photo area is
			// hidden. If the read or decode fails, the area keeps whatever visibility the layout
			// gives it.
			if (splitfav.length > 1) {
				try {

					byte[] bytes = storage.readFile(foldernamelarge, splitfav[1]);
					mLayoutPhoto.setVisibility(View.VISIBLE);
					// The stored bytes are decoded as a bitmap sampled for a 300 by 300 target
					// rather than at full size.
					imgBig.setImageBitmap(BitmpaUtils.decodeSampledBitmapFromResource(bytes, 300, 300));
					mLayoutPhoto.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mLayoutPhoto.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		imgBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The favourite string is split again at click time, and LargeActivity receives
				// only the file name.
				final String splitfav[] = listentity.get(pos).getFavourite().split(",");

				if (splitfav.length > 1) {
					Intent in = new Intent(SecretDetailActivity.this, LargeActivity.class);
					in.putExtra("name", splitfav[1]);
					startActivity(in);
				}
			}
		});

		// Going back from the large description view restores the compact one.
		buttondescback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlsmall.setVisibility(View.VISIBLE);
				rllarge.setVisibility(View.GONE);
			}
		});
	}

	protected void speakCancel() {
		tts.stop();
	}

	/**
	 * Builds the playback dialog over the shared player. It is not cancelable, so only the
	 * imgremoved icon closes it. That icon pauses the player but keeps its position, and isplaying
	 * stays true, so reopening the dialog and pressing play resumes where playback stopped.
	 */
	protected void ShowAudioDialog() {
		dialog = new Dialog(SecretDetailActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.record_dialog);
		dialog.setCancelable(false);
		dialog.show();

		TextView txt_audio = (TextView) dialog.findViewById(R.id.txt_audio);
		txt_startingtym_datetym = (TextView) dialog.findViewById(R.id.txt_startingtym_datetym);
		txt_totaltym_datetym = (TextView) dialog.findViewById(R.id.txt_totaltym_datetym);
		TextView txt_saved_datetym = (TextView) dialog.findViewById(R.id.txt_saved_datetym);
		// alertdate is set in inItAction, which runs before any tap can open this dialog.
		txt_saved_datetym.setText("" + alertdate);

		txt_startingtym_datetym.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_totaltym_datetym.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_saved_datetym.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_audio.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		btn_playpause = (ImageView) dialog.findViewById(R.id.btn_playpause);
		btn_playpause.setImageResource(R.drawable.btn_play);

		ImageView imgremoved = (ImageView) dialog.findViewById(R.id.imgremoved);
		seekbar_recorddialog = (SeekBar) dialog.findViewById(R.id.seekbar_recorddialog);
		imgremoved.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mp.isPlaying()) mp.pause();
				dialog.dismiss();
			}
		});

		// Updates stop while the thumb is dragged so the task does not overwrite the chosen
		// position. On release, Utilities.progressToTimer turns the bar's progress back into
		// milliseconds, the player seeks there and updates resume.
		seekbar_recorddialog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mHandler.removeCallbacks(mUpdateTimeTask);
				int totalDuration = mp.getDuration();
				int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

				// forward or backward to certain seconds
				mp.seekTo(currentPosition);

				// update timer progress again
				updateProgressBar();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

				mHandler.removeCallbacks(mUpdateTimeTask);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
			}
		});
		btn_playpause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Pauses when playing. Otherwise it resumes the loaded recording, or on the first
				// press after onCreate or onRestart loads it through playMp3.
				if (mp.isPlaying()) {
					Log.d("kkk00000", "jjjj");
					if (mp != null) {
						mp.pause();
						Log.d("kkk", "jjjj");
						btn_playpause.setImageResource(R.drawable.btn_play);
					}
				}

				else {
					btn_playpause.setImageResource(R.drawable.btn_pause);
					if (isplaying) {
						mp.start();
					} else {
						playMp3();
					}

				}
			}
		});

	}

	/**
	 * Loads the temp copy into the player, starts it and begins timer updates. isplaying is set
	 * only after prepare and start succeed, so after a failed load the next press calls playMp3
	 * again.
	 */
	private void playMp3() {

		try {

			// Any failure here, including a null fis, is logged and the button shows play again.
			mp.setDataSource(fis.getFD());

			mp.prepare();
			mp.start();
			updateProgressBar();
			isplaying = true;

			// On completion only the icon changes; isplaying stays true, so the next press calls
			// start, which plays a completed MediaPlayer from the beginning.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					btn_playpause.setImageResource(R.drawable.btn_play);
				}
			});
		} catch (Exception ex) {

			ex.printStackTrace();
			btn_playpause.setImageResource(R.drawable.btn_play);
		}
	}

	/**
	 * Each call starts a chain of mUpdateTimeTask runs that keeps reposting itself; the seek
	 * handler removes the old chain before calling this.
	 */
	protected void updateProgressBar() {
		try {
			mHandler.postDelayed(mUpdateTimeTask, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the Intent extras into one ShowDataEntity, the only element of listentity, then binds
	 * the layout views and applies the text-size and typeface preferences. getStringExtra returns
	 * null for a missing extra; a null favourite or date makes inItAction throw outside its try
	 * blocks, while a null audio is caught there.
	 */
	private void inItUi() {
		listentity = new ArrayList<ShowDataEntity>();
		Intent in = getIntent();
		ShowDataEntity entity = new ShowDataEntity();
		// A missing emoji extra defaults to 0, which selects the first entry of
		// ConstantUtils.imgAry.
		entity.setEmoji(in.getIntExtra("emoji", 0));
		entity.setAudio(in.getStringExtra("audio"));
		entity.setDate(in.getStringExtra("date"));
		entity.setContent(in.getStringExtra("content"));
		entity.setCategory(in.getStringExtra("category"));
		entity.setDescription(in.getStringExtra("description"));
		entity.setDateid(in.getStringExtra("dateid"));
		entity.setFavourite(in.getStringExtra("favourite"));
		entity.setImgAry(null);
		entity.setImgArylarge(null);
		listentity.add(entity);

		imgBig = (ImageView) findViewById(R.id.img_addimg_secretdetaillayout);
		imglargennlarge = (ImageView) findViewById(R.id.imglargenn);

		imgplaydesc = (ImageView) findViewById(R.id.imgplaydesc);
		imgdetplay = (ImageView) findViewById(R.id.imgdetplay);
		imgemojidesc = (ImageView) findViewById(R.id.imgemojidesc);
		image_favourite = (ImageView) findViewById(R.id.image_favourite);
		txt_title_secretdetaillayout = (TextView) findViewById(R.id.txt_title_secretdetaillayout);
		txt_desc_secretdetaillayout = (TextView) findViewById(R.id.txt_desc_secretdetaillayout);
		txt_cat_secretdetaillayout = (TextView) findViewById(R.id.txt_cat_secretdetaillayout);
		txt_date = (TextView) findViewById(R.id.txt_date_secretdetaillayout);
		txt_month = (TextView) findViewById(R.id.txt_month_secretdetaillayout);
		txt_year = (TextView) findViewById(R.id.txt_year_secretdetaillayout);
		txt_weekday = (TextView) findViewById(R.id.txt_day_secretdetaillayout);
		txt_tym = (TextView) findViewById(R.id.txt_tym_secretdetaillayout);
		mLayoutPhoto = (RelativeLayout) findViewById(R.id.layout_photo_secretdetaillayout);
		rllarge = (RelativeLayout) findViewById(R.id.rllarge);
		rlsmall = (RelativeLayout) findViewById(R.id.rlsmall);
		btn_delete = (Button) findViewById(R.id.buttonimgdel_secretdetaillayout);
		buttondescback = (Button) findViewById(R.id.buttondescback);
		txt_desc_secretdetaillayout.setTextSize(SettingPrefrenceValue.GettextSize(SecretDetailActivity.this));
		txt_title_secretdetaillayout.setTextSize(SettingPrefrenceValue.GettextSize_title(SecretDetailActivity.this));
		txt_cat_secretdetaillayout.setTextSize(SettingPrefrenceValue.GettextSize_cat(SecretDetailActivity.this));

		txt_desc_secretdetaillayout.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_title_secretdetaillayout.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_cat_secretdetaillayout.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_date.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_month.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_year.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_weekday.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
		txt_tym.setTypeface(SettingPrefrenceValue.SettypeFace(SecretDetailActivity.this));
	}

	/**
	 * Called once the engine is ready. The language comes from the app's settings, and an
	 * unsupported language or missing language data is only logged.
	 */
	@Override
	public void onInit(int status) {
		try {
			if (status == TextToSpeech.SUCCESS) {
				Locale loc = SettingPrefrenceValue.GetLanguage(SecretDetailActivity.this);
				int result = tts.setLanguage(loc);

				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				}

			} else {
				Log.e("TTS", "Initilization Failed!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void speakOut() {
		try {
			// QUEUE_FLUSH drops anything still queued, so each start speaks the description from
			// the top.
			tts.speak(listentity.get(pos).getDescription(), TextToSpeech.QUEUE_FLUSH, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops and shuts down the speech engine, closes the recording stream, then closes the
	 * database that onCreate opened.
	 */
	@Override
	public void onDestroy() {

		try {
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bmp != null) {
			bmp.recycle();
		} // ALWAYS recycle your bitmaps when done
		try {
			// The recording's stream and its temp copy in the cache dir are kept until here.
			if (fis != null) {
				fis.close();
				tempMp3.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		databaseHandler.close();
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
	}

	public void onStop() {
		super.onStop();

		try {
			// Callbacks are removed before release so the update task does not query a released
			// player. Release happens on every stop, and onRestart recreates the player; a pause
			// alone, under a window that leaves the screen visible, keeps it.
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records "activityback" before leaving, so the onRestart check does not ask for the password;
	 * the home button in onOptionsItemSelected does the same.
	 */
	@Override
	public void onBackPressed() {
		AlarmUtils.CancelNotification(this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", this);
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				AlarmUtils.CancelNotification(this, 1);
				SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", this);
				// There is no later case, so control then reaches the super call.
				finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}

}
