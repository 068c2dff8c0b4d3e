package app.airport.cutout;

import loader.ImageLoadTask;
import common.AdRequestBuilder;

/**
 * Runnable whose only work is to touch the owner's request builder, which
 * fails fast when the builder is missing.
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
        // Both modes act the same. getClass throws NullPointerException when builder is null.
        switch (mode) {
        case 0:
            ((AdRequestBuilder) owner.builder).onLoaded(owner.bitmap);
            return;
        default:
            ((AdRequestBuilder) owner.builder).getClass();
            return;
        }
    }
}
