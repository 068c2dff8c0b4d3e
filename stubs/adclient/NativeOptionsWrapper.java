// Stand-in for the ad SDK's wrapper of the native video options.
package adclient;

import adkit.AdOptions;

public class NativeOptionsWrapper {

    public NativeOptionsWrapper(AdOptions options) {
    }
}
