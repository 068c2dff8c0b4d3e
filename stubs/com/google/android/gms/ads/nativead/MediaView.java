// Stand-in for the ad SDK's MediaView: an empty FrameLayout that keeps its media content.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import M1.E0_2;

public class MediaView extends FrameLayout {
    private E0_2 mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(E0_2 mediaContent) {
        this.mediaContent = mediaContent;
    }
}
