/*
 * Arms one wake-up alarm that broadcasts the "com.df.cooler.TIME_UP" action a given number of
 * minutes after now.
 */
package com.df.cooler.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmScheduler {

    public static void scheduleAlarm(Context context, int minutes) {
        Intent intent = new Intent("com.df.cooler.TIME_UP");
        // Request code 999 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for this
        // action, so only the latest alarm stays armed.
        PendingIntent pi = PendingIntent.getBroadcast(context, 999, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.MINUTE, minutes);
        alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
    }

}
