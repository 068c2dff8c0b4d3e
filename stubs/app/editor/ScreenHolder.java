// Stand-in for the ad SDK's overlay screen holder (unreachable library code).
package app.editor;

import android.app.Activity;

import adruntime.BlurSettings;

public class ScreenHolder {
    public Params params;
    public Activity activity;
    public int closeReason;

    public static class Params {
        public BlurSettings blurSettings;
    }
}
