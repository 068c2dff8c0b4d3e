/*
 * Implements the media scanner's completion callback. onScanCompleted returns without acting on
 * the path or URI, whatever the mode.
 */
package app.airport.cutout;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Media scanner completion listener; the scan result is not used. */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;

    public MediaScanListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        int scanMode = this.mode;
    }

    private void onUriScanned(Uri uri, String path) {
    }

    private void onUriScannedFallback(Uri uri, String path) {
    }
}
