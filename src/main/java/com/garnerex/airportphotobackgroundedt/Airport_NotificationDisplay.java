/*
 * Posts a reminder notification that opens Airport_Main_Screen when tapped, then sets an
 * AlarmManager alarm whose broadcast targets this same receiver, so each delivery schedules the
 * next one. onReceive builds the tap PendingIntent and registers a channel on Android 8 and later.
 * It then posts the notification under a random id and finally arms the next morning alarm.
 * Nothing is kept between deliveries; each run rebuilds every object from the Context it is given.
 */
package com.garnerex.airportphotobackgroundedt;

import androidx.core.app.NotificationCompat;

import support.ChannelHelper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.util.Calendar;
import java.util.Random;

public class Airport_NotificationDisplay extends BroadcastReceiver {


    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, Airport_Main_Screen.class);
        // With CLEAR_TOP, if the main screen is already in the task, the activities above it are
        // cleared instead of another copy being stacked on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int requestCode = 0;

        PendingIntent pendingIntent = null;

        // Android 12 (API 31) and later require a PendingIntent to state its mutability, so the
        // immutable flag is added only there. UPDATE_CURRENT reuses the PendingIntent for request
        // code 0 and refreshes its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //version code 31
            pendingIntent = PendingIntent.getActivity(context, requestCode, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, requestCode, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // notify with an id that is already showing replaces that notification, so a random id
        // makes each reminder a separate entry.
        int randomId = new Random().nextInt();

        // From Android 8 a notification is shown only through a channel, so the channel from
        // ChannelHelper is registered before posting. Registering it again with the same values on
        // later runs does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //version code 26
            NotificationChannel reminderChannel = ChannelHelper.create();
            ChannelHelper.configure(reminderChannel);

            notificationManager.createNotificationChannel(reminderChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentText("Create your awesome photo using Airport Photo Background Edit app, Click To start");
        builder.setSound(soundUri);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        builder.setStyle(bigTextStyle);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(Notification.DEFAULT_ALL);

        long postTime = System.currentTimeMillis();
        builder.setWhen(postTime);

        builder.setContentIntent(pendingIntent);

        notificationManager.notify(randomId, builder.build());

        // The calendar starts at the current date and time, and its clock fields are then moved to
        // 9:30:00 of today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        // The alarm's broadcast names this receiver, which is what keeps the daily chain going.
        Intent alarmIntent = new Intent(context, Airport_NotificationDisplay.class);

        PendingIntent alarmPendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //version code 31
            alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Schedule the next reminder one day after today's 9:30
        long nextOccurrence = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;

        // The base is today's 9:30, not the current time. A delivery at 09:30 and one at 23:00
        // both schedule 09:30 of the next day. RTC_WAKEUP wakes the device. set cancels any
        // pending alarm for an equal PendingIntent, so only one reminder stays queued.
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextOccurrence, alarmPendingIntent);
    }

}
