/*
 * Shared setup for Robolectric tests that begin on Airport_Main_Screen. startHome can grant the
 * notification permission, registers an external dir, and drives the activity through setup into
 * the home field, which subclasses then click on. next pops, in order, the activities home
 * started, and jpeg builds encoded images for tests. Several screens keep flags and bitmaps in
 * static fields that outlive one test in the same JVM, so resetStatics clears them after each
 * test.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import rater.AppRater;

/** Starts the home screen for the tests that begin there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HomeTestBase {
	Airport_Main_Screen home;

	/**
	 * Runs after every test, so that a flag or cached bitmap set in one test cannot change how the
	 * next one behaves.
	 */
	@After
	public void resetStatics() {
		AppRater.launchCount = 0;
		Airport_Main_Screen.ignoreResult = false;
		Airport_Main_Screen.cachedBitmap = null;
		Airport_Main_Screen.awaitingImageResult = false;
		Airport_FirstEditing_Screen.isLaunchingScreen = false;
		Airport_SecondEditing_Screen.isProcessing = false;
	}

	void startHome(boolean granted) {
		// Only when asked; otherwise the permission stays denied, and a tap that needs it goes
		// through the request path.
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		}
		// Gives the app an external directory before the activity is built, since the screens
		// write under external storage.
		ShadowEnvironment.addExternalDir("ext");
		home = Robolectric.buildActivity(Airport_Main_Screen.class).setup().get();
	}

	/**
	 * Encodes a blank ARGB bitmap of the given size as JPEG at quality 90, as bytes a test can
	 * serve as an image.
	 */
	static byte[] jpeg(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/**
	 * Each call removes and returns the next queued started intent, or null once none remain, so
	 * repeated calls walk them in order.
	 */
	Intent next() {
		return shadowOf(home).getNextStartedActivity();
	}
}
