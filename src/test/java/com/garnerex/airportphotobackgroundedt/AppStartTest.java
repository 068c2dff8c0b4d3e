/*
 * Cold-start test. The splash screen runs until it finishes and starts the home screen. The home
 * screen is then built from that same intent, checked for laid-out camera and gallery views, and
 * drawn to a PNG. NATIVE graphics mode gives real layout sizes and real pixels.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start command: splash, then the home screen it starts, drawn to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@Test
	public void splashStartsHome() throws Exception {
		// Registers an external storage directory, so code that asks for one during start-up gets
		// a path.
		ShadowEnvironment.addExternalDir("ext");
		Airport_First_Screen splash = Robolectric.buildActivity(Airport_First_Screen.class).setup().get();
		assertTrue(splash.getApplication() instanceof MyApplication);
		// Advances the clock 3.5 s so the splash screen's delayed work runs.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Airport_Main_Screen.class.getName(), next.getComponent().getClassName());

		// Building from the captured intent gives the home screen whatever extras the splash
		// screen passed.
		Airport_Main_Screen home = Robolectric.buildActivity(Airport_Main_Screen.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		View camera = home.findViewById(2131296441);
		View gallery = home.findViewById(2131296466);
		assertEquals(View.VISIBLE, camera.getVisibility());
		assertEquals(View.VISIBLE, gallery.getVisibility());
		// Positive sizes show that layout actually ran, not just inflation.
		assertTrue(camera.getWidth() > 0 && camera.getHeight() > 0);
		assertTrue(gallery.getWidth() > 0 && gallery.getHeight() > 0);
		assertTrue(home.findViewById(2131297042).getLayoutParams().height > 0);
		System.out.println("Screen reached: " + home.getClass().getSimpleName());

		View root = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The relative path needs a target directory under the working directory; the PNG format
		// ignores the quality argument.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
