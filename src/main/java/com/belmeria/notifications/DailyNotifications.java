/*
 * Schedules three daily repeating broadcasts to UrduSMSReciever, at 9 am, 3 pm and 8 pm, and
 * cancels them by id. Each setDailyAlarmN builds the next occurrence of its time with setAlarmTime
 * and passes it to setAlarmEveryDay, which registers a PendingIntent under the caller's id.
 * cancelAlarm rebuilds a matching PendingIntent from that same id to remove the alarm.
 */
package com.belmeria.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class DailyNotifications {
    private Context context;

    public DailyNotifications(Context context) {
        this.context = context;
    }

    public void setDailyAlarm1(int Id) {
        Calendar c1 = setAlarmTime(9, 0, "am");
        setAlarmEveryDay(c1,Id);
    }

    public void setDailyAlarm2(int Id) {
        Calendar c1 = setAlarmTime(3, 0, "pm");
        setAlarmEveryDay(c1,Id);
    }

    public void setDailyAlarm3(int Id) {
        Calendar c1 = setAlarmTime(8, 0, "pm");
        setAlarmEveryDay(c1,Id);
    }

    /**
     * Takes a 12-hour clock time; any am_pm other than "am" counts as pm. Hour 12 is stored as
     * HOUR 0 because Calendar.HOUR runs 0–11 within each half-day, so (12, "am") is midnight and
     * (12, "pm") is noon.
     */
    public Calendar setAlarmTime(int hour, int min,String am_pm){
        Calendar time = Calendar.getInstance();
        if(hour == 12) {
            time.set(Calendar.HOUR, 0);
        }else{
            time.set(Calendar.HOUR, hour);
        }
        time.set(Calendar.MINUTE, min);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (am_pm.equals("am")) {
            time.set(Calendar.AM_PM, Calendar.AM);
        } else {
            time.set(Calendar.AM_PM, Calendar.PM);
        }

        // A time already past today moves forward 24 hours: called at 10:00, (9, 0, "am") yields
        // 9:00 tomorrow, so setRepeating never gets a start time in the past.
        if (System.currentTimeMillis() > time.getTimeInMillis()) {
            long oldTime = time.getTimeInMillis();
            time.setTimeInMillis(oldTime + AlarmManager.INTERVAL_DAY);
        }
        return time;
    }

    /**
     * Matching uses the same receiver class and request code Id; FLAG_UPDATE_CURRENT returns the
     * existing PendingIntent. Cancelling it in AlarmManager and then on the PendingIntent itself
     * stops both the schedule and any later send.
     */
    public void cancelAlarm(int Id) {
        // Create our pending Intent with the current flag
        Intent alarmIntent = new Intent(context, UrduSMSReciever.class);
        alarmIntent.putExtra("alarmID", String.valueOf(Id));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Fires at targetCal and then every INTERVAL_DAY; RTC_WAKEUP wakes the device. The Id is the
     * PendingIntent's request code, as extras take no part in matching: each alarm stays apart,
     * and cancelAlarm(Id) finds it.
     */
    public void setAlarmEveryDay(Calendar targetCal,int Id) {
        Intent alarmIntent = new Intent(context, UrduSMSReciever.class);
        alarmIntent.putExtra("alarmID", Id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // repeating every day
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis() , AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
