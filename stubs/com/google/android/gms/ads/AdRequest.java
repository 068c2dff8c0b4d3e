// Stand-in for the ad SDK's AdRequest and AdRequest.Builder (play-services-ads, not served by any registry).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** An ad request. The stand-in sends nothing, so it carries no data. */
public class AdRequest {

    public AdRequest(AdRequest.Builder builder) {
    }

    public static class Builder {
        public final List<String> testDevices = new ArrayList<>();

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
