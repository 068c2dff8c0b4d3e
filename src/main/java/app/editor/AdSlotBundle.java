package app.editor;

import adrequest.AdRequestInfo;

import com.google.android.gms.internal.ads.E9;
import com.google.android.gms.internal.ads.F9;
import com.google.android.gms.internal.ads.Ph;
import com.google.android.gms.internal.ads.Wi;
import com.google.android.gms.internal.ads.Xb;
import com.google.android.gms.internal.ads.cf;

import java.util.concurrent.ScheduledFuture;

/**
 * Groups the objects for one ad slot. Every field is assigned once in the constructor. timeoutTask
 * is kept as a ScheduledFuture so the scheduled timeout can be cancelled or checked through this
 * holder.
 */
public final class AdSlotBundle {
    public final AdRequestInfo adContext;
    public final F9 adListener;
    public final E9 adLoader;
    public final Ph requestInfo;
    public final Wi responseBuilder;
    public final cf slotConfig;
    public final SignalProvider signalProvider;
    public final Xb eventSink;
    public final AdSettings settings;
    public final ScheduledFuture timeoutTask;

    public AdSlotBundle(AdRequestInfo adRequestInfo, AdSettings adSettings, cf slotConfig, E9 adLoader, F9 adListener, SignalProvider signalProvider, Ph requestInfo, Wi responseBuilder, Xb eventSink, ScheduledFuture scheduledFuture) {
        this.adContext = adRequestInfo;
        this.settings = adSettings;
        this.slotConfig = slotConfig;
        this.adLoader = adLoader;
        this.adListener = adListener;
        this.signalProvider = signalProvider;
        this.requestInfo = requestInfo;
        this.responseBuilder = responseBuilder;
        this.eventSink = eventSink;
        this.timeoutTask = scheduledFuture;
    }
}
