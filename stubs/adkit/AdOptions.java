// Stand-in for the ad SDK's VideoOptions of a native ad.
package adkit;

public class AdOptions {
    public boolean muted;
    public boolean customControls;
    public boolean clickToExpand;
}
