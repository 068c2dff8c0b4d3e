// Stand-in for the ad SDK's UI utilities (unreachable library code).
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;

public class UiUtils {

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return null;
    }

    public static void openUri(Context context, Uri uri) {
    }
}
