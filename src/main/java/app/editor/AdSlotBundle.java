/*
 * Groups everything needed for one ad slot (request context, settings, slot config, loader,
 * listener, signal provider, response builder, event sink and a pending scheduled timeout) into
 * one object whose fields cannot be reassigned, so the group travels as a single value.
 */
package app.editor;

import adrequest.AdRequestInfo;

import com.google.android.gms.internal.ads.AdSlotLoader;
import com.google.android.gms.internal.ads.AdSlotListener;
import com.google.android.gms.internal.ads.AdSlotRequestInfo;
import com.google.android.gms.internal.ads.AdSlotResponseBuilder;
import com.google.android.gms.internal.ads.AdSlotEventSink;
import com.google.android.gms.internal.ads.AdSlotConfig;

import java.util.concurrent.ScheduledFuture;

public final class AdSlotBundle {
    public final AdRequestInfo adContext;
    public final AdSlotListener adListener;
    public final AdSlotLoader adLoader;
    public final AdSlotRequestInfo requestInfo;
    public final AdSlotResponseBuilder responseBuilder;
    public final AdSlotConfig slotConfig;
    public final SignalProvider signalProvider;
    public final AdSlotEventSink eventSink;
    public final AdSettings settings;
    public final ScheduledFuture timeoutTask;

    /**
     * The parameters come in a different order from the field declarations, with settings second
     * and the future last. The constructor only stores them, with no null checks and no copies, so
     * each field shares its object with the caller.
     */
    public AdSlotBundle(AdRequestInfo adRequestInfo, AdSettings adSettings, AdSlotConfig slotConfig, AdSlotLoader adLoader, AdSlotListener adListener, SignalProvider signalProvider, AdSlotRequestInfo requestInfo, AdSlotResponseBuilder responseBuilder, AdSlotEventSink eventSink, ScheduledFuture scheduledFuture) {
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
