package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** The settings launcher's result callback: nothing is read back. */
public final class AdCallbackHelper implements ActivityResultCallback<ActivityResult> {
    public final int mode;

    public AdCallbackHelper(int mode) {
        this.mode = mode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
