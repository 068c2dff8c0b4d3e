// Stand-in for a library's dialog controller (unreachable library code).
package app.controller;

public class DialogController {
    public Callback callback;

    public static class Callback {

        public void onCancelled() {
        }
    }
}
