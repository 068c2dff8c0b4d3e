package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The flood tool's colour band: each of R, G, B within 20 of the seed is cleared, 21 away is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EraseRulesTest {
	@After
	public void tearDown() {
		Airport_FreeHandCut_Screen.sourceBitmap = null;
		Airport_EraseImg_Screen.sourceBitmap = null;
	}

	@Test
	public void floodFillColourBand() {
		// Grey 100 background; row 1 holds patches 20 off the seed on one channel, row 2 patches 21 off.
		Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.rgb(100, 100, 100));
		Canvas canvas = new Canvas(source);
		Paint paint = new Paint();
		int[][] shifts = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
		for (int i = 0; i < 6; i++) {
			for (int row = 0; row < 2; row++) {
				int d = 20 + row;
				paint.setColor(Color.rgb(100 + d * shifts[i][0], 100 + d * shifts[i][1], 100 + d * shifts[i][2]));
				canvas.drawRect(10 + 30 * i, 30 + 100 * row, 30 + 30 * i, 50 + 100 * row, paint);
			}
		}
		Airport_FreeHandCut_Screen.sourceBitmap = source;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Airport_EraseImg_Screen screen = Robolectric.buildActivity(Airport_EraseImg_Screen.class).setup().get();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		screen.binding.offsetButton.performClick();
		int top = (screen.resultBitmap.getHeight() - screen.resultBitmap.getWidth()) / 2;
		// Source pixels map to the fitted result at x1.8; the tool acts 100 px above the finger.
		tap(screen, 180, top + 180 + 100);
		for (int i = 0; i < 6; i++) {
			assertEquals(0, screen.resultBitmap.getPixel(36 + 54 * i, top + 72));
			assertEquals(255, Color.alpha(screen.resultBitmap.getPixel(36 + 54 * i, top + 252)));
		}
		assertEquals(0, screen.resultBitmap.getPixel(180, top + 180));

		Bitmap before = screen.resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
		tap(screen, 180, top - 10 + 100);
		assertTrue(before.sameAs(screen.resultBitmap));
	}

	private static void tap(Airport_EraseImg_Screen screen, float x, float y) {
		long now = SystemClock.uptimeMillis();
		screen.progressState.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.progressState.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}
}
