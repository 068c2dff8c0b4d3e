// Stand-in for the ad SDK's error log helper.
package Q1;

import android.util.Log;

public class j_2 {

    public static void g(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
