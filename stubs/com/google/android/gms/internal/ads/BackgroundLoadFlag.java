// Stand-in for the ad SDK's background-load flag: off, as the stand-in has no background loader.
package com.google.android.gms.internal.ads;

public class BackgroundLoadFlag {
    public static final BackgroundLoadFlag instance = new BackgroundLoadFlag();

    public Boolean get() {
        return false;
    }
}
