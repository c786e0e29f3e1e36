/*
 * Receives alarm broadcasts: it plays the saved ringtone, vibrates if enabled in preferences, and
 * posts a notification. The "daily_remind" category posts a fixed "Add New Secret" notification
 * that opens SplashActivity. Any other category reads the reminder's extras and opens
 * NotificationClick with them. setAlarm schedules a one-shot daily-reminder broadcast after a
 * delay, and cancelAlarm cancels a broadcast by its request code. Fields carry the extras from
 * onReceive to sendNotification.
 */
package com.almelix.mydiary;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.utils.SavedSharedPrefrence;

import java.util.Calendar;

public class SampleAlarmReceiver extends BroadcastReceiver {
    
    /**
     * Filled in onReceive and read in sendNotification, so onReceive must set them first.
     */
    String  id,name,category,datetime,content,audio;
    
    public static final String PREFS_FLAG = "MyPrefsFlag";
    SharedPreferences prefs;
    SharedPreferences.Editor editorflag;
    NotificationCompat.Builder mBuilder;
    PendingIntent contentIntent;

    public static final int NOTIFICATION_ID = 1;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;  
    int idn,emoji;
    int count = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        SavedSharedPrefrence pref = new SavedSharedPrefrence();
        // A failing ringtone is caught, so vibration and the notification still happen.
        try{
            String ringtoneUri = pref.getRingtone(context);
            if (!ringtoneUri.equals("")) {
                Uri uri = Uri.parse(ringtoneUri);
                Log.d("uri","gfgfg"+uri);
                Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
                ringtone.play();

            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    int vibrate = pref.getVibrate(context);
    int vibrateTime = pref.getVibratetime(context);
    if (vibrate== 1) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        Log.d("ddfg","gfgfg"+vibrateTime*1000);
        // The stored time is in seconds; for example 3 gives a 3000 ms vibration.
        vibrator.vibrate(vibrateTime*1000);
    }
    
        
        category=intent.getStringExtra("category");
        // The category extra must be present; setAlarm always supplies "daily_remind".
        if(category.equals("daily_remind")){
        name = "Add New Secret";
        sendNotification("" + name, context);
        
        }else{
        
        content = intent.getStringExtra("content");
        name = intent.getStringExtra("eventname");
        id = intent.getStringExtra("id");
        datetime = intent.getStringExtra("datetime");
        audio = intent.getStringExtra("audio");
        emoji = intent.getIntExtra("emojiicon",0);
        sendNotification("Today is: " + name, context);
        }
    }
    private void sendNotification(String msg,Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
           // The daily reminder uses the fixed id 12121 as both the PendingIntent request code and
           // the notification id, so each one replaces the previous. With auto-cancel off, it
           // stays after a tap.
           if(category.equals("daily_remind")){
            name = "Add New Secret";
            Intent intent = new Intent(context,SplashActivity.class);
            id="12121";
            idn = Integer.parseInt(id) ;
            contentIntent = PendingIntent.getActivity(context, idn,
                    intent, 0);
            mBuilder =
                    new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo125)
                    .setContentTitle("Secret Diary")
                    .setContentText(msg)
                    .setAutoCancel(false);
            
           }else{
        Intent intent = new Intent(context,NotificationClick.class);
        intent.putExtra("category", category);
        intent.putExtra("content", content);
        intent.putExtra("extra", name);
        intent.putExtra("datetime", datetime);
        intent.putExtra("audio", audio);
        intent.putExtra("emoji", emoji);
        // The reminder's id extra must be numeric, or parseInt throws. It becomes the request code
        // and notification id, so reminders with different ids keep separate notifications.
        idn = Integer.parseInt(id) ;
        contentIntent = PendingIntent.getActivity(context, idn,
                intent, 0);
        
         mBuilder =
        new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.logo125)
        .setContentTitle("Secret Diary")
        .setContentText(msg)
        .setAutoCancel(true);
        
           }
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(idn, mBuilder.build());
    }
    public void setAlarm(Context context, long starttime) {
        Log.d("time","AA  "+starttime);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        // It carries no reminder, so it fires as the daily reminder.
        intent.putExtra("category", "daily_remind");
        // Request code 0 is what a later cancelAlarm(context, 0) must pass, because PendingIntent
        // matching ignores extras.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();           
        calendar.setTimeInMillis(System.currentTimeMillis());

            // ELAPSED_REALTIME_WAKEUP treats starttime as a delay in milliseconds from now, not a
            // clock time; 4000 fires four seconds later, even if the device is asleep.
            alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + starttime, alarmIntent);
            Log.d("set", "set");
    
    }
    public void cancelAlarm(Context context,int notifyId) {
        Log.e("AlexK", "Cancel Alarm");
        try {
            Intent intent = new Intent(context, SampleAlarmReceiver.class);
            // Builds a matching PendingIntent so cancel removes the alarm with the same component
            // and request code.
            PendingIntent sender = PendingIntent.getBroadcast(context, notifyId, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

}
