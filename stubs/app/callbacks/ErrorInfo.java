// Stand-in for a library's error info (unreachable library code).
package app.callbacks;

public class ErrorInfo {
    public String message;
}
