// Stand-in for a library's trace state (unreachable library code).
package trace;

public class TraceState {
    public static int value;
}
