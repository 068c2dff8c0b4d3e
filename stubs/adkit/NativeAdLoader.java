// Stand-in for the ad SDK's AdLoader: its context and its load service.
package adkit;

import android.content.Context;

import adclient.EditorHost;

public class NativeAdLoader {
    public final Context context;
    public final EditorHost service;

    public NativeAdLoader(Context context, EditorHost service) {
        this.context = context;
        this.service = service;
    }
}
