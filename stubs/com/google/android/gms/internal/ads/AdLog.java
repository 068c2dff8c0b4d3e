// Stand-in for the ad SDK's log helper.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class AdLog {

    public static void logInfo(String message) {
        Log.i("Ads", message);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
