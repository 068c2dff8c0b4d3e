/*
 * Splash screen. After checking that the spinner and splash image exist, it shows the app-open ad
 * held by MyApplication, starts loading an interstitial and schedules a notification broadcast.
 * After 3.5 seconds it runs a DelayedLaunchTask built with 12 and this activity. If either view is
 * absent it throws with that view's resource name.
 */
package com.garnerex.airportphotobackgroundedt;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.airport.cutout.InterstitialLoadCallback;
import app.launch.DelayedLaunchTask;
import views.ViewFinder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.Calendar;

public class Airport_First_Screen extends Activity {

    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_first, null, false);
        int missingId = R.id.splash_spinner;
        if ((SpinKitView) ViewFinder.findChildViewById(root, R.id.splash_spinner) != null) {
            missingId = R.id.splash_image;
            if ((ImageView) ViewFinder.findChildViewById(root, R.id.splash_image) != null) {
                setContentView((ConstraintLayout) root);
                ((MyApplication) getApplication()).appOpenAdManager.showAdIfAvailable(this);
                // InterstitialLoadCallback, built with this activity and 0, receives the load
                // result.
                InterstitialAd.load(this, getString(R.string.admob_app_id), new AdRequest.Builder().build(), new InterstitialLoadCallback(this, 0));
                // Today at 09:30:00 plus one day, so the alarm lands on the next morning: launched
                // at 14:00 or at 08:00, it fires the following day at 09:30.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                calendar.set(Calendar.MINUTE, 30);
                calendar.set(Calendar.SECOND, 0);
                Intent intent = new Intent(this, Airport_NotificationDisplay.class);
                PendingIntent pendingIntent = null;
                // API 31 and later require a mutability flag. Request code 0 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent, so each launch replaces the
                // earlier alarm instead of adding another.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // set is inexact, so the system may deliver the broadcast somewhat later;
                // RTC_WAKEUP wakes the device for it.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (24 * 60 * 60 * 1000), pendingIntent);
                new Handler().postDelayed(new DelayedLaunchTask(12, this), 3500);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
