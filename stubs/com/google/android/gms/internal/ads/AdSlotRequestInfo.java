// Stand-in for an ad SDK type named by AdSlotBundle (unreachable library code).
package com.google.android.gms.internal.ads;

public class AdSlotRequestInfo {
}
