// Stand-in for the ad SDK's background-load flag: off, as the stand-in has no background loader.
package com.google.android.gms.internal.ads;

public class y8 {
    public static final y8 a = new y8();

    public Boolean p() {
        return false;
    }
}
