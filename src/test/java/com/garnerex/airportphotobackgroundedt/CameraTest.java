/*
 * Tests the home screen's camera path using the helpers inherited from HomeTestBase. Before each
 * test, the camera option is tapped, the capture intent is recorded, and the temp file the screen
 * created in filesDir is located. That file's name is built from the static captureTime. Each test
 * then writes a JPEG into the file, or leaves it as it is, and delivers RESULT_OK to the home
 * screen. It checks the decoded cachedBitmap, the next screen started and whether the temp file
 * was deleted.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CameraTest extends HomeTestBase {
	Intent capture;
	File temp;

	/** FileProvider keeps its roots per authority in a static map, and each test has another filesDir. */
	@After
	public void clearProviderRoots() throws Exception {
		// Reads FileProvider's private static sCache map by reflection and clears it, so each
		// test's provider resolves its roots against that test's own filesDir.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	@Before
	public void tapCamera() throws Exception {
		// Runs before each test as well, so roots cached before this class ran cannot point at
		// another filesDir.
		clearProviderRoots();
		startHome(true);
		home.findViewById(2131296441).performClick();
		capture = next();
		temp = new File(home.getFilesDir(), "temp" + Airport_Main_Screen.captureTime + ".jpg");
	}

	@Test
	public void cameraPhotoGoesToFreeHandCut() throws Exception {
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("com.garnerex.airportphotobackgroundedt.provider", output.getAuthority());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, capture.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		assertTrue(temp.exists());
		// A 400 by 300 photo is expected to arrive halved, as 200 by 150.
		Files.write(temp.toPath(), jpeg(400, 300));

		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(200, Airport_Main_Screen.cachedBitmap.getWidth());
		assertEquals(150, Airport_Main_Screen.cachedBitmap.getHeight());
		assertTrue(Airport_Main_Screen.ignoreResult);
		assertEquals(Airport_FreeHandCut_Screen.class.getName(), next().getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertFalse(temp.exists());
	}

	@Test
	public void invalidCameraPhotoShowsToast() {
		// The temp file holds no photo, so the result must show the "Invalid photo" toast, start
		// nothing, keep home open and still delete the temp file.
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals("Invalid photo", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		assertNull(next());
		assertFalse(temp.exists());
	}

	@Test
	public void exifRotationSixTurnsTheHalvedPhoto() throws Exception {
		Files.write(temp.toPath(), jpeg(40, 20));
		ExifInterface exif = new ExifInterface(temp.getAbsolutePath());
		// EXIF orientation 6 means a 90 degree clockwise turn. The 40 by 20 photo is halved to 20
		// by 10 and then turned, which makes it 10 wide and 20 high.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();

		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(10, Airport_Main_Screen.cachedBitmap.getWidth());
		assertEquals(20, Airport_Main_Screen.cachedBitmap.getHeight());
	}
}
