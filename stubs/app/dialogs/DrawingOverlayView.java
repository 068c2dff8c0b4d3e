// Stand-in for the ad SDK's debug overlay helper (unreachable library code).
package app.dialogs;

import android.content.Context;

public class DrawingOverlayView {

    public static void showMessage(boolean isError, boolean isNeutral, String message, Context context) {
    }
}
