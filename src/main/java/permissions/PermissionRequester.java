/*
 * A two-step permission flow built on one static slot. request either answers at once or parks the
 * handler and asks the system. handleResult, fed from the activity's permission result, then
 * empties the slot and reports the outcome.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.airport.cutout.PermissionResultHandler;

/** Asks for permissions and hands the answer to the kept handler. */
public final class PermissionRequester {
    public static final int REQUEST_CODE = 100;
    public static PermissionResultHandler pendingHandler;

    public static void request(Activity activity, String[] permissions, PermissionResultHandler handler) {
        // The first missing permission triggers one request for the whole array; if none is
        // missing, an empty array included, onGranted runs synchronously.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // A second request made before the answer arrives overwrites this slot, so only
                // the latest handler hears back.
                pendingHandler = handler;
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        handler.onGranted();
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingHandler == null) {
            return;
        }
        PermissionResultHandler handler = pendingHandler;
        // The slot is cleared before calling out, so a repeated result with the same code cannot
        // reach the handler twice.
        pendingHandler = null;
        for (int result : grantResults) {
            // A single denial among the results is enough to call onRefused.
            if (result != PackageManager.PERMISSION_GRANTED) {
                handler.onRefused();
                return;
            }
        }
        handler.onGranted();
    }
}
