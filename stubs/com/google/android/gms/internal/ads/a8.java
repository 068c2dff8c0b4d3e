// Stand-in for the ad SDK's flag initialiser and one of its flags.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class a8 {
    public static Object ib;

    public static void a(Context context) {
    }
}
