/*
 * Receives the daily alarm broadcasts and posts a notification naming one randomly chosen SMS
 * category. onReceive stores the context in a field before showNotification reads it, picks an
 * index with randInt and passes it on; tapping the notification opens MainActivity with that index
 * as the "RandomID" extra, which selects the feed there. The notification id is always 1, so each
 * new alarm replaces the previous notification.
 */
package com.belmeria.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.belmeria.urdusms.MainActivity;
import com.belmeria.urdusms.R;

import java.util.Random;

public class UrduSMSReciever extends BroadcastReceiver{

    private Context context;
    private Notification notification;
    int randomGeneratedId;
    int pageNumber;
    String notificationType;
    int idRecieved;

    public UrduSMSReciever() {
    }

    String [] smsNamesArray = {"Bewafa SMS","Birthday Sms","Day Wishes SMS","Festival SMS","Friendship SMS",
            "Funny SMS","General Knowledge","Gujarati SMS","Inspirational sms","Jokes","Language SMS",
            "Love - Romantic","Love Shayri SMS","Picture Text SMS","Religious SMS","Sayings SMS","School/College Sms",
            "Shayari SMS","Special SMS","Story SMS","Tips & Tricks"};

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Falls back to 2233 when the broadcast carries no int "alarmID".
        idRecieved = intent.getIntExtra("alarmID",2233);
        randomGeneratedId = randInt();
        showNotification(randomGeneratedId);
    }

    public void showNotification(int randomId){

        notificationType = "Share Beautiful Gift with your Friends";
        Intent myIntent = new Intent(context, MainActivity.class);
        myIntent.putExtra("RandomID",randomId);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // overwrites its extras, so a tap opens the category of the latest notification.
        PendingIntent pending = PendingIntent.getActivity(context, 1, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new NotificationCompat.Builder(context)
                .setContentTitle(smsNamesArray[randomId]+" Collection of the Day")
                .setContentText(notificationType)
                .setTicker(smsNamesArray[randomId]+" Collection of the Day")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pending)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(1, notification);
    }

    /**
     * nextInt(21) yields 0 to 20 inclusive, exactly the indexes of the 21-entry smsNamesArray, so
     * the title lookup stays in range.
     */
    public int randInt() {
        int min = 0;
        int max = 20;
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }
}
