/*
 * Drives the erase screen's flood and soft fill tools with synthetic touches and checks pixels of
 * its result bitmap. Each test hands a 200x200 source through the free-hand cut screen's static
 * field, makes AsyncTask work run inline on the calling thread, builds the activity and advances
 * the main looper 600 ms before clicking a tool button. Tool taps land 100 px below the row they
 * act on, and the static bitmaps are cleared after every test.
 */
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

/** The fill tools' colour rules: the flood band (each of R, G, B within 20 of the seed is cleared, 21 away is kept), and erased pixels that match nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EraseRulesTest {
	@After
	public void tearDown() {
		// These statics outlive a test in the same JVM, so clearing them stops one test's bitmap
		// from being opened by the next.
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
		// One unit step up and down on each of R, G and B; row 0 uses d = 20 and row 1 uses d =
		// 21, so, for example, i = 0 in row 1 draws rgb(121, 100, 100).
		int[][] shifts = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
		for (int i = 0; i < 6; i++) {
			for (int row = 0; row < 2; row++) {
				int d = 20 + row;
				paint.setColor(Color.rgb(100 + d * shifts[i][0], 100 + d * shifts[i][1], 100 + d * shifts[i][2]));
				// Patch i spans x 10+30i to 30+30i; its centre (20+30i, 40) in row 0 maps at x1.8
				// to (36+54i, 72) in the result, and row 1's centre at y 140 maps to y 252.
				canvas.drawRect(10 + 30 * i, 30 + 100 * row, 30 + 30 * i, 50 + 100 * row, paint);
			}
		}
		Airport_FreeHandCut_Screen.sourceBitmap = source;
		// With the executor replaced by Runnable::run, the fill finishes before the tap helper
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Airport_EraseImg_Screen screen = Robolectric.buildActivity(Airport_EraseImg_Screen.class).setup().get();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		screen.binding.offsetButton.performClick();
		int top = (screen.resultBitmap.getHeight() - screen.resultBitmap.getWidth()) / 2;
		// Source pixels map to the fitted result at x1.8; the tool acts 100 px above the finger.
		tap(screen, 180, top + 180 + 100);
		for (int i = 0; i < 6; i++) {
			// Patches 20 off on one channel are cleared to fully transparent, while those 21 off
			// keep full alpha.
			assertEquals(0, screen.resultBitmap.getPixel(36 + 54 * i, top + 72));
			assertEquals(255, Color.alpha(screen.resultBitmap.getPixel(36 + 54 * i, top + 252)));
		}
		assertEquals(0, screen.resultBitmap.getPixel(180, top + 180));

		// Snapshot the result, then tap in the transparent band above the fitted image; the result
		// must stay pixel-for-pixel the same.
		Bitmap before = screen.resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
		tap(screen, 180, top - 10 + 100);
		assertTrue(before.sameAs(screen.resultBitmap));
	}

	@Test
	public void erasedPixelsStopSoftAndFloodFill() {
		// A black strip, a white gap and a black block; the fitted result has transparent rows above and below.
		Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.BLACK);
		Paint white = new Paint();
		white.setColor(Color.WHITE);
		// In the fitted result, black spans x 0 to 72, the white gap 72 to 90, and the black block
		// 90 to 360.
		new Canvas(source).drawRect(40, 0, 50, 200, white);
		Airport_FreeHandCut_Screen.sourceBitmap = source;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Airport_EraseImg_Screen screen = Robolectric.buildActivity(Airport_EraseImg_Screen.class).setup().get();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		int top = (screen.resultBitmap.getHeight() - screen.resultBitmap.getWidth()) / 2;
		// Soft fill on the strip's top row: the block 30 px away, inside the circle, is reached only through the erased row above.
		screen.binding.adjustButton.performClick();
		long now = SystemClock.uptimeMillis();
		// The finger at y top+101 acts on row top+1, the strip's top row; the block at x 95 is 30
		// px away, inside radius 35, yet must stay black.
		screen.eraseView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 65, top + 1 + 100, 0));
		// As in the other soft fill tests, the fill runs on the move that follows the down.
		screen.eraseView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 65, top + 1 + 100, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(0, screen.resultBitmap.getPixel(65, top + 1));
		assertEquals(Color.BLACK, screen.resultBitmap.getPixel(95, top + 1));
		// Flood fill on the strip: the block is reached only through the erased rows.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		screen.binding.offsetButton.performClick();
		// Acts at (36, top+180), inside the strip; (300, top+180) lies in the block across the
		// white gap.
		tap(screen, 36, top + 180 + 100);
		assertEquals(0, screen.resultBitmap.getPixel(36, top + 180));
		assertEquals(Color.BLACK, screen.resultBitmap.getPixel(300, top + 180));
	}

	/**
	 * A down and up at one point, then the looper is idled so any posted result is applied before
	 * pixels are read.
	 */
	private static void tap(Airport_EraseImg_Screen screen, float x, float y) {
		long now = SystemClock.uptimeMillis();
		screen.eraseView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.eraseView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}
}
