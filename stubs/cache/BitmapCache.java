// Stand-in for the ad SDK's bitmap cache (unreachable library code).
package cache;

import java.util.Map;

public class BitmapCache {
    public Map bitmaps;
}
