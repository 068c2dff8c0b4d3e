/*
 * Exercises each tool and button of the erase screen on a 200x200 source whose left half is red
 * and right half blue. The source is placed in the free-hand cut screen's static field before each
 * test, and open() builds the activity, keeps its view, and works out where the fitted square
 * starts in the taller result bitmap. Helpers feed single and two-pointer touches to the erase
 * view, and others poll until the step files under files/step are fully written or until an
 * asynchronous undo or redo changes a pixel. Static flags shared with other screens are reset
 * after each test so that routing decisions do not carry over.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.airport.cutout.EraseView;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The erase screen's jobs, each run from the screen on a 200x200 source: left half red, right half blue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class EraseScreenTest {
	private static final int RED = Color.RED;
	private static final int BLUE = Color.BLUE;
	private ActivityController<Airport_EraseImg_Screen> controller;
	private Airport_EraseImg_Screen screen;
	private EraseView view;
	/**
	 * Height of the transparent band above the fitted square, set on each open(); a 200x200 source
	 * fits the result's full width, so the square occupies rows top to top+width.
	 */
	private int top;

	@Before
	public void setUp() {
		Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		source.eraseColor(BLUE);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 100; x++) {
				source.setPixel(x, y, RED);
			}
		}
		Airport_FreeHandCut_Screen.sourceBitmap = source;
		// AsyncTask work then runs synchronously, so fills complete inside the touch call.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		Airport_FreeHandCut_Screen.sourceBitmap = null;
		Airport_FirstEditing_Screen.sourceBitmap = null;
		// doneRoutes sets these, and they decide where the done button sends the result, so they
		// must be reset.
		Airport_FirstEditing_Screen.isLaunchingScreen = false;
		Airport_EchoImg_Screen.awaitingEraseResult = false;
		Airport_EraseImg_Screen.sourceBitmap = null;
	}

	private void open() {
		controller = Robolectric.buildActivity(Airport_EraseImg_Screen.class).setup();
		screen = controller.get();
		ShadowLooper.idleMainLooper();
		view = screen.eraseView;
		top = (screen.resultBitmap.getHeight() - screen.resultBitmap.getWidth()) / 2;
	}

	private void click(View button) {
		// The clock advances 600 ms before the click and the looper is drained afterwards, so the
		// handler's effects are visible as soon as this returns.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		button.performClick();
		ShadowLooper.idleMainLooper();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private void touch2(int action, float x0, float y0, float x1, float y1) {
		// Pointer 0 keeps the default id and pointer 1 gets id 1, so the view sees two distinct
		// fingers.
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		props[1].id = 1;
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = x1;
		coords[1].y = y1;
		long now = SystemClock.uptimeMillis();
		// Pointer count 2, then meta state, button state, x and y precision of 1, device id, edge
		// flags, source and flags, all zero apart from the precisions.
		MotionEvent ev = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** A horizontal drag whose stroke lands 140 px above the finger at bitmap row y; lift after one frame. */
	private void stroke(int y) {
		// The drag runs from x 20 to 340 in 40 px steps, at finger row y+140, so the stroke covers
		// both the red and blue halves.
		touch(MotionEvent.ACTION_DOWN, 20, y + 140);
		for (int x = 60; x <= 340; x += 40) {
			touch(MotionEvent.ACTION_MOVE, x, y + 140);
		}
		// Draws the view once into a scratch bitmap before lifting; the output is thrown away.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		touch(MotionEvent.ACTION_UP, 340, y + 140);
	}

	private void waitFor(String key) throws InterruptedException {
		// Each undo step is saved as files/step/<index>, starting at "0".
		File file = new File(new File(screen.getFilesDir(), "step"), key);
		long deadline = System.currentTimeMillis() + 5000;
		long size = -1;
		// Written on a plain thread: done once the file has a size that stays put between polls.
		while ((size <= 0 || size != file.length()) && System.currentTimeMillis() < deadline) {
			size = file.length();
			Thread.sleep(50);
		}
		assertTrue(size > 0 && size == file.length());
	}

	private void waitForPixel(int x, int y, int colour) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		// Undo and redo apply their result later, so the looper is drained every 20 ms until the
		// pixel matches or 5 s pass.
		while (screen.resultBitmap.getPixel(x, y) != colour && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(colour, screen.resultBitmap.getPixel(x, y));
	}

	private int pixel(int x, int y) {
		return screen.resultBitmap.getPixel(x, y);
	}

	@Test
	public void opensWithFittedSource() {
		open();
		// The view with this resource id must be the erase view's parent, and the result bitmap
		// takes its exact size.
		View frame = screen.findViewById(2131296809);
		assertSame(frame, view.getParent());
		assertEquals(frame.getWidth(), screen.resultBitmap.getWidth());
		assertEquals(frame.getHeight(), screen.resultBitmap.getHeight());
		int w = frame.getWidth();
		assertTrue(top > 0);
		// Two rows above the square and two below it are transparent; w/4 falls in the red half
		// and 3w/4 in the blue half.
		assertEquals(0, pixel(w / 4, top - 2));
		assertEquals(RED, pixel(w / 4, top + w / 2));
		assertEquals(BLUE, pixel(3 * w / 4, top + w / 2));
		assertEquals(0, pixel(w / 4, top + w + 2));
		assertTrue(screen.binding.eraseButton.isActivated());
		assertEquals(View.VISIBLE, screen.binding.brushSizeLayout.getVisibility());
		assertFalse(screen.binding.undoButton.isEnabled());
		assertFalse(screen.binding.redoButton.isEnabled());
		// The stroke-size slider's label begins at 50%.
		assertEquals("50%", screen.binding.slider5Label.getText().toString());
	}

	@Test
	public void eraseBrushClearsStroke() throws Exception {
		open();
		stroke(top + 100);
		// The stroke at row top+100 clears both halves, while rows 60 px above and below keep
		// their colour.
		assertEquals(0, Color.alpha(pixel(100, top + 100)));
		assertEquals(0, Color.alpha(pixel(250, top + 100)));
		assertEquals(RED, pixel(100, top + 40));
		assertEquals(BLUE, pixel(250, top + 160));
		assertTrue(screen.binding.undoButton.isEnabled());
		// An enabled undo button is tinted text_primary; after a reset it goes back to black.
		assertEquals(new PorterDuffColorFilter(screen.getColor(R.color.text_primary), PorterDuff.Mode.SRC_IN), screen.binding.undoButton.getColorFilter());
		assertEquals(1, screen.undoStack.size());
		waitFor("0");
	}

	@Test
	public void restoreBrushPaintsBack() throws Exception {
		open();
		stroke(top + 100);
		waitFor("0");
		// The restore brush, run along the same line, paints the original red and blue back, and
		// that makes the second step file.
		click(screen.binding.restoreButton);
		assertTrue(screen.binding.restoreButton.isActivated());
		stroke(top + 100);
		assertEquals(RED, pixel(100, top + 100));
		assertEquals(BLUE, pixel(250, top + 100));
		waitFor("1");
	}

	@Test
	public void moveAndPinch() {
		open();
		click(screen.binding.moveButton);
		assertTrue(screen.binding.moveButton.isActivated());
		assertFalse(screen.binding.eraseButton.isActivated());
		assertEquals(View.GONE, screen.binding.brushSizeLayout.getVisibility());
		// A 30, 50 drag with the move tool translates the image matrix by exactly that amount.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 130, 150);
		touch(MotionEvent.ACTION_UP, 130, 150);
		float[] m = new float[9];
		view.imageMatrix.getValues(m);
		assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
		assertEquals(50f, m[Matrix.MTRANS_Y], 0.01f);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down at (200, 100), 100 px from the first; spreading them to 50
		// and 250 gives 200 px, so the scale becomes 2.
		touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch2(MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		view.imageMatrix.getValues(m);
		assertEquals(2f, m[Matrix.MSCALE_X], 0.01f);
		assertEquals(2f, m[Matrix.MSCALE_Y], 0.01f);
		// Scaled about the fingers' midpoint (150, 100): 30 -> 150 + (30 - 150) * 2.
		assertEquals(-90f, m[Matrix.MTRANS_X], 0.01f);
		// Vertically: 100 + (50 - 100) * 2 = 0.
		assertEquals(0f, m[Matrix.MTRANS_Y], 0.01f);
	}

	@Test
	public void floodEraseClearsRegion() throws Exception {
		open();
		click(screen.binding.offsetButton);
		assertEquals(100, view.handOffset);
		// With hand offset 100 the fill acts at (50, top+100) in the red half, which spans x 0 to
		// 180 of the fitted square.
		touch(MotionEvent.ACTION_DOWN, 50, top + 200);
		touch(MotionEvent.ACTION_UP, 50, top + 200);
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
		// The "Please wait..." dialog shows until the fill's result is applied on the main looper,
		// and is dismissed by then.
		ShadowLooper.idleMainLooper();
		assertFalse(wait.isShowing());
		assertEquals(0, pixel(10, top + 10));
		// The whole red region is cleared, from the top-left corner to near the bottom of the red
		// half, while blue at x 190 is kept.
		assertEquals(0, pixel(170, top + 340));
		assertEquals(BLUE, pixel(190, top + 100));
		assertEquals(1, screen.undoStack.size());
		assertTrue(screen.binding.undoButton.isEnabled());
		waitFor("0");
	}

	@Test
	public void softEraseClearsWithinRadius() {
		open();
		click(screen.binding.adjustButton);
		assertEquals(100, view.handLeftOffset);
		assertEquals(35, view.radius);
		// With hand offset 100 the tool acts at (80, top+100).
		touch(MotionEvent.ACTION_DOWN, 80, top + 200);
		touch(MotionEvent.ACTION_MOVE, 80, top + 200);
		ShadowLooper.idleMainLooper();
		assertEquals(0, pixel(80, top + 100));
		// Points 30 px away, to the right and above, are inside radius 35 and cleared.
		assertEquals(0, pixel(110, top + 100));
		assertEquals(0, pixel(80, top + 70));
		// Points 40 and 50 px away lie beyond the radius and keep red.
		assertEquals(RED, pixel(80, top + 140));
		assertEquals(RED, pixel(130, top + 100));
		assertEquals(BLUE, pixel(190, top + 100));
	}

	@Test
	public void slidersSetToolValues() {
		open();
		screen.binding.strokeSeekBar.setProgress(60);
		screen.binding.brushSeekBar.setProgress(30);
		screen.binding.radiusSeekBar.setProgress(40);
		screen.binding.handLeftSeekBar.setProgress(20);
		screen.binding.handOffsetSeekBar.setProgress(25);
		screen.binding.blurSeekBar.setProgress(10);
		// Worked mappings: stroke 60 gives paint width 60; brush 30 gives width 30 and brush
		// offset 60; radius 40 gives 45; hand-left 20 gives 40; hand offset 25 gives 50; blur 10
		// gives a black shadow layer of radius 10.
		assertEquals(60f, view.erasePaint.getStrokeWidth(), 0f);
		assertEquals(30f, view.strokeWidth, 0f);
		assertEquals(60, view.brushOffset);
		assertEquals(45, view.radius);
		assertEquals(40, view.handLeftOffset);
		assertEquals(50, view.handOffset);
		assertEquals(10f, view.erasePaint.getShadowLayerRadius(), 0f);
		assertEquals(Color.BLACK, view.erasePaint.getShadowLayerColor());
		assertEquals("60%", screen.binding.slider5Label.getText().toString());
		assertEquals("30%", screen.binding.slider4Label.getText().toString());
		assertEquals("40%", screen.binding.slider6Label.getText().toString());
		assertEquals("20%", screen.binding.slider1Label.getText().toString());
		assertEquals("25%", screen.binding.slider3Label.getText().toString());
		assertEquals("10%", screen.binding.slider2Label.getText().toString());
	}

	@Test
	public void undoThenRedo() throws Exception {
		open();
		// Two strokes on separate rows make step files "0" and "1", so the undo stack holds two
		// steps.
		stroke(top + 100);
		waitFor("0");
		stroke(top + 250);
		waitFor("1");
		click(screen.binding.undoButton);
		// Undo restores only the later stroke, so its row turns red again while the first stroke's
		// row stays cleared.
		waitForPixel(100, top + 250, RED);
		assertEquals(0, pixel(100, top + 100));
		assertTrue(screen.binding.undoButton.isEnabled());
		assertTrue(screen.binding.redoButton.isEnabled());
		click(screen.binding.redoButton);
		waitForPixel(100, top + 250, 0);
		assertEquals(0, pixel(100, top + 100));
		// After redoing the only undone step, redo is disabled again.
		assertFalse(screen.binding.redoButton.isEnabled());
		controller.pause().stop().destroy();
		// Destroying the activity deletes the step files.
		assertFalse(new File(new File(screen.getFilesDir(), "step"), "0").exists());
	}

	@Test
	public void resetRestoresOriginal() throws Exception {
		open();
		click(screen.binding.resetButton);
		// With nothing erased yet, reset only shows a toast.
		assertEquals("No more reset", ShadowToast.getTextOfLatestToast());
		stroke(top + 100);
		waitFor("0");
		click(screen.binding.resetButton);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to reset?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Confirming brings back the original pixels, empties both stacks and disables undo and
		// redo.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(RED, pixel(100, top + 100));
		assertEquals(BLUE, pixel(250, top + 100));
		assertTrue(screen.undoStack.isEmpty());
		assertTrue(screen.redoStack.isEmpty());
		assertFalse(screen.binding.undoButton.isEnabled());
		assertFalse(screen.binding.redoButton.isEnabled());
		assertEquals(new PorterDuffColorFilter(screen.getColor(R.color.black), PorterDuff.Mode.SRC_IN), screen.binding.undoButton.getColorFilter());
	}

	@Test
	public void doneRoutes() {
		open();
		// First route: the source came from the free-hand cut screen and no edit screen is
		// waiting, so done publishes resultBitmap as the erase screen's static source, starts the
		// first editing screen and finishes.
		click(screen.binding.doneButton);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Airport_FirstEditing_Screen.class.getName(), next.getComponent().getClassName());
		assertSame(screen.resultBitmap, Airport_EraseImg_Screen.sourceBitmap);
		assertTrue(screen.isFinishing());

		// Second route: the source comes from the first editing screen, which is waiting, so done
		// returns RESULT_OK instead of starting anything.
		Airport_FirstEditing_Screen.sourceBitmap = Airport_FreeHandCut_Screen.sourceBitmap;
		Airport_FreeHandCut_Screen.sourceBitmap = null;
		Airport_FirstEditing_Screen.isLaunchingScreen = true;
		open();
		click(screen.binding.doneButton);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());

		// Third route: a freshly created bitmap is fully transparent, so done warns that the whole
		// photo is erased and stays open.
		Airport_FirstEditing_Screen.sourceBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		open();
		click(screen.binding.doneButton);
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		assertEquals("You erase whole photo, please click on reset button and erase photo",
				((TextView) warning.findViewById(android.R.id.message)).getText().toString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void backClosesPanelThenAsks() {
		open();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		// The first back press hides every tool panel and switches to the move tool.
		screen.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, screen.binding.brushSizeLayout.getVisibility());
		assertEquals(View.GONE, screen.binding.adjustLayout.getVisibility());
		assertEquals(View.GONE, screen.binding.offsetLayout.getVisibility());
		assertTrue(screen.binding.moveButton.isActivated());
		assertFalse(screen.binding.eraseButton.isActivated());
		// The second back press asks for confirmation; confirming finishes with RESULT_CANCELED.
		screen.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to go back without erase photo?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
