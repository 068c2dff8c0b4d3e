// Stand-in for the ad SDK's AdLoader.Builder as the SDK inlines it (its delegate is the load service).
package adkit;

import android.content.Context;

import adclient.EditorHost;

import com.google.android.gms.ads.AdListener;

public class AdLoaderBuilder {
    public final Context context;
    public final EditorHost delegate;

    public AdLoaderBuilder(Context context, String adUnitId) {
        this.context = context;
        this.delegate = new EditorHost();
    }

    /** The stand-in never fails a load, so the listener is never called. */
    public void withAdListener(AdListener listener) {
    }

    public NativeAdLoader build() {
        return new NativeAdLoader(context, delegate);
    }
}
