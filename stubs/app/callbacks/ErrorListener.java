// Stand-in for a library's error listener base (unreachable library code, superclass of ErrorDialogCallback).
package app.callbacks;

public class ErrorListener {

    public void onError(ErrorInfo info) {
    }
}
