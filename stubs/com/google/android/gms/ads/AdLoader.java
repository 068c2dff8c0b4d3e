// Stand-in for the ad SDK's AdLoader and AdLoader.Builder as the SDK inlines them: a context and the load service.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.NativeAdLoadService;

public class AdLoader {
    public final Context context;
    public final NativeAdLoadService service;

    public AdLoader(Context context, NativeAdLoadService service) {
        this.context = context;
        this.service = service;
    }

    public static class Builder {
        public final Context context;
        public final NativeAdLoadService delegate;

        /**
         * adUnitId is ignored here, while the SDK's Builder loads ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.delegate = new NativeAdLoadService();
        }

        /** The stand-in never fails a load, so the listener is never called. */
        public void withAdListener(AdListener listener) {
        }

        public AdLoader build() {
            return new AdLoader(context, delegate);
        }
    }
}
