// Stand-in for a library's background task base (unreachable library code, superclass of BlurBackgroundTask).
package tasks;

public abstract class BackgroundTask {

    public BackgroundTask(int kind) {
    }

    public abstract void runTask();
}
