/*
 * Result callback for a settings launch that ignores whatever comes back; mode is only stored.
 */
package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** The settings launcher's result callback: nothing is read back. */
public final class SettingsResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;

    public SettingsResultCallback(int mode) {
        this.mode = mode;
    }

    /**
     * The empty body means returning from settings changes no state here.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
