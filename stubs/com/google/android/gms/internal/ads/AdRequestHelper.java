// Stand-in for the ad SDK's helper that turns an AdRequest into the request the load service takes.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AdRequestHelper {

    public static Object build(Context context, AdRequest request) {
        return request;
    }
}
