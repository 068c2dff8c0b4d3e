/*
 * Drives the blur screen end to end. A 200 by 300 picture of alternating 4-pixel black and white
 * stripes is handed to the second editor through a static field. The editor's blur button starts
 * the blur screen for a result, and that same intent builds the blur activity. Tests stroke across
 * the drawing view and read back the finished bitmap, using the stripes' sharpness as the measure:
 * a sharp row has neighbouring red values 255 apart, while a blurred one has only small steps.
 * Several screens keep their state in static fields, so an @After hook clears them between tests.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import com.garnerex.airportphotobackgroundedt.Library.DrawingView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The blur screen, opened from the second editor on a picture of 4-px stripes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurScreenTest {
	/**
	 * Column x is black when x / 4 is even: x 0 to 3 are black, 4 to 7 white, 8 to 11 black, and
	 * so on.
	 */
	Bitmap stripes;
	Airport_SecondEditing_Screen editor;
	Intent started;
	Airport_Blur_Screen blur;
	/**
	 * The blur screen's drawing view, taken from its static binding after layout has run.
	 */
	DrawingView n;

	@Before
	public void openFromSecondEditor() {
		stripes = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 300; y++) {
				stripes.setPixel(x, y, (x / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
			}
		}
		ShadowEnvironment.addExternalDir("ext");
		Airport_FirstEditing_Screen.resultBitmap = stripes;
		editor = Robolectric.buildActivity(Airport_SecondEditing_Screen.class).setup().get();
		editor.findViewById(R.id.btn_blur).performClick();
		// Keeping the intent the editor started for a result lets a test later deliver a result
		// back to the editor for that same request.
		started = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Airport_Blur_Screen.class.getName(), started.getComponent().getClassName());
		blur = Robolectric.buildActivity(Airport_Blur_Screen.class, started).setup().get();
		// Running posted main-looper work gives the drawing view its measured size and bitmaps
		// before any test reads them.
		ShadowLooper.idleMainLooper();
		n = Airport_Blur_Screen.binding.drawingView;
	}

	/**
	 * Static fields survive from one test to the next in the same JVM. Clearing them stops one
	 * test's bitmap, binding or mode flags from leaking into the next.
	 */
	@After
	public void resetStatics() {
		Airport_FirstEditing_Screen.resultBitmap = null;
		Airport_SecondEditing_Screen.editedBitmap = null;
		Airport_Main_Screen.albumPath = null;
		Airport_Blur_Screen.originalBitmap = null;
		Airport_Blur_Screen.binding = null;
		Airport_Blur_Screen.hasChanges = false;
		Airport_Blur_Screen.isEraseMode = false;
		Airport_Blur_Screen.panelOpen = false;
	}

	/** A horizontal finger stroke across the middle of the drawing view. */
	void stroke() {
		// Every event shares one timestamp. The stroke goes down at x 0 at mid height and moves in
		// 10 px steps up to the view's width. For a 200 px wide view, that is moves at 10, 20, …,
		// 200, then up at 200.
		long t = SystemClock.uptimeMillis();
		float y = n.getHeight() / 2f;
		n.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
		for (int x = 10; x <= n.getWidth(); x += 10) {
			n.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		n.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, n.getWidth(), y, 0));
	}

	/** The largest difference of neighbouring red values along row y, over the middle half. */
	static int maxStep(Bitmap bitmap, int y) {
		int max = 0;
		// Only columns from a quarter to three quarters of the width are compared, each with its
		// right neighbour. This keeps blur effects at the borders out of the measure. For a 200 px
		// wide bitmap that is x 50 to 149.
		for (int x = bitmap.getWidth() / 4; x < bitmap.getWidth() * 3 / 4; x++) {
			// Red alone is enough, because the stripes are pure black or white and all channels
			// are equal.
			max = Math.max(max, Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x + 1, y))));
		}
		return max;
	}

	/**
	 * Taps done, requires the blur screen to finish with RESULT_OK, and returns the picture it
	 * left in the second editor's static editedBitmap.
	 */
	Bitmap done() {
		blur.findViewById(R.id.blur_done).performClick();
		assertTrue(blur.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(blur).getResultCode());
		return Airport_SecondEditing_Screen.editedBitmap;
	}

	boolean layerEmpty() {
		Bitmap layer = n.layerBitmap;
		// A fresh ARGB_8888 bitmap is fully transparent, so equal pixels mean nothing has been
		// painted on the layer.
		return layer.sameAs(Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888));
	}

	/**
	 * Confirms the latest AlertDialog and then runs posted work, so the confirmed action is
	 * complete before assertions run.
	 */
	void yes() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	boolean tinted(ImageView view, int color) {
		// Builds a new SRC_IN filter from the resolved colour and compares it by equality with the
		// view's filter.
		return new PorterDuffColorFilter(blur.getResources().getColor(color), PorterDuff.Mode.SRC_IN).equals(view.getColorFilter());
	}

	@Test
	public void opensSharpWithBlurToolSelected() {
		assertSame(stripes, Airport_Blur_Screen.originalBitmap);
		assertSame(stripes, n.sourceBitmap);
		assertEquals(blur.imageWidth, n.getWidth());
		assertEquals(blur.imageHeight, n.getHeight());
		// The view is sized to the fitted image, which keeps the source's 2:3 aspect within 0.02.
		assertEquals(200f / 300f, (float) blur.imageWidth / blur.imageHeight, 0.02f);
		assertEquals(blur.imageWidth, n.blurredBitmap.getWidth());
		assertEquals(blur.imageHeight, n.blurredBitmap.getHeight());
		Bitmap shown = Bitmap.createBitmap(n.getWidth(), n.getHeight(), Bitmap.Config.ARGB_8888);
		n.draw(new Canvas(shown));
		// A step above 200 on the drawn middle row means the view shows the stripes unblurred
		// until something is stroked.
		assertTrue(maxStep(shown, shown.getHeight() / 2) > 200);
		assertTrue(layerEmpty());
		assertFalse(Airport_Blur_Screen.binding.undoButton.isEnabled());
		assertFalse(Airport_Blur_Screen.binding.redoButton.isEnabled());
		assertTrue(tinted(Airport_Blur_Screen.binding.undoButton, R.color.black) && tinted(Airport_Blur_Screen.binding.redoButton, R.color.black));
		assertTrue(tinted(Airport_Blur_Screen.binding.resetButton, R.color.black));
		assertEquals(R.drawable.blur_tool_on, shadowOf(Airport_Blur_Screen.binding.blurButton.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.blur_erase_off, shadowOf(Airport_Blur_Screen.binding.eraseButton.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, Airport_Blur_Screen.binding.overlayPanel.getVisibility());
		assertFalse(Airport_Blur_Screen.panelOpen || Airport_Blur_Screen.hasChanges || Airport_Blur_Screen.isEraseMode);
	}

	@Test
	public void strokeBlursUnderFinger() {
		stroke();
		assertTrue(Airport_Blur_Screen.hasChanges);
		assertTrue(Airport_Blur_Screen.binding.undoButton.isEnabled());
		assertFalse(Airport_Blur_Screen.binding.redoButton.isEnabled());
		assertTrue(tinted(Airport_Blur_Screen.binding.undoButton, R.color.text_primary) && tinted(Airport_Blur_Screen.binding.resetButton, R.color.text_primary));
		// The result keeps the source's 200 by 300 size. Row 150 lies under the mid-height stroke
		// and must have steps below 60. Row 10, far from the brush, keeps its full 255 step from
		// black to white.
		Bitmap result = done();
		assertEquals(200, result.getWidth());
		assertEquals(300, result.getHeight());
		assertTrue(maxStep(result, 150) < 60);
		assertEquals(255, maxStep(result, 10));
		// Delivering RESULT_OK on the original intent must make the editor's main image show the
		// very bitmap the blur screen returned.
		shadowOf(editor).receiveResult(started, Activity.RESULT_OK, null);
		ImageView mainImage = editor.findViewById(2131296779);
		assertSame(result, ((BitmapDrawable) mainImage.getDrawable()).getBitmap());
	}

	@Test
	public void eraseBringsSharpBack() {
		stroke();
		// Erase mode deselects the blur tool. The same stroke repeated in erase mode brings row
		// 150 back to full contrast.
		Airport_Blur_Screen.binding.eraseButton.performClick();
		assertTrue(Airport_Blur_Screen.isEraseMode);
		assertEquals(R.drawable.blur_tool_off, shadowOf(Airport_Blur_Screen.binding.blurButton.getDrawable()).getCreatedFromResId());
		stroke();
		assertTrue(maxStep(done(), 150) > 200);
	}

	@Test
	public void panelSizeBarSetsBrushWidth() {
		// Tapping the already selected blur tool opens the size panel, and tapping it again closes
		// the panel and turns the tool icon off.
		Airport_Blur_Screen.binding.blurButton.performClick();
		assertTrue(Airport_Blur_Screen.panelOpen);
		assertEquals(View.VISIBLE, Airport_Blur_Screen.binding.overlayPanel.getVisibility());
		// Progress 10 is expected to become brushSize 10 and, after the stroke, the first path
		// paint's width.
		Airport_Blur_Screen.binding.sizeBar.setProgress(10);
		assertEquals(10, blur.brushSize);
		Airport_Blur_Screen.binding.blurButton.performClick();
		assertEquals(View.GONE, Airport_Blur_Screen.binding.overlayPanel.getVisibility());
		assertEquals(R.drawable.blur_tool_off, shadowOf(Airport_Blur_Screen.binding.blurButton.getDrawable()).getCreatedFromResId());
		stroke();
		assertEquals(10f, n.pathPaints.get(0).getStrokeWidth(), 0f);
		Bitmap result = done();
		assertTrue(maxStep(result, 150) < 60);
		// With a 10 px brush on the stroke line, row 130 lies outside the stroke and keeps its
		// sharp stripes.
		assertTrue(maxStep(result, 130) > 200);
	}

	@Test
	public void undoRedo() {
		stroke();
		// Undo moves the single stroke to undonePaths, empties the layer, and swaps which of undo
		// and redo is enabled. Redo returns the stroke to paths, so the result is blurred again.
		Airport_Blur_Screen.binding.undoButton.performClick();
		assertTrue(layerEmpty());
		assertEquals(1, n.undonePaths.size());
		assertFalse(Airport_Blur_Screen.binding.undoButton.isEnabled());
		assertTrue(Airport_Blur_Screen.binding.redoButton.isEnabled());
		Airport_Blur_Screen.binding.redoButton.performClick();
		assertEquals(1, n.paths.size());
		assertTrue(maxStep(done(), 150) < 60);
	}

	@Test
	public void resetClearsEverything() {
		stroke();
		Airport_Blur_Screen.binding.eraseButton.performClick();
		stroke();
		// Reset follows both a blur stroke and an erase stroke, so it must clear all four path and
		// paint lists, both flags and the layer. It must also select the blur tool again after the
		// dialog is confirmed.
		Airport_Blur_Screen.binding.resetButton.performClick();
		yes();
		assertTrue(n.paths.isEmpty() && n.pathPaints.isEmpty() && n.undonePaths.isEmpty() && n.undonePaints.isEmpty());
		assertTrue(layerEmpty());
		assertFalse(Airport_Blur_Screen.hasChanges || Airport_Blur_Screen.isEraseMode);
		assertFalse(Airport_Blur_Screen.binding.undoButton.isEnabled() || Airport_Blur_Screen.binding.redoButton.isEnabled());
		assertEquals(R.drawable.blur_tool_on, shadowOf(Airport_Blur_Screen.binding.blurButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backClosesPanelThenAsks() {
		Airport_Blur_Screen.binding.blurButton.performClick();
		assertEquals(View.VISIBLE, Airport_Blur_Screen.binding.overlayPanel.getVisibility());
		// The first back press only closes the open panel and leaves both tool icons off, without
		// finishing.
		blur.onBackPressed();
		assertEquals(View.GONE, Airport_Blur_Screen.binding.overlayPanel.getVisibility());
		assertFalse(Airport_Blur_Screen.panelOpen);
		assertEquals(R.drawable.blur_tool_off, shadowOf(Airport_Blur_Screen.binding.blurButton.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.blur_erase_off, shadowOf(Airport_Blur_Screen.binding.eraseButton.getDrawable()).getCreatedFromResId());
		blur.findViewById(R.id.blur_back).performClick();
		yes();
		assertTrue(blur.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(blur).getResultCode());
		// After a confirmed cancel, the second editor's editedBitmap is still the original stripes
		// object.
		assertSame(stripes, Airport_SecondEditing_Screen.editedBitmap);
	}
}
