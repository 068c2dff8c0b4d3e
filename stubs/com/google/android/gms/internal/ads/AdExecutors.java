// Stand-in for the ad SDK's background executor (not reached while BackgroundLoadFlag.a.p() is false).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class AdExecutors {
    public static Executor background;
}
