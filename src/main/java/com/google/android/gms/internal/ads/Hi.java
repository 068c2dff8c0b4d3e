package com.google.android.gms.internal.ads;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Airport_CustomClrSplashView;
import com.garnerex.airportphotobackgroundedt.Airport_PaintBrushView;
import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

/** Project code, not an ad class: view holder for the colour-splash screen (activity_clr_splash). */
public final class Hi {
    public final MyPopins_RegularTextView a;
    public final ImageView b;
    public final ImageView c;
    public final ImageView d;
    public final ImageView e;
    public final ImageView f;
    public final ImageView g;
    public final ImageView h;
    public final RelativeLayout i;
    public final MyPopins_RegularTextView j;
    public final LinearLayout k;
    public final Airport_CustomClrSplashView l;
    public final Airport_PaintBrushView m;
    public final SeekBar n;
    public final SeekBar o;
    public final MyPopins_RegularTextView p;

    public Hi(ConstraintLayout root, MyPopins_RegularTextView a, ImageView b, ImageView c, ImageView d, ImageView e, ImageView f, ImageView g, ImageView h, RelativeLayout i, MyPopins_RegularTextView j, LinearLayout k, Airport_CustomClrSplashView l, Airport_PaintBrushView m, SeekBar n, SeekBar o, MyPopins_RegularTextView p) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }
}
