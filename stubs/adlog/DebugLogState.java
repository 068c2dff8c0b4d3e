// Stand-in for the ad SDK's debug-logging state (unreachable library code).
package adlog;

public class DebugLogState {
    public static Object lock = new Object();
    public static boolean initialized;
    public static boolean enabled;
}
