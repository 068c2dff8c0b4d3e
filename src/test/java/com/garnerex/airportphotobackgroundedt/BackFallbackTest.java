/*
 * Checks the dispatcher's fallback path on the preview screen.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** With the screen's callback disabled, back falls through to the plain finish. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackFallbackTest {
	@Test
	public void disabledCallbackFallsBack() {
		// The image path names a file that is never written, so the screen must start without a
		// picture.
		Intent start = new Intent().putExtra("imgPath", new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.png").getPath());
		Airport_Preview_Screen screen = Robolectric.buildActivity(Airport_Preview_Screen.class, start).setup().get();
		// Disabling the screen's callback leaves only the dispatcher's finish fallback, so no
		// creations screen starts, unlike the enabled case.
		screen.backCallback.enabled = false;
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
