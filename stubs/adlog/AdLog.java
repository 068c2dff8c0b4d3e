// Stand-in for the ad SDK's internal log helper (unreachable library code; not adutil.AdLog).
package adlog;

public class AdLog {

    public static void warn(String message, Throwable throwable) {
    }

    public static void info(String message) {
    }

    public static void error(String message, Throwable throwable) {
    }
}
