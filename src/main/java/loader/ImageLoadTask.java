/*
 * A Runnable meant to run off the main thread. run decodes the snapshot, keeps it in bitmap, then
 * posts to the view an OwnerActionRunnable that carries this task and a result code.
 */
package loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.airport.cutout.EraseView;
import app.airport.cutout.OwnerActionRunnable;

import common.SnapshotLoadCallback;

import java.io.File;

/** Decodes the snapshot filesDir/step/key on its thread and hands it to callback on the main thread. */
public final class ImageLoadTask implements Runnable {
    public final EraseView view;
    public final String key;
    public final SnapshotLoadCallback callback;
    public Bitmap bitmap;

    public ImageLoadTask(EraseView view, String key, SnapshotLoadCallback callback) {
        this.view = view;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // decodeFile returns null for a missing or undecodable file instead of throwing.
        this.bitmap = BitmapFactory.decodeFile(new File(new File(this.view.getContext().getFilesDir(), "step"), this.key).getPath());
        // Code 0 means a bitmap was decoded and 1 means null; posting moves the hand-off onto the
        // view's thread.
        this.view.post(new OwnerActionRunnable(this, this.bitmap != null ? 0 : 1));
    }
}
