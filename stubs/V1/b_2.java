// Stand-in for the ad SDK's OnNativeAdLoadedListener.
package V1;

import com.google.android.gms.internal.ads.Ub;

public interface b_2 {
    void c(Ub nativeAd);
}
