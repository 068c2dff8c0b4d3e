package app.airport.cutout;

import loader.ImageLoadTask;
import common.SnapshotLoadCallback;

/**
 * Runnable that hands the owner's loaded bitmap to its request callback (mode 0), or only
 * touches the callback, which fails fast when the callback is missing.
 */
public final class OwnerActionRunnable implements Runnable {
    public final ImageLoadTask owner;
    public final int mode;

    public OwnerActionRunnable(ImageLoadTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Mode 0 hands the loaded bitmap to the callback (onLoaded). Mode 1 only touches it:
        // getClass throws NullPointerException when callback is null.
        switch (mode) {
        case 0:
            ((SnapshotLoadCallback) owner.callback).onLoaded(owner.bitmap);
            return;
        default:
            ((SnapshotLoadCallback) owner.callback).getClass();
            return;
        }
    }
}
