package app.airport.cutout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class LoadErrorLogger extends AdListener {
    /**
     * Reads the code, message and domain of the error; nothing is logged, stored or returned.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        int code = error.getCode();
        String message = error.getMessage();
        // The formatted description is built but not used.
        String.format("domain: %s, code: %d, message: %s", new Object[]{error.getDomain(), code, message});
    }
}
