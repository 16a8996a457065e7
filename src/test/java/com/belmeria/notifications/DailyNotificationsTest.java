/*
 * Checks DailyNotifications through Robolectric's alarm and notification shadows: the three daily
 * alarms set when MainActivity starts, the next-occurrence rule of setAlarmTime, and a fired
 * alarm's notification leading to its category's feed.
 */
package com.belmeria.notifications;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belmeria.urdusms.MainActivity;
import com.belmeria.urdusms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationsTest {

    private static final long ONE_DAY = AlarmManager.INTERVAL_DAY;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startSchedulesThreeDailyAlarmsAndCancelRemovesOne() {
        // Setting up MainActivity is what schedules the alarms; the test sets none itself.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new HashSet<>(Arrays.asList(9, 15, 20)), alarmHours());

        // Request code 2342 is expected to belong to the 15 o'clock alarm, leaving the alarms at 9
        // and 20.
        new DailyNotifications(app).cancelAlarm(2342);
        assertEquals(new HashSet<>(Arrays.asList(9, 20)), alarmHours());
    }

    @Test
    public void setAlarmTimeGivesNextOccurrence() {
        long now = System.currentTimeMillis();
        // Truncates to the whole minute because setAlarmTime takes only hours and minutes. At
        // 10:42:37, minute is 10:42:00; 11:42 is still ahead today, while 09:42 has passed and is
        // expected one day later.
        long minute = now - now % 60000;
        assertEquals(minute + 3600000, alarmTimeAt(minute + 3600000));
        assertEquals(minute - 3600000 + ONE_DAY, alarmTimeAt(minute - 3600000));

        DailyNotifications notifications = new DailyNotifications(app);
        assertEquals(12, notifications.setAlarmTime(12, 0, "pm").get(Calendar.HOUR_OF_DAY));
        // 12 pm maps to hour 12 and 12 am to hour 0 of the 24-hour clock.
        assertEquals(0, notifications.setAlarmTime(12, 0, "am").get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void alarmPostsNotificationThatOpensItsCategory() {
        // No activity is started in this test, so this alarm is the only scheduled one and get(0)
        // picks it.
        new DailyNotifications(app).setDailyAlarm1(2241);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).getScheduledAlarms().get(0));
        // Runs the main-thread work queued by the fired alarm's broadcast before the notifications
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        String title = posted.get(0).extras.getString(Notification.EXTRA_TITLE);
        assertTrue(title.endsWith(" Collection of the Day"));
        String category = title.substring(0, title.length() - " Collection of the Day".length());

        // The intent saved in the notification's PendingIntent is used to launch the activity,
        // which should then show the named category as the first card's title.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = activity.findViewById(R.id.rvFeed);
        assertTrue(feed.getChildCount() > 0);
        assertEquals("#1- " + category, ((TextView) feed.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
    }

    /** The hours of the scheduled alarms, each a daily alarm to UrduSMSReciever within a day. */
    private Set<Integer> alarmHours() {
        long now = System.currentTimeMillis();
        Set<Integer> hours = new HashSet<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(ONE_DAY, alarm.getIntervalMs());
            // Each alarm must be the next occurrence: later than now and at most a day away.
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + ONE_DAY);
            assertEquals(UrduSMSReciever.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(0, at.get(Calendar.MINUTE));
            hours.add(at.get(Calendar.HOUR_OF_DAY));
        }
        return hours;
    }

    /** setAlarmTime for the 12-hour clock time of the given moment. */
    private long alarmTimeAt(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        // Calendar.HOUR reports 12 o'clock as 0, so 0 becomes 12 to match setAlarmTime's 12-hour
        // input; 00:30 gives 12, 30, am.
        int hour = time.get(Calendar.HOUR) == 0 ? 12 : time.get(Calendar.HOUR);
        String amPm = time.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm";
        return new DailyNotifications(app).setAlarmTime(hour, time.get(Calendar.MINUTE), amPm).getTimeInMillis();
    }
}
