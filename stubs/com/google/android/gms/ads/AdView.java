// Stand-in for the ad SDK's banner AdView: an empty view, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that shows nothing. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The SDK throws when the unit id or size is set twice; these overwrite.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Shows nothing. */
    public void loadAd(AdRequest request) {
    }

    /** Holds nothing to release. */
    public void destroy() {
    }
}
