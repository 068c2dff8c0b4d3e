// Stand-in for the ad SDK's LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError {
    /**
     * Never set, so the getters give 0 and null.
     */
    private int code;
    private String message;
    private String domain;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
