/*
 * Registers one result launcher up front and sends each result to the callback given when that
 * launch was made.
 */
package helpers;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/** One registered launcher; each launch hands its result to the callback given with it. */
public class ActivityLauncher {
    public final ActivityResultLauncher<Intent> launcher;
    public ActivityResultCallback<ActivityResult> pending;

    public ActivityLauncher(ComponentActivity host, ActivityResultContract<Intent, ActivityResult> contract) {
        // registerForActivityResult must be called before the host reaches the started state, so
        // this object has to be built while the activity is being created.
        this.launcher = host.registerForActivityResult(contract, result -> {
            // The callback is taken and cleared before it runs. A result that arrives with nothing
            // pending calls nothing, and a new launch made before the result arrives replaces the
            // earlier callback.
            ActivityResultCallback<ActivityResult> callback = pending;
            pending = null;
            if (callback != null) {
                callback.onActivityResult(result);
            }
        });
    }

    public void launch(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        this.pending = callback;
        launcher.launch(intent);
    }
}
