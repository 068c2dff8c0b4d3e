// Stand-in for the ad SDK's flag initialiser and its flag of background loading.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdFlags {
    public static Object backgroundLoad;

    public static void initialize(Context context) {
    }
}
