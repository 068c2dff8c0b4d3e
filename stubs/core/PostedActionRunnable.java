// Stand-in for the ad SDK's background load task: loads through the loader's service (kind 5).
package core;

import android.os.RemoteException;

import adkit.NativeAdLoader;
import adutil.AdLog;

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
                ((NativeAdLoader) loader).service.loadAd(request);
            } catch (RemoteException ex) {
                AdLog.logError("Failed to load ad.", ex);
            }
        }
    }
}
