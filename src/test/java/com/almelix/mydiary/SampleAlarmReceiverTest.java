/*
 * Drives SampleAlarmReceiver end to end. Ringtone, vibration flag and vibration time go into
 * SavedSharedPrefrence, a reminder goes into the database, and a boot broadcast makes the app
 * schedule an alarm whose PendingIntent is then fired by hand. The tests read the recorded
 * MediaPlayer shadows, the vibrator shadow and the posted notifications, then follow the
 * notification's content intent into the screen it opens. With the "daily_remind" category the
 * receiver is expected to post a plain notification that opens SplashActivity, with no sound and
 * no vibration.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.utils.SavedSharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SampleAlarmReceiverTest {

	@Test
	public void reminderAlarmRingsVibratesAndNotifiesAndTheNotificationShowsTheReminder() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Uri tone = Uri.parse("content://media/internal/audio/media/12");
		FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).get();
		SavedSharedPrefrence saved = new SavedSharedPrefrence();
		saved.saveRingtone(settings, tone.toString());
		saved.saveVibrate(settings, 1);
		// With vibrate switched on and a time of 3, the assertions below expect a vibration of
		// 3000 ms.
		saved.savevibratetime(settings, 3);
		// Registers the tone with the shadow player as 1000 ms long so it can be prepared and
		// started. A non-zero ring volume is set next.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// Recording starts before anything can create a player, because the listener only sees
		// players made after it is installed.
		List<ShadowMediaPlayer> players = recordPlayers();
		DatabaseHandler db = new DatabaseHandler(app);
		db.createdatabase();
		db.AddNewReminder("Family", "Birthday", "Mum turns 60", null, "d5", null, "12,03,2099,10 30 AM,Thursday",
				"2099,2,12,10,30", "5", "0", 7);
		// The boot broadcast is what leads to the alarm being scheduled. Idling the main looper
		// lets the receivers finish before the scheduled alarm is read.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();

		// Sends the next scheduled alarm's PendingIntent directly rather than waiting for its
		// trigger time. The looper is idled again so the receiver's work runs.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, players.size());
		assertEquals(DataSource.toDataSource(app, tone), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(vibrator.isVibrating());
		assertEquals(3000, vibrator.getMilliseconds());
		List<Notification> posted = notifications(app);
		assertEquals(1, posted.size());
		assertEquals("Today is: Mum turns 60", shadowOf(posted.get(0)).getContentText());
		// The content intent must target NotificationClick. Building that activity from the saved
		// Intent must show the same reminder fields and emoji as the detail screen.
		Intent click = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(NotificationClick.class.getName(), click.getComponent().getClassName());
		NotificationClick screen = Robolectric.buildActivity(NotificationClick.class, click).setup().get();
		assertEquals(Arrays.asList("Birthday", "Family", "12-03-2099  1030AM  Thursday", "Mum turns 60"),
				Arrays.asList(text(screen, R.id.txt_title_reminderdetail), text(screen, R.id.txt_cat_reminderdetail),
						text(screen, R.id.txt_date_reminderdetail), text(screen, R.id.txt_desc_reminderdetail)));
		assertEquals(R.drawable.emoji_7,
				shadowOf(screen.findViewById(R.id.img_emoji_reminderdetail).getBackground()).getCreatedFromResId());
	}

	@Test
	public void dailyRemindOpensTheLauncherScreenWithoutRingtoneOrVibrationWhenUnset() {
		Context app = RuntimeEnvironment.getApplication();
		List<ShadowMediaPlayer> players = recordPlayers();
		// An explicit broadcast with category "daily_remind". No ringtone or vibration is saved in
		// this test, so no player and no vibration are expected.
		app.sendBroadcast(new Intent(app, SampleAlarmReceiver.class).putExtra("category", "daily_remind"));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(players.isEmpty());
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		List<Notification> posted = notifications(app);
		assertEquals(1, posted.size());
		assertEquals("Add New Secret", shadowOf(posted.get(0)).getContentText());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void alarmSetThroughSetAlarmPostsTheDailyReminder() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The alarm that setAlarm scheduled is fired the same way. Its notification text shows
		// that it takes the daily-reminder path.
		new SampleAlarmReceiver().setAlarm(app, 4000);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Add New Secret", shadowOf(notifications(app).get(0)).getContentText());
	}

	/**
	 * Installs a global create listener that adds every ShadowMediaPlayer built from now on to the
	 * returned list. This lets a test count and inspect players the app makes internally.
	 */
	private static List<ShadowMediaPlayer> recordPlayers() {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		return players;
	}

	private static List<Notification> notifications(Context app) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static String text(NotificationClick screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
