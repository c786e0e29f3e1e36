/*
 * On the boot-completed broadcast, reads every stored reminder and registers an exact-time wake-up
 * alarm again for each one still in the future, since alarms set through AlarmManager are cleared
 * by a reboot. Each reminder's stored time string is split into calendar fields. Its fields become
 * extras on a broadcast Intent for SampleAlarmReceiver, and the reminder id is used as the
 * PendingIntent request code. Other broadcast actions do nothing beyond the first log line.
 */
package com.almelix.mydiary;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.util.Log;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class AutoStartReceiver extends BroadcastReceiver
{
    SampleAlarmReceiver alarm = new SampleAlarmReceiver();
    ArrayList<ShowDataEntity> listentity;
    DatabaseHandler databaseHandler;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Switch11","OFF");
        // Only the boot-completed action is handled; createdatabase and opendatabase must both
        // succeed before reading, with a create failure thrown as an Error and an open failure
        // rethrown.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log.d("Switch","OFF");
            try {
                databaseHandler = new DatabaseHandler(context);
                databaseHandler.createdatabase();
            } catch (IOException e) {

                throw new Error("Unable to create database");
            }

            try {
                databaseHandler.opendatabase();
            } catch (SQLException sqle) {

                throw sqle;

            }

            try {

                // One try covers the whole loop. Any exception, such as a time string with fewer
                // than five comma-separated parts or a non-numeric part, stops the work for that
                // reminder and all later ones. The database is still closed afterwards.
                listentity= databaseHandler.ShowAllReminderData();
                for(int i=0;i<listentity.size();i++)
                {
                    Log.d("Ritesh", "AA " + listentity.get(i).getCategory());
                    Log.d("Ritesh1", "AA " + listentity.get(i).getContent());
                    Log.d("Ritesh2","AA "+listentity.get(i).getDescription());

                    // stored as "year,month,day,hour,minute"
                    String hourminsecond=listentity.get(i).getDatetimeminute();
                    String[] splits = hourminsecond.split(",");
                    String years=splits[0];
                    String months=splits[1];
                    String dates=splits[2];
                    String hours=splits[3];
                    String minutes=splits[4];
                    int year = Integer.parseInt(years);
                    int month = Integer.parseInt(months);
                    int date1 = Integer.parseInt(dates);
                    int hour = Integer.parseInt(hours);
                    int minute = Integer.parseInt(minutes);
                    Log.d("year", "AA " + year);
                    Log.d("month", "AA "+month);
                    Log.d("date","AA "+date1);
                    Log.d("hour","AA "+hour);
                    Log.d("minute","AA "+minute);
                    AlarmManager objAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Calendar objCalendar = Calendar.getInstance();
                    objCalendar.set(Calendar.YEAR, year);
                    // The month goes to Calendar unchanged, so the stored value is read as
                    // zero-based, with 0 for January and 11 for December.
                    objCalendar.set(Calendar.MONTH, month);
                    objCalendar.set(Calendar.DATE, date1);
                    objCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    objCalendar.set(Calendar.MINUTE, minute);
                    // Seconds and milliseconds are cleared so the alarm fires at the start of the
                    // stored minute; hour 9 and minute 30 give 09:30:00.000.
                    objCalendar.set(Calendar.SECOND, 0);
                    objCalendar.set(Calendar.MILLISECOND, 0);

                    String idstring=listentity.get(i).getReminderid();
                    int id=Integer.parseInt(idstring);
                    Log.d("idd","AA "+id);
                    Intent alamShowIntent = new Intent(context,SampleAlarmReceiver.class);
                    // Concatenating with an empty string turns each value into a String, so a null
                    // field arrives as the text "null"; the emoji extra is passed with its own
                    // type.
                    alamShowIntent.putExtra("category",""+listentity.get(i).getCategory());
                    alamShowIntent.putExtra("content",""+listentity.get(i).getContent());
                    alamShowIntent.putExtra("id",""+id);
                    alamShowIntent.putExtra("eventname",""+listentity.get(i).getDescription());
                    alamShowIntent.putExtra("datetime", "" + listentity.get(i).getDate());
                    alamShowIntent.putExtra("audio", "" + listentity.get(i).getAudio());
                    alamShowIntent.putExtra("emojiicon", listentity.get(i).getEmoji());
                    // The reminder id is the request code, so each reminder gets its own
                    // PendingIntent, and setting an alarm again for the same id replaces the
                    // earlier one rather than adding a second.
                    PendingIntent alarmPendingIntent=PendingIntent.getBroadcast(context, id, alamShowIntent, 0);

                    Calendar systemcalender = Calendar.getInstance();

                    long systemtimesinmillisecond=systemcalender.getTimeInMillis();
                    long calendertimeinmsec=objCalendar.getTimeInMillis();

                    // only reschedule reminders that are still in the future
                    if(calendertimeinmsec>systemtimesinmillisecond) {
                        objAlarmManager.set(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
                                alarmPendingIntent);
                    }
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }
            databaseHandler.close();
        }
    }

}
