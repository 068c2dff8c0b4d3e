// Stand-in for the ad SDK's overlay blur settings (unreachable library code).
package adruntime;

public class BlurSettings {
    public Object bitmapKey;
    public float blurRadius;
    public boolean blurEnabled;
}
