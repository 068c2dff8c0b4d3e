/*
 * Tests the echo screen, which takes its picture from the free-hand cut's static sourceBitmap. It
 * shows that picture in numbered thumb image views, thumb1 to thumb79, laid out by twelve pattern
 * panels, mirrot01 to mirrot12. Helpers find thumbs by resource name and read back their bitmap or
 * drawable. Tests cover pattern choice, flipping, a round trip through the erase screen, locking
 * thumbs for dragging, toggling the tool strip, back and cancel, and the done button, which is
 * expected to trim the rendered canvas to its non-transparent bounds and store it in
 * currentBitmap.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import tooltips.InstructionBubble;

/** The echo screen, opened as the free-hand cut's cut tool opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EchoScreenTest {

	@After
	public void resetStatics() {
		Airport_FreeHandCut_Screen.sourceBitmap = null;
		Airport_EchoImg_Screen.currentBitmap = null;
		Airport_EchoImg_Screen.awaitingEraseResult = false;
		Airport_EraseImg_Screen.sourceBitmap = null;
	}

	/**
	 * The picture is put in the static field before the activity is built, and the looper is idled
	 * so work posted during setup has run.
	 */
	private Airport_EchoImg_Screen open(Bitmap source) {
		Airport_FreeHandCut_Screen.sourceBitmap = source;
		Airport_EchoImg_Screen echo = Robolectric.buildActivity(Airport_EchoImg_Screen.class).setup().get();
		ShadowLooper.idleMainLooper();
		return echo;
	}

	private Airport_EchoImg_Screen open() {
		// A 60 by 40 picture, red on the left and green on columns 30 to 59, so a horizontal flip
		// is easy to detect.
		Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		Canvas canvas = new Canvas(source);
		canvas.clipRect(30, 0, 60, 40);
		canvas.drawColor(Color.GREEN);
		return open(source);
	}

	private static ImageView thumb(Activity a, int n) {
		// Resolves "thumb" + n by name at run time, so one helper reaches all 79 thumbs.
		return a.findViewById(a.getResources().getIdentifier("thumb" + n, "id", a.getPackageName()));
	}

	private static Bitmap shown(Activity a, int n) {
		return ((BitmapDrawable) thumb(a, n).getDrawable()).getBitmap();
	}

	private static int drawableId(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void opensWithCopies() {
		Airport_EchoImg_Screen echo = open();
		// On open, currentBitmap is the source object itself, and thumb1 and thumb79 both show it.
		// Only the first pattern panel is visible, and an InstructionBubble is the last child of
		// the decor view.
		assertSame(Airport_FreeHandCut_Screen.sourceBitmap, Airport_EchoImg_Screen.currentBitmap);
		assertSame(Airport_EchoImg_Screen.currentBitmap, shown(echo, 1));
		assertSame(Airport_EchoImg_Screen.currentBitmap, shown(echo, 79));
		assertEquals(210, thumb(echo, 9).getImageAlpha());
		assertEquals(View.VISIBLE, echo.findViewById(R.id.mirrot01).getVisibility());
		assertEquals(View.INVISIBLE, echo.findViewById(R.id.mirrot02).getVisibility());

		ViewGroup decor = (ViewGroup) echo.getWindow().getDecorView();
		View bubble = decor.getChildAt(decor.getChildCount() - 1);
		assertTrue(bubble instanceof InstructionBubble);
	}

	@Test
	public void patternShowsOnePanel() {
		Airport_EchoImg_Screen echo = open();
		// Choosing pattern 5 must leave only panel 5 of the 12 visible and swap the icons of
		// buttons 5 and 1.
		click(echo, R.id.mirror05);
		for (int n = 1; n <= 12; n++) {
			int panel = echo.getResources().getIdentifier(String.format("mirrot%02d", n), "id", echo.getPackageName());
			assertEquals(n == 5 ? View.VISIBLE : View.INVISIBLE, echo.findViewById(panel).getVisibility());
		}
		assertEquals(R.drawable.mirror132, drawableId(echo.findViewById(R.id.mirror05)));
		assertEquals(R.drawable.m_mirror100, drawableId(echo.findViewById(R.id.mirror01)));
	}

	@Test
	public void flipMirrorsPicture() {
		Airport_EchoImg_Screen echo = open();
		click(echo, R.id.flipButton);
		Bitmap flipped = Airport_EchoImg_Screen.currentBitmap;
		assertEquals(60, flipped.getWidth());
		// After a flip, column 0 is green and column 59 red, and thumb1 shows the new bitmap.
		assertEquals(Color.GREEN, flipped.getPixel(0, 20));
		assertEquals(Color.RED, flipped.getPixel(59, 20));
		assertSame(flipped, shown(echo, 1));
	}

	@Test
	public void eraseRoundTrip() {
		Airport_EchoImg_Screen echo = open();
		click(echo, R.id.eraseButton);
		ShadowActivity.IntentForResult started = shadowOf(echo).getNextStartedActivityForResult();
		assertEquals(Airport_EraseImg_Screen.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(302, started.requestCode);
		// awaitingEraseResult stays set while the erase screen, started with request code 302, is
		// open.
		assertTrue(Airport_EchoImg_Screen.awaitingEraseResult);

		Bitmap erased = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		Airport_EraseImg_Screen.sourceBitmap = erased;
		// The result intent is empty. The picture comes back through the erase screen's static
		// sourceBitmap, which must then reach currentBitmap and every thumb.
		shadowOf(echo).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
		assertSame(erased, Airport_EchoImg_Screen.currentBitmap);
		assertSame(erased, shown(echo, 1));
		assertSame(erased, shown(echo, 55));
		assertFalse(Airport_EchoImg_Screen.awaitingEraseResult);
	}

	@Test
	public void lockAddsAndUnlockRemovesListeners() {
		Airport_EchoImg_Screen echo = open();
		click(echo, R.id.lockButton);
		for (int n = 1; n <= 79; n++) {
			// Thumbs 56 to 58 are skipped in both loops. Every other thumb gains a touch listener
			// when locked and loses it when unlocked.
			if (n < 56 || n > 58) {
				assertNotNull("thumb" + n, shadowOf(thumb(echo, n)).getOnTouchListener());
			}
		}
		ImageView first = thumb(echo, 1);
		long now = SystemClock.uptimeMillis();
		// The drag goes from (10, 10) to (40, 30) in thumb1's own coordinates, so it must move the
		// thumb by 30 across and 20 down.
		first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		first.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
		first.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 40, 30, 0));
		assertEquals(30f, first.getTranslationX(), 0.01f);
		assertEquals(20f, first.getTranslationY(), 0.01f);
		assertEquals(R.drawable.lock_2, drawableId(echo.findViewById(R.id.lockButton)));

		click(echo, R.id.lockButton);
		for (int n = 1; n <= 79; n++) {
			if (n < 56 || n > 58) {
				assertNull("thumb" + n, shadowOf(thumb(echo, n)).getOnTouchListener());
			}
		}
		assertEquals(R.drawable.open, drawableId(echo.findViewById(R.id.lockButton)));
	}

	@Test
	public void settingTogglesStrip() {
		Airport_EchoImg_Screen echo = open();
		View strip = echo.findViewById(R.id.img_tool_horizontalscroll);
		ImageView setting = echo.findViewById(R.id.settingButton);
		// Each tap flips the strip between GONE and VISIBLE and swaps the setting icon.
		click(echo, R.id.settingButton);
		assertEquals(View.GONE, strip.getVisibility());
		assertEquals(R.drawable.long_press_2, drawableId(setting));
		click(echo, R.id.settingButton);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(R.drawable.long_press_3, drawableId(setting));
	}

	@Test
	public void doneReturnsTrimmedPicture() {
		Airport_EchoImg_Screen echo = open();
		View canvas = echo.findViewById(R.id.canvasLayout);
		Bitmap shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.draw(new Canvas(shot));
		// Scans the rendered canvas for the bounding box of non-zero pixels. left and top start at
		// the full size and right and bottom at -1, so any painted pixel moves them.
		int left = shot.getWidth(), top = shot.getHeight(), right = -1, bottom = -1;
		for (int x = 0; x < shot.getWidth(); x++) {
			for (int y = 0; y < shot.getHeight(); y++) {
				if (shot.getPixel(x, y) != 0) {
					left = Math.min(left, x);
					top = Math.min(top, y);
					right = Math.max(right, x);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// The painted area must end inside the canvas, so that trimming shows up as a change in
		// size.
		assertTrue(right > 0 && right < shot.getWidth() - 1);

		click(echo, R.id.okButton);
		assertEquals(Activity.RESULT_OK, shadowOf(echo).getResultCode());
		assertTrue(echo.isFinishing());
		Bitmap result = Airport_EchoImg_Screen.currentBitmap;
		// The result must be exactly the bounding-box crop, for example width right - left + 1,
		// and match the render pixel by pixel.
		assertEquals(right - left + 1, result.getWidth());
		assertEquals(bottom - top + 1, result.getHeight());
		for (int x = 0; x < result.getWidth(); x++) {
			for (int y = 0; y < result.getHeight(); y++) {
				assertEquals(shot.getPixel(left + x, top + y), result.getPixel(x, y));
			}
		}
	}

	@Test
	public void backHidesStripThenCancels() {
		Airport_EchoImg_Screen echo = open();
		ImageView setting = echo.findViewById(R.id.settingButton);
		// The first back press only hides the strip and clears the setting button's background to
		// transparent, without finishing.
		echo.onBackPressed();
		assertEquals(View.GONE, echo.findViewById(R.id.img_tool_horizontalscroll).getVisibility());
		assertEquals(0x7f080132, drawableId(setting));
		assertEquals(0, ((ColorDrawable) setting.getBackground()).getColor());
		assertFalse(echo.isFinishing());

		click(echo, R.id.cancelButton);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(echo).getResultCode());
		assertTrue(echo.isFinishing());
		// Cancel finishes with RESULT_CANCELED and clears currentBitmap.
		assertNull(Airport_EchoImg_Screen.currentBitmap);
	}

	@Test
	public void allTransparentCanvasKeepsFullSize() {
		// With a fully transparent source no pixel is non-zero, so done is expected to keep the
		// full canvas size instead of an empty crop.
		Airport_EchoImg_Screen echo = open(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
		View canvas = echo.findViewById(R.id.canvasLayout);
		click(echo, R.id.okButton);
		assertEquals(canvas.getWidth(), Airport_EchoImg_Screen.currentBitmap.getWidth());
		assertEquals(canvas.getHeight(), Airport_EchoImg_Screen.currentBitmap.getHeight());
	}
}
