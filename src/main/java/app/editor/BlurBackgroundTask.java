/*
 * Runs one of three background jobs chosen by taskId, each taking its input from the untyped
 * payload. Job 0 blurs a cached bitmap for a screen and posts the resulting drawable to the main
 * thread. Job 1 reads the debug-logging flag through the advertising-ID provider and stores it in
 * the shared DebugLogState. Any other id applies a CSI reporter configuration. The payload must
 * match the job (ScreenHolder, Context or CsiConfig), or the cast in runTask throws
 * ClassCastException.
 */
package app.editor;

import tasks.BackgroundTask;
import com.google.android.gms.internal.ads.PostedActionRunnable;

import cache.BitmapCache;

import adid.AdIdProvider;

import csi.CsiParams;

import adruntime.AdsRuntime;
import adruntime.BlurSettings;

import app.dialogs.DialogHelper;

import com.google.android.gms.internal.ads.CsiConfig;

import playservices.AdIdException;

import com.google.android.gms.internal.ads.AdLog;
import adlog.DebugLogState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public final class BlurBackgroundTask extends BackgroundTask {
    public final int taskId;
    public final Object payload;

    /**
     * The payload's required type depends on taskId. Nothing is checked here, so a mismatch only
     * shows up when runTask casts it.
     */
    public BlurBackgroundTask(int taskId, Object payload) {
        super(1);
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override // tasks.BackgroundTask
    public final void runTask() {
        switch (this.taskId) {
            case 0:
                BitmapCache bitmapCache = AdsRuntime.instance.bitmapCache;
                ScreenHolder screenHolder = (ScreenHolder) this.payload;
                // The blur source is looked up in the shared bitmap cache by the key in the
                // screen's blur settings. If no bitmap is stored under that key, the whole job is
                // skipped and nothing is posted.
                Bitmap bitmap = (Bitmap) ((ConcurrentHashMap) bitmapCache.bitmaps).get(screenHolder.params.blurSettings.bitmapKey);
                if (bitmap != null) {
                    BlurSettings blurSettings = screenHolder.params.blurSettings;
                    Context context = screenHolder.activity;
                    BitmapDrawable bitmapDrawable;
                    float radius = blurSettings.blurRadius;
                    // Blur only with a radius in (0, 25], the range ScriptIntrinsicBlur accepts.
                    if (blurSettings.blurEnabled && !(radius <= 0.0f) && !(radius > 25.0f)) {
                        // Any RuntimeException thrown by the RenderScript steps falls back to
                        // wrapping the unblurred bitmap, so a drawable is still delivered.
                        try {
                            Bitmap input = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                            Bitmap output = Bitmap.createBitmap(input);
                            RenderScript renderScript = RenderScript.create(context);
                            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            Allocation inputAllocation = Allocation.createFromBitmap(renderScript, input);
                            Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
                            blurScript.setRadius(radius);
                            blurScript.setInput(inputAllocation);
                            blurScript.forEach(outputAllocation);
                            outputAllocation.copyTo(output);
                            // Destroying the context releases its script, allocations and threads.
                            renderScript.destroy();
                            bitmapDrawable = new BitmapDrawable(context.getResources(), output);
                        } catch (RuntimeException unused) {
                            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        }
                    } else {
                        // This path is taken when blur is disabled or the radius is outside (0,
                        // 25]. For example, a radius of 0 or 30 shows the original bitmap
                        // unchanged.
                        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    // The drawable is built on this background thread and handed to the
                    // main-thread handler inside a PostedActionRunnable, which receives this task
                    // and the drawable.
                    DialogHelper.mainHandler.post(new PostedActionRunnable(this, 14, bitmapDrawable));
                }
                return;
            case 1:
                boolean loggingEnabled = false;
                try {
                    // The flag stays false when the lookup throws an IO, illegal-state or
                    // advertising-ID error. The failure is logged, and debug logging ends up
                    // disabled rather than left unset.
                    loggingEnabled = AdIdProvider.isAdIdFakeForDebugLogging((Context) this.payload);
                } catch (IOException | IllegalStateException | AdIdException e) {
                    AdLog.logWarning("Fail to get isAdIdFakeForDebugLogging", e);
                }
                // Both flags are written under the shared lock, so a reader holding that lock sees
                // initialized and enabled change together.
                synchronized (DebugLogState.lock) {
                    DebugLogState.initialized = true;
                    DebugLogState.enabled = loggingEnabled;
                }
                AdLog.logInfo("Update ad debug logging enablement as " + loggingEnabled);
                return;
            // Config is applied while holding the lock on the payload's lock object. A rejected
            // config is logged, not thrown.
            default:
                CsiConfig csiConfig = (CsiConfig) this.payload;
                // The CsiParams is built before the lock is taken; only the configure call runs
                // while the lock is held.
                CsiParams csiParams = new CsiParams(csiConfig.config, csiConfig.value.value);
                synchronized (csiConfig.lock) {
                    try {
                        AdsRuntime.instance.csiManager.configure(csiConfig.reporter, csiParams);
                    } catch (IllegalArgumentException e) {
                        AdLog.logError("Cannot config CSI reporter.", e);
                    }
                }
                return;
        }
    }

    /**
     * Shortcut for job 1: the given context becomes the payload used for the advertising-ID
     * lookup.
     */
    public BlurBackgroundTask(Context context) {
        super(1);
        this.taskId = 1;
        this.payload = context;
    }
}
