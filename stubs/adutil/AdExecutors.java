// Stand-in for the ad SDK's background executor (not reached while y8.a.p() is false).
package adutil;

import java.util.concurrent.Executor;

public class AdExecutors {
    public static Executor background;
}
