// Stand-in for the ad SDK's native-ad delegate, which gives the media source.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class NativeAdDelegate {

    /** The media source; the test ad has none. */
    public Object getMediaSource() throws RemoteException {
        return null;
    }
}
