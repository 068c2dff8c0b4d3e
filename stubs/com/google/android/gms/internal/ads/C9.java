// Stand-in for the ad SDK's holder of the native-ad-loaded listener.
package com.google.android.gms.internal.ads;

public class C9 {
    public final V1.b_2 listener;

    public C9(int kind, V1.b_2 listener) {
        this.listener = listener;
    }
}
