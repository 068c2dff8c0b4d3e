/*
 * Static helpers that build a DelegateLastClassLoader (which searches the dex path before its
 * parent), do nothing, or let an activity show over the lock screen.
 */
package app.editor;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class WindowUtils {
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader classLoader) {
        return new DelegateLastClassLoader(dexPath, classLoader);
    }

    public static void noOp() {
    }

    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
