/*
 * Checks the home screen's gallery import: the pick intent it sends, the size of the decoded
 * photo, and the refusal of bytes that are not an image. pickFromGallery registers the bytes as
 * the stream behind PHOTO and then delivers the picker result, so the decode that follows reads
 * them.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow makes getBitmap really decode the registered stream instead of returning a fixed
 * bitmap, and the size checks depend on that.
 */
@Config(shadows = FrameworkGetBitmap.class)
public class GalleryTest extends HomeTestBase {

	static final Uri PHOTO = Uri.parse("content://media/external/images/media/1");
	Intent pick;

	/** Taps gallery and answers the picker with PHOTO, whose stream holds the bytes. */
	void pickFromGallery(byte[] bytes) {
		startHome(true);
		home.findViewById(2131296466).performClick();
		pick = next();
		// Registered before receiveResult because the assertions right after it expect the decode
		// to have happened already.
		shadowOf(home.getContentResolver()).registerInputStream(PHOTO, new ByteArrayInputStream(bytes));
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PHOTO));
	}

	@Test
	public void galleryHalvesALargePhoto() {
		// A photo with a 3000-pixel side comes back halved to 1500x1000, while 2500x2500 keeps its
		// size, so 2500 does not trigger halving.
		pickFromGallery(jpeg(3000, 2000));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		assertEquals(1500, Airport_Main_Screen.cachedBitmap.getWidth());
		assertEquals(1000, Airport_Main_Screen.cachedBitmap.getHeight());
		assertTrue(Airport_Main_Screen.ignoreResult);
		assertEquals(Airport_FreeHandCut_Screen.class.getName(), next().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void galleryNoHalvingAt2500() {
		pickFromGallery(jpeg(2500, 2500));
		assertEquals(2500, Airport_Main_Screen.cachedBitmap.getWidth());
		assertEquals(2500, Airport_Main_Screen.cachedBitmap.getHeight());
	}

	@Test
	public void galleryNotAPictureIsRefused() {
		// Undecodable bytes give a toast, cache nothing, start nothing, and leave home open.
		pickFromGallery("not a picture".getBytes());
		assertEquals("Photo not supported, select another photo", ShadowToast.getTextOfLatestToast());
		assertNull(Airport_Main_Screen.cachedBitmap);
		assertFalse(home.isFinishing());
		assertNull(next());
	}
}
