package app.airport.cutout;

import android.app.Activity;
import android.content.Context;

import ads.AdCallbackHelper;

import com.garnerex.airportphotobackgroundedt.MyApplication;
import com.garnerex.airportphotobackgroundedt.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Loads the app-open ad and tracks its loading and showing state. */
public final class AppOpenAdManager {
    public final MyApplication application;
    public AppOpenAd ad;
    public boolean isLoading;
    public boolean isShowingAd;
    /**
     * loadTime stays 0 until the first successful load.
     */
    public long loadTime = 0L;

    public AppOpenAdManager(MyApplication application) {
        this.application = application;
        this.ad = null;
        this.isLoading = false;
        this.isShowingAd = false;
    }

    /** Request an ad unless one is loading or a loaded ad is less than four hours old. */
    public final void loadAd(Context context) {
        // isLoading blocks overlapping requests. Only the load callback clears it.
        if (isLoading) return;
        // 14400000 ms = 4 × 60 × 60 × 1000, which is four hours. A missing ad always loads, and an
        // ad aged exactly four hours is reloaded.
        if (ad != null && (1L * 14400000L) > new Date().getTime() - loadTime) return;
        isLoading = true;
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        AppOpenAd.load(context,
                application.getString(R.string.appopen_id),
                adRequest,
                new AppOpenAdLoadCallback(this));
    }

    /** Shows a loaded ad younger than four hours over the activity; otherwise asks for a load. */
    public final void showAdIfAvailable(Activity activity) {
        if (isShowingAd) return;
        if (ad != null && new Date().getTime() - loadTime < 14400000L) {
            ad.setFullScreenContentCallback(new AppOpenFullScreenCallback(this, new AdCallbackHelper(4), activity));
            isShowingAd = true;
            ad.show(activity);
            return;
        }
        loadAd(activity);
    }
}
