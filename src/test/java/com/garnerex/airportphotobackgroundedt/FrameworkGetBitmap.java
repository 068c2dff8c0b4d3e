/*
 * Replaces MediaStore.Images.Media.getBitmap under Robolectric with a call that reaches the real
 * framework method through a reflector. Tests then decode whatever stream the content resolver
 * serves for the Uri.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** Robolectric's MediaStore shadow answers a fixed 100x100 bitmap; this runs the framework's own decode. */
@Implements(MediaStore.Images.Media.class)
public class FrameworkGetBitmap {
	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
		return reflector(MediaReflector.class).getBitmap(resolver, uri);
	}

	@ForType(MediaStore.Images.Media.class)
	interface MediaReflector {
		@Static
		@Direct
		Bitmap getBitmap(ContentResolver resolver, Uri uri);
	}
}
