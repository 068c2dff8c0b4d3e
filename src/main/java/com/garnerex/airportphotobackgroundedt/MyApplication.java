/*
 * Tracks which activity is in front and shows an app-open ad when the whole app returns to the
 * foreground. onCreate registers this object for per-activity callbacks and for process lifecycle
 * events, then creates the AppOpenAdManager. onActivityStarted records the current activity, and
 * the process-level onStart uses it to show a loaded ad under four hours old, or to request a new
 * ad if none is ready.
 */
package com.garnerex.airportphotobackgroundedt;

import ads.AdCallbackHelper;

import app.airport.cutout.AppOpenAdManager;
import app.airport.cutout.AppOpenFullScreenCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    public Activity currentActivity;
    public AppOpenAdManager appOpenAdManager;

    @Override
    public final void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // While an ad is showing, the ad's own screen starting does not replace currentActivity.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }


    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {

    }



    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager(this);

    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {

        // Each flag skips exactly one foreground event and is cleared as it is used. ignoreResult
        // is checked first, so when both flags are set only ignoreResult is cleared this time.
        if (Airport_Main_Screen.ignoreResult) {
            Airport_Main_Screen.ignoreResult = false;
            return;
        }
        if (Airport_Main_Screen.awaitingImageResult) {
            Airport_Main_Screen.awaitingImageResult = false;
            return;
        }
        AppOpenAdManager manager = appOpenAdManager;
        Activity activity = currentActivity;
        AdCallbackHelper onShowAdComplete = new AdCallbackHelper(4);
        if (manager.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }
        // A loaded ad is only shown while it is younger than four hours
        if (manager.ad != null && new Date().getTime() - manager.loadTime < 14400000L) {
            Log.d("AppOpenAdManager", "Will show ad.");
            AppOpenAd appOpenAd = manager.ad;
            appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(manager, onShowAdComplete, activity));
            // isShowingAd is set before show(), so the ad's activity start does not overwrite
            // currentActivity.
            manager.isShowingAd = true;
            appOpenAd.show(activity);
            return;
        }
        Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
        manager.loadAd(manager.application.currentActivity);
    }

}
