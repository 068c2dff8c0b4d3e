// Stand-in for the ad SDK's AdError (an error while showing a full-screen ad).
package com.google.android.gms.ads;

public class AdError {
    private String message;

    /**
     * Always null in this stub; the SDK's AdError carries a message.
     */
    public String getMessage() {
        return message;
    }
}
