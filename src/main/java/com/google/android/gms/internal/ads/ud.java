package com.google.android.gms.internal.ads;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnerex.airportphotobackgroundedt.R;

/** Project code, not an ad class: view holder for the camera/gallery chooser dialog (dialog_image_source). */
public final class ud {
    public final LinearLayout b;
    public final ImageView c;
    public final ImageView d;
    public final ImageView e;

    public ud(LinearLayout root, ImageView camera, ImageView close, ImageView gallery) {
        this.b = root;
        this.c = camera;
        this.d = close;
        this.e = gallery;
    }

    public static ud e(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_image_source, null, false);
        return new ud(root, (ImageView) root.findViewById(R.id.chooser_camera),
                (ImageView) root.findViewById(R.id.chooser_close), (ImageView) root.findViewById(R.id.chooser_gallery));
    }
}
