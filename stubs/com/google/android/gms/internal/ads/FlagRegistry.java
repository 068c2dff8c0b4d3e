// Stand-in for the ad SDK's flag registry (not reached while BackgroundLoadFlag.a.p() is false).
package com.google.android.gms.internal.ads;

public class FlagRegistry {
    public static FlagRegistry instance;
    public Flags flags;

    public static class Flags {

        public Object read(Object flag) {
            return null;
        }
    }
}
