// Stand-in for the ad SDK's runtime singleton (unreachable library code).
package adruntime;

import cache.BitmapCache;
import csi.CsiParams;

public class AdsRuntime {
    public static AdsRuntime instance;
    public BitmapCache bitmapCache;
    public CsiManager csiManager;

    public static class CsiManager {

        public void configure(Object reporter, CsiParams params) {
        }
    }
}
