/*
 * Drives both the system back key and each screen's on-screen back button into that screen's own
 * dispatcher case. On the privacy screen this just finishes. On the preview screen it opens the
 * creations screen and then finishes.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Back key and back button reach the screen's own case of the project's dispatcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackReachesScreenCaseTest {
	@Test
	public void privacyBackFinishes() {
		Airport_Privacy_Screen screen = Robolectric.buildActivity(Airport_Privacy_Screen.class).setup().get();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());

		// A fresh instance is needed because the first one is already finishing.
		Airport_Privacy_Screen fresh = Robolectric.buildActivity(Airport_Privacy_Screen.class).setup().get();
		fresh.findViewById(R.id.privacyBackButton).performClick();
		assertTrue(fresh.isFinishing());
	}

	@Test
	public void previewBackOpensMyCreations() throws Exception {
		// A real 4×4 PNG gives the preview screen a picture it can decode.
		File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent start = new Intent().putExtra("imgPath", png.getPath());

		Airport_Preview_Screen screen = Robolectric.buildActivity(Airport_Preview_Screen.class, start).setup().get();
		screen.onBackPressed();
		assertEquals(Airport_MyCreate_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// The same start intent is reused, so both paths see identical input.
		Airport_Preview_Screen fresh = Robolectric.buildActivity(Airport_Preview_Screen.class, start).setup().get();
		fresh.findViewById(R.id.previewBackButton).performClick();
		assertEquals(Airport_MyCreate_Screen.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fresh.isFinishing());
	}
}
