/*
 * Runnable whose mode picks one of two jobs: mode 0 shows the first editing screen's static source
 * bitmap in its main image view, and any other mode loads the emoji data inside a named trace
 * section, but only when the loader singleton exists.
 */
package app.airport.cutout;

import android.os.Trace;

import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;

import emoji.EmojiLoader;
import trace.TraceState;

public final class DeferredTaskRunnable implements Runnable {
    public final int mode;

    public DeferredTaskRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Airport_FirstEditing_Screen.binding.mainImageView.setImageBitmap(Airport_FirstEditing_Screen.sourceBitmap);
                break;
            }
            default: {
                try {
                    int traceState = TraceState.value;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiLoader.instance != null) {
                        EmojiLoader.get().load();
                    }
                } finally {
                    int traceState = TraceState.value;
                    // Ending the section in finally pairs it with beginSection even if load
                    // throws, so trace sections stay balanced.
                    Trace.endSection();
                }
                break;
            }
        }
    }
}
