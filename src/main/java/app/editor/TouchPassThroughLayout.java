/*
 * A RelativeLayout that never intercepts touches from its children. While intercepting is false,
 * each event is first passed to a SettingsHolder built from the three constructor strings. The
 * method returns false in both cases, so children still receive every event.
 */
package app.editor;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.dialogs.SettingsHolder;

public final class TouchPassThroughLayout extends RelativeLayout {
    public final SettingsHolder helper;
    public boolean intercepting;

    public TouchPassThroughLayout(Context context, String label, String detail, String tag) {
        super(context);
        SettingsHolder settingsHolder = new SettingsHolder(context);
        settingsHolder.label = label;
        this.helper = settingsHolder;
        settingsHolder.detail = detail;
        settingsHolder.tag = tag;
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.intercepting) {
            this.helper.handleTouchEvent(motionEvent);
            return false;
        }
        return false;
    }
}
