// Stand-in for the ad SDK's NativeAd: a test ad with a fixed headline and body, no other assets.
package com.google.android.gms.internal.ads;

/** A native test ad. */
public class Ub {
    /** The media source delegate. */
    public final z9 a = new z9();
    /** The icon: null, or an image whose field c is the Drawable. The test ad has none. */
    public Image c;

    /** Headline. */
    public String b() {
        return "Test ad headline";
    }

    /** Body. */
    public String a() {
        return "Test ad body";
    }

    /** Call to action. */
    public String g() {
        return null;
    }

    /** Price. */
    public String h() {
        return null;
    }

    /** Store. */
    public String j() {
        return null;
    }

    /** Star rating. */
    public Double i() {
        return null;
    }

    /** Advertiser. */
    public String f() {
        return null;
    }

    /** Destroy. */
    public void e() {
    }

    public static class Image {
        public Object c;
    }
}
