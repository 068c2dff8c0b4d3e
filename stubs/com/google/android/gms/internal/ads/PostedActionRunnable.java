// Stand-in for the ad SDK's background load task: loads through the loader's service (kind 5).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdLoader;

public class PostedActionRunnable implements Runnable {
    public final Object loader;
    public final int kind;
    public final Object request;

    public PostedActionRunnable(Object loader, int kind, Object request) {
        this.loader = loader;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        if (kind == 5) {
            try {
                ((AdLoader) loader).service.loadAd(request);
            } catch (RemoteException ex) {
                AdLog.logError("Failed to load ad.", ex);
            }
        }
    }
}
