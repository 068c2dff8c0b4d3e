// Stand-in for the ad SDK's CSI configuration (unreachable library code).
package com.google.android.gms.internal.ads;

public class CsiConfig {
    public Object lock;
    public Object config;
    public ValueHolder value;
    public Object reporter;

    public static class ValueHolder {
        public Object value;
    }
}
