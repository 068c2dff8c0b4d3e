// Stand-in for the ad SDK's native ad load service (the AdLoader builder's delegate). No network.
package adclient;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.C9;
import com.google.android.gms.internal.ads.T8;
import com.google.android.gms.internal.ads.Ub;

public class EditorHost {
    public V1.b_2 nativeAdListener;

    public void setNativeAdListener(C9 holder) throws RemoteException {
        this.nativeAdListener = holder.listener;
    }

    /** The stand-in applies no options. */
    public void setNativeAdOptions(T8 options) throws RemoteException {
    }

    /** Answers a native test ad, posted to the main looper. */
    public void loadAd(Object request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> nativeAdListener.c(new Ub()));
    }
}
