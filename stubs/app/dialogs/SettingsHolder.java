// Stand-in for the ad SDK's debug-menu settings helper (unreachable library code).
package app.dialogs;

import android.content.Context;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.DebugGesture;

public class SettingsHolder {
    public String label;
    public String detail;
    public String tag;
    public GestureSettings gestureSettings;

    public SettingsHolder(Context context) {
    }

    public void handleTouchEvent(MotionEvent event) {
    }

    public void onDialogClosed() {
    }

    public static class GestureSettings {

        public void setGesture(DebugGesture gesture, boolean save) {
        }
    }
}
