// Stand-in for the ad SDK's main-thread handler holder (unreachable library code).
package app.dialogs;

import android.os.Handler;

public class DialogHelper {
    public static Handler mainHandler;
}
