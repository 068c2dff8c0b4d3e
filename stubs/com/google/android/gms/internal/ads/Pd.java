// Stand-in for the ad SDK's CSI configuration (unreachable library code).
package com.google.android.gms.internal.ads;

public class Pd {
    public Object a;
    public Object e;
    public F f;
    public Object h;

    public static class F {
        public Object a;
    }
}
