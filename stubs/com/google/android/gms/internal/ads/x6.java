// Stand-in for the ad SDK's AppOpenAd (load, the full-screen callback holder, show). No network.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** An app-open test ad. */
public class x6 {
    /** Holds the full-screen callback in its field a. */
    public final Holder b = new Holder();

    /** Loads: answers a plain test ad, posted to the main looper. */
    public static void a(Context context, String adUnitId, AdRequest request, I1.a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.d(new x6()));
    }

    /** Shows: posts showed, then dismissed, to the callback held when each runs. */
    public void b(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (b.a != null) {
                b.a.e();
            }
        });
        handler.post(() -> {
            if (b.a != null) {
                b.a.a();
            }
        });
    }

    public static class Holder {
        public G1.s_2 a;
    }
}
