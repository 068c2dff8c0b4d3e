/*
 * Handles the answer to the creations screen's delete dialog. On the positive button it removes
 * each selected file, tells the user, and asks the media scanner to rescan every removed path. It
 * then starts a new creations screen and finishes the current one, so the list is rebuilt.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;

import java.io.File;
import java.util.ArrayList;

/** Yes/No listener of the delete dialog of Airport_MyCreate_Screen: -1 deletes the selected files, -2 cancels. */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Airport_MyCreate_Screen screen;
    public final ArrayList selectedPaths;

    public DeleteConfirmListener(Airport_MyCreate_Screen screen, ArrayList selectedPaths) {
        this.screen = screen;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; any other value does
        // nothing.
        if (which == -2) {
            dialogInterface.cancel();
        } else if (which == -1) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                // Each element is cast to String, so a non-String entry throws ClassCastException.
                new File((String) selectedPaths.get(i)).delete();
            }
            Toast.makeText(screen, "Deleted", Toast.LENGTH_SHORT).show();
            // The scans are sent only after every deletion, so the scanner finds the paths already
            // gone.
            for (int i = 0; i < selectedPaths.size(); i++) {
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(Uri.fromFile(new File((String) selectedPaths.get(i))));
                screen.sendBroadcast(scanIntent);
            }
            // A new instance is started before this one finishes, so the list is read again from
            // disk rather than patched.
            screen.startActivity(new Intent(screen, Airport_MyCreate_Screen.class));
            screen.finish();
        }
    }
}
