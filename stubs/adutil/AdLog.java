// Stand-in for the ad SDK's log helper.
package adutil;

import android.util.Log;

public class AdLog {

    public static void logWarning(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
