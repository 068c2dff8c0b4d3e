// Stand-in for the ad SDK's debug gesture enum (unreachable library code).
package com.google.android.gms.internal.ads;

public enum DebugGesture {
    SHAKE,
    FLICK,
    NONE
}
