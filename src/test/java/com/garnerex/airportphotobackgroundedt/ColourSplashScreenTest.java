/*
 * Exercises the colour-splash screen as it is reached from the second editor. A photo, red on the
 * left half and blue on the right, is set as the first editor's result. The editor's colour-splash
 * button starts the screen for a result, and that intent builds the screen. The custom view keeps
 * the original as sourceBitmap and a mutable gray copy as editBitmap. Brush strokes restore
 * colour, erase brings back gray, and the colour tool paints a tint. Touches are given in photo
 * coordinates and mapped through the view's matrix values, so assertions can read exact photo
 * pixels.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The colour-splash screen, opened from the second editor's colour-splash button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourSplashScreenTest {
	private Airport_SecondEditing_Screen editor;
	private Intent started;
	private Airport_ClrSplash_Screen screen;
	private Airport_CustomClrSplashView view;

	@After
	public void resetStatics() {
		Airport_ClrSplash_Screen.panelOpen = false;
		Airport_ClrSplash_Screen.originalBitmap = null;
		Airport_ClrSplash_Screen.grayBitmap = null;
		Airport_ClrSplash_Screen.viewBinding = null;
		Airport_ClrSplash_Screen.photoDir = null;
		// strokeScale is static on the view. Zeroing it lets a later test show that opening the
		// screen sets it again.
		Airport_CustomClrSplashView.strokeScale = 0;
		Airport_SecondEditing_Screen.editedBitmap = null;
		Airport_FirstEditing_Screen.resultBitmap = null;
		Airport_Main_Screen.albumPath = null;
	}

	/** Left half red, right half blue. */
	private static Bitmap photo(int width, int height) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// For width 400, the red rectangle covers x 0 to 199 and blue remains from x 200.
		new Canvas(photo).drawRect(0, 0, width / 2f, height, red);
		return photo;
	}

	private void open(Bitmap photo) {
		ShadowEnvironment.addExternalDir("ext");
		Airport_FirstEditing_Screen.resultBitmap = photo;
		editor = Robolectric.buildActivity(Airport_SecondEditing_Screen.class).setup().get();
		editor.findViewById(R.id.btn_clr_splash).performClick();
		started = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Airport_ClrSplash_Screen.class.getName(), started.getComponent().getClassName());
		screen = Robolectric.buildActivity(Airport_ClrSplash_Screen.class, started).setup().get();
		ShadowLooper.idleMainLooper();
		view = (Airport_CustomClrSplashView) Airport_ClrSplash_Screen.viewBinding.splashView;
	}

	private void tap(int id) {
		screen.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private MotionEvent event(int action, float bx, float by) {
		float[] m = view.matrixValues;
		long now = SystemClock.uptimeMillis();
		// Applies only the matrix scale (m[0], m[4]) and translation (m[2], m[5]). With scale 0.5
		// and x offset 20, photo x 60 becomes view x 50.
		return MotionEvent.obtain(now, now, action, bx * m[0] + m[2], by * m[4] + m[5], 0);
	}

	/** Drags along y = 200 of the photo from x 60 to x 180, in photo coordinates. */
	private void dragAcrossRed() {
		// Down at x 60, moves at 90, 120, 150 and 180, then up at 180. All of them lie in the red
		// half of a 400 px wide photo.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 60, 200));
		for (int x = 90; x <= 180; x += 30) {
			view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, 200));
		}
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 180, 200));
		ShadowLooper.idleMainLooper();
	}

	private static void assertGrayOf(int original, int pixel) {
		// Expected gray uses the weights 0.213, 0.715 and 0.072. Pure red gives round(0.213 × 255)
		// = 54 and pure blue gives 18. A tolerance of 2 absorbs rounding.
		int gray = Math.round(0.213f * Color.red(original) + 0.715f * Color.green(original) + 0.072f * Color.blue(original));
		// Equal red, green and blue values mean the pixel is a neutral gray.
		assertEquals(Color.red(pixel), Color.green(pixel));
		assertEquals(Color.green(pixel), Color.blue(pixel));
		assertEquals(gray, Color.red(pixel), 2);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private int imageRes(int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void pressYes() {
		((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void opensGrayWithHint() {
		Bitmap photo = photo(400, 400);
		open(photo);
		assertSame(photo, Airport_ClrSplash_Screen.originalBitmap);
		// On open, editBitmap is gray while sourceBitmap still holds red at the same point.
		assertTrue(view.editBitmap.isMutable());
		assertGrayOf(Color.RED, view.editBitmap.getPixel(100, 200));
		assertGrayOf(Color.BLUE, view.editBitmap.getPixel(300, 200));
		assertEquals(Color.RED, view.sourceBitmap.getPixel(100, 200));
		assertEquals(150, ((SeekBar) screen.findViewById(R.id.clr_size_bar)).getMax());
		assertEquals(140, ((SeekBar) screen.findViewById(R.id.clr_intensity_bar)).getMax());
		assertEquals("70%", text(R.id.clr_size_label));
		assertEquals("40%", text(R.id.clr_intensity_label));
		assertEquals(View.GONE, screen.findViewById(R.id.clr_panel).getVisibility());
		assertTrue(!Airport_ClrSplash_Screen.panelOpen);

		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint.isShowing());
		// The hint dialog dims almost the whole window, and its close button must dismiss it.
		assertEquals(0.98f, hint.getWindow().getAttributes().dimAmount, 0.001f);
		assertEquals("Drag your finger on photo to apply color splash effect on photo.",
				((TextView) hint.findViewById(R.id.hint_text)).getText().toString());
		hint.findViewById(R.id.hint_close).performClick();
		assertTrue(!hint.isShowing());
	}

	@Test
	public void brushRestoresColour() {
		open(photo(400, 400));
		tap(R.id.clr_brush);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.clr_panel).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.clr_intensity_row).getVisibility());
		assertEquals(R.drawable.clr_brush_on, imageRes(R.id.clr_brush));
		assertEquals("Brush", text(R.id.clr_title));

		// Partway through the drag, the view must be in drawing state with both the stroke path
		// and the preview path non-empty before the finger lifts.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 60, 200));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 120, 200));
		assertTrue(view.drawing && !view.eraseStrokePath.isEmpty() && !view.previewPath.isEmpty());
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 180, 200));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 180, 200));

		assertEquals(Color.RED, view.editBitmap.getPixel(120, 200));
		// (180, 220) is 20 px below the stroke's end, so the default brush must reach that far in
		// photo pixels. (120, 60) is far above the stroke and stays gray.
		assertEquals(Color.RED, view.editBitmap.getPixel(180, 220));
		assertGrayOf(Color.RED, view.editBitmap.getPixel(120, 60));
		assertGrayOf(Color.BLUE, view.editBitmap.getPixel(300, 200));
	}

	@Test
	public void eraseBringsGrayBack() {
		open(photo(400, 400));
		tap(R.id.clr_brush);
		dragAcrossRed();
		// Brush is tapped a second time before erase is selected. Erase then opens the panel with
		// its own title and icon, and dragging the same line turns red back to gray.
		tap(R.id.clr_brush);
		tap(R.id.clr_erase);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.clr_panel).getVisibility());
		assertEquals(R.drawable.tool_erase_on, imageRes(R.id.clr_erase));
		assertEquals("Erase", text(R.id.clr_title));
		dragAcrossRed();
		assertGrayOf(Color.RED, view.editBitmap.getPixel(120, 200));
	}

	/** Opens the colour tool and takes the picker's colour with OK. */
	private void pickColour() {
		tap(R.id.clr_color);
		// The colour dialog's positive button takes the picker's current colour, which is expected
		// to be yellow.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void colourPaintsTint() {
		open(photo(400, 400));
		pickColour();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.clr_intensity_row).getVisibility());
		assertEquals(R.drawable.clr_color_on, imageRes(R.id.clr_color));
		assertTrue(screen.splashMode);
		assertEquals(Color.YELLOW, screen.selectedColor);
		dragAcrossRed();
		int pixel = view.editBitmap.getPixel(120, 200);
		assertNotEquals(Color.RED, pixel);
		assertNotEquals(Airport_ClrSplash_Screen.grayBitmap.getPixel(120, 200), pixel);
		// A yellow tint over red raises green above 10 and keeps red above 200. The pixel must be
		// neither the original red nor its gray.
		assertTrue(Color.green(pixel) > 10 && Color.red(pixel) > 200);
	}

	@Test
	public void intensityRemixesTint() {
		open(photo(400, 400));
		pickColour();
		((SeekBar) screen.findViewById(R.id.clr_intensity_bar)).setProgress(0);
		assertEquals(0, screen.brushSize);
		assertEquals("0%", text(R.id.clr_intensity_label));
		dragAcrossRed();
		assertEquals(Color.RED, view.editBitmap.getPixel(120, 200));
	}

	@Test
	public void sizeBarSetsBrush() {
		open(photo(400, 400));
		((SeekBar) screen.findViewById(R.id.clr_size_bar)).setProgress(100);
		// Size progress 100 is expected to give brush size 150. The paint's stroke width is that
		// size times the static strokeScale, and the preview's radiusRatio is 150.
		assertEquals(150f, view.brushSize, 0f);
		assertEquals(150f * Airport_CustomClrSplashView.strokeScale, view.erasePaint.getStrokeWidth(), 0.001f);
		Airport_PaintBrushView preview = (Airport_PaintBrushView) screen.findViewById(R.id.clr_brush_preview);
		assertEquals(150f, preview.radiusRatio, 0f);
		assertEquals("100%", text(R.id.clr_size_label));
	}

	@Test
	public void closedPanelDoesNotPaint() {
		open(photo(400, 400));
		tap(R.id.clr_brush);
		tap(R.id.clr_close);
		assertEquals(View.GONE, screen.findViewById(R.id.clr_panel).getVisibility());
		assertEquals(R.drawable.clr_brush_off, imageRes(R.id.clr_brush));
		Bitmap before = view.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
		dragAcrossRed();
		// With the panel closed a drag changes no pixel. Although the drag sends several events,
		// only one "Select Tools from bottom" toast may be shown.
		assertTrue(before.sameAs(view.editBitmap));
		assertEquals("Select Tools from bottom", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(screen.getApplication()).getShownToasts().size());
	}

	@Test
	public void resetRestoresGray() {
		open(photo(400, 400));
		tap(R.id.clr_brush);
		((SeekBar) screen.findViewById(R.id.clr_size_bar)).setProgress(20);
		dragAcrossRed();
		tap(R.id.clr_reset);
		pressYes();
		// After a confirmed reset, editBitmap matches the static gray bitmap again, while the
		// source keeps its red.
		assertTrue(Airport_ClrSplash_Screen.grayBitmap.sameAs(view.editBitmap));
		assertEquals(Color.RED, view.sourceBitmap.getPixel(100, 200));
		assertTrue(view.pendingPath.isEmpty() && !view.drawing);
		assertEquals(1f, view.zoomScale, 0f);
		// Reset also returns the size bar to 70 and the zoom to 1, and selects the brush with the
		// erase and colour icons off.
		assertEquals(70, ((SeekBar) screen.findViewById(R.id.clr_size_bar)).getProgress());
		assertEquals("70%", text(R.id.clr_size_label));
		assertEquals("Brush", text(R.id.clr_title));
		assertEquals(R.drawable.clr_brush_on, imageRes(R.id.clr_brush));
		assertEquals(R.drawable.tool_erase_off, imageRes(R.id.clr_erase));
		assertEquals(R.drawable.clr_color_off, imageRes(R.id.clr_color));
	}

	@Test
	public void backClosesPanelThenAsks() {
		open(photo(400, 400));
		tap(R.id.clr_brush);
		// The first back press only closes the panel and turns the brush icon off, leaving the
		// screen open.
		screen.onBackPressed();
		assertEquals(View.GONE, screen.findViewById(R.id.clr_panel).getVisibility());
		assertTrue(!Airport_ClrSplash_Screen.panelOpen);
		assertEquals(R.drawable.clr_brush_off, imageRes(R.id.clr_brush));
		assertTrue(!screen.isFinishing());

		tap(R.id.clr_back);
		assertEquals("Do you want to go back without edit photo?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		pressYes();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		Bitmap shown = ((BitmapDrawable) editor.binding.editedImage.getDrawable()).getBitmap();
		shadowOf(editor).receiveResult(started, Activity.RESULT_CANCELED, new Intent());
		// After a confirmed back, delivering RESULT_CANCELED to the editor must leave the same
		// bitmap shown in its edited image.
		assertSame(shown, ((BitmapDrawable) editor.binding.editedImage.getDrawable()).getBitmap());
	}

	@Test
	public void doneHandsPictureToSecondEditor() {
		open(photo(400, 400));
		tap(R.id.clr_brush);
		dragAcrossRed();
		tap(R.id.clr_done);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		// Done passes the view's own editBitmap through the static editedBitmap. The editor then
		// shows that very object once it receives RESULT_OK.
		assertSame(view.editBitmap, Airport_SecondEditing_Screen.editedBitmap);
		shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertSame(view.editBitmap, ((BitmapDrawable) editor.binding.editedImage.getDrawable()).getBitmap());
	}

	@Test
	public void landscapePhotoGetsVisibleStroke() {
		// An 800 by 400 landscape photo must still give a positive strokeScale and a stroke wider
		// than 1 px when the finger goes down.
		open(photo(800, 400));
		assertTrue(Airport_CustomClrSplashView.strokeScale > 0);
		tap(R.id.clr_brush);
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 200));
		float width = view.erasePaint.getStrokeWidth();
		assertEquals(view.brushSize * Airport_CustomClrSplashView.strokeScale, width, 0.001f);
		assertTrue(width > 1);
	}

	@Test
	public void panelStateStartsClosedOnEachOpen() {
		open(photo(400, 400));
		tap(R.id.clr_brush);
		tap(R.id.clr_done);
		// The screen is opened a second time after finishing with the brush panel open. Tapping
		// the brush must open the panel again rather than close it, so no panel state carries
		// over.
		open(photo(400, 400));
		tap(R.id.clr_brush);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.clr_panel).getVisibility());
	}
}
