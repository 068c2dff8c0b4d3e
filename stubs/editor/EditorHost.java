// Stand-in for a library's back-press host (unreachable library code).
package editor;

public class EditorHost {
    public Host host;
    public Controller controller;

    public void setPanelOpen(boolean open) {
    }

    public void closePanel() {
    }

    public static class Host {
        public boolean enabled;
    }

    public static class Controller {

        public void onBackPressed() {
        }
    }
}
