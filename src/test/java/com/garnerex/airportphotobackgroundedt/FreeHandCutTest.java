/*
 * Drives the free-hand cut screen with native graphics. Each test feeds it a synthetic photo
 * through the static hand-off fields of the home, first-editing or second-editing screen, traces a
 * lasso with synthetic touches, and checks CutState and whatever the screen starts or returns. The
 * field that is set picks both the photo shown and where a cut goes: home goes to erase, second
 * editing goes to echo, and first editing finishes with the cut-out. All this state is static on
 * the screens, CutState and CutDrawing, so reset clears it after every test; otherwise a photo,
 * path or flag would leak into the next test.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import freehand.CutDrawing;
import freehand.CutState;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The free-hand (lasso) cut screen and the flows that open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeHandCutTest {
	/**
	 * Exact ARGB matches are asserted against these colours, both in the photo and in the cut-out.
	 */
	private static final int GRAY = Color.GRAY;
	private static final int BLUE = Color.BLUE;

	@After
	public void reset() {
		Airport_Main_Screen.cachedBitmap = null;
		Airport_Main_Screen.ignoreResult = false;
		Airport_Main_Screen.captureTime = null;
		Airport_FirstEditing_Screen.isLaunchingScreen = false;
		Airport_FirstEditing_Screen.sourceBitmap = null;
		Airport_SecondEditing_Screen.isProcessing = false;
		Airport_SecondEditing_Screen.originalBitmap = null;
		Airport_FreeHandCut_Screen.instance = null;
		Airport_FreeHandCut_Screen.sourceBitmap = null;
		CutState.paths.clear();
		CutState.left = CutState.top = CutState.right = CutState.bottom = 0;
		CutState.image = null;
		CutState.cutImage = null;
		CutDrawing.strokePaint = null;
	}

	/** 600x400 in the given colour with a blue square at x 60..180, y 60..180. */
	private static Bitmap photo(int color) {
		// The square covers fractions 0.1..0.3 of the 600 width and 0.15..0.45 of the 400 height.
		// So the probe at 0.2, 0.3 hits blue while the centre probe at 0.5, 0.5 shows the
		// background.
		Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(color);
		Paint p = new Paint();
		p.setColor(BLUE);
		c.drawRect(60, 60, 180, 180, p);
		return b;
	}

	private static Airport_FreeHandCut_Screen open() {
		// setup() runs the activity to resumed, and idling the main looper runs anything posted
		// during startup before the test reads view sizes.
		Airport_FreeHandCut_Screen screen = Robolectric.buildActivity(Airport_FreeHandCut_Screen.class).setup().get();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	private static void touch(View v, int action, int x, int y) {
		// The coordinates are local to v because the event is dispatched straight to it; the
		// pooled event is recycled afterwards.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A triangle around the middle of the cut view: box (cx-60, cy-40)..(cx+60, cy+50). */
	private static void triangle(Airport_FreeHandCut_Screen screen) {
		// The points span x from cx-60 to cx+60 and y from cy-40 to cy+50, so the lasso box is 120
		// by 90. The UP point is counted too, which sets bottom to cy+50.
		View v = screen.cutView;
		int cx = v.getWidth() / 2;
		int cy = v.getHeight() / 2;
		touch(v, MotionEvent.ACTION_DOWN, cx - 60, cy - 40);
		touch(v, MotionEvent.ACTION_MOVE, cx + 60, cy - 40);
		touch(v, MotionEvent.ACTION_MOVE, cx + 30, cy + 5);
		touch(v, MotionEvent.ACTION_UP, cx, cy + 50);
	}

	private static int pixelAt(Bitmap b, float fx, float fy) {
		// Fractions scale the size and truncate, e.g. 0.2, 0.3 on 600x400 reads pixel (120, 120).
		return b.getPixel((int) (b.getWidth() * fx), (int) (b.getHeight() * fy));
	}

	private static Airport_FreeHandCut_Screen homeFlow() {
		// A cached photo plus ignoreResult selects the home flow, whose cut leads to the erase
		// screen.
		Airport_Main_Screen.cachedBitmap = photo(GRAY);
		Airport_Main_Screen.ignoreResult = Boolean.TRUE;
		return open();
	}

	private static ShadowActivity.IntentForResult cut(Airport_FreeHandCut_Screen screen) {
		screen.findViewById(R.id.cut_action).performClick();
		// Returns null when the click started no activity for result.
		return shadowOf(screen).getNextStartedActivityForResult();
	}

	@Test
	public void homeFlowShowsCachedPhoto() {
		Airport_FreeHandCut_Screen screen = homeFlow();
		View area = screen.binding.cutArea;
		Bitmap shown = CutState.image;
		// Together these mean the photo is scaled to touch the cut area on one side without
		// overflowing on the other.
		assertTrue(shown.getWidth() == area.getWidth() || shown.getHeight() == area.getHeight());
		assertTrue(shown.getWidth() <= area.getWidth() && shown.getHeight() <= area.getHeight());
		assertEquals(GRAY, pixelAt(shown, 0.5f, 0.5f));
		assertSame(screen.overlayLayout, screen.cutView.getParent());
		assertSame(screen.findViewById(R.id.container), screen.overlayLayout);
		assertTrue(CutState.paths.isEmpty());
		assertSame(screen, Airport_FreeHandCut_Screen.instance);
		// Both hints start visible; lassoRecordsPathAndBounds shows they are hidden after a touch.
		assertEquals(View.VISIBLE, screen.binding.touchHint.getVisibility());
		assertEquals(View.VISIBLE, screen.binding.helpLayout.getVisibility());
	}

	@Test
	public void lassoRecordsPathAndBounds() {
		Airport_FreeHandCut_Screen screen = homeFlow();
		int cx = screen.cutView.getWidth() / 2;
		int cy = screen.cutView.getHeight() / 2;
		triangle(screen);
		// One down-to-up stroke makes one path, and the bounds are the triangle's extreme points
		// in cut-view pixels.
		assertEquals(1, CutState.paths.size());
		assertEquals(cx - 60, CutState.left);
		assertEquals(cy - 40, CutState.top);
		assertEquals(cx + 60, CutState.right);
		assertEquals(cy + 50, CutState.bottom);
		assertNotEquals(0, Color.alpha(CutDrawing.strokePaint.getColor()));
		Bitmap shot = Bitmap.createBitmap(screen.cutView.getWidth(), screen.cutView.getHeight(), Bitmap.Config.ARGB_8888);
		screen.cutView.draw(new Canvas(shot));
		// (cx, cy-40) lies on the top edge of the lasso, so it carries the stroke colour. At y =
		// cy the outline runs from about cx-33 to cx+33, so (cx, cy) is inside it and away from
		// the stroke, and shows the gray photo.
		assertEquals(CutDrawing.strokePaint.getColor(), shot.getPixel(cx, cy - 40));
		assertEquals(GRAY, shot.getPixel(cx, cy));
		assertEquals(View.GONE, screen.binding.touchHint.getVisibility());
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
		// The help layout does not consume the press, so touches reach the views beneath it; after
		// the lasso it is hidden.
		assertFalse(screen.binding.helpLayout.dispatchTouchEvent(e));
		assertEquals(View.GONE, screen.binding.helpLayout.getVisibility());
	}

	@Test
	public void cutOpensEraseWithCutOut() throws Exception {
		// With capture time "123" the temp file is temp123.jpg in the files dir, and the cut is
		// expected to delete it.
		Airport_Main_Screen.captureTime = "123";
		Airport_FreeHandCut_Screen screen = homeFlow();
		File temp = new File(screen.getFilesDir(), "temp123.jpg");
		assertTrue(temp.createNewFile());
		triangle(screen);
		ShadowActivity.IntentForResult next = cut(screen);
		Bitmap out = Airport_FreeHandCut_Screen.sourceBitmap;
		// The cut-out is cropped to the 120x90 lasso box. (60, 30) maps to (cx, cy-10), inside the
		// lasso, so it is gray. (3, 85) maps to (cx-57, cy+45), left of the closing edge (about
		// cx-3 there), so it is transparent.
		assertEquals(120, out.getWidth());
		assertEquals(90, out.getHeight());
		assertEquals(GRAY, out.getPixel(60, 30));
		assertEquals(0, Color.alpha(out.getPixel(3, 85)));
		assertEquals(Airport_EraseImg_Screen.class.getName(), next.intent.getComponent().getClassName());
		assertFalse(temp.exists());
		// The cut button stays disabled and the cut view detached until a result arrives;
		// cancelledEraseResetsCut shows both restored.
		assertFalse(screen.findViewById(R.id.cut_action).isEnabled());
		assertEquals(null, screen.cutView.getParent());
	}

	@Test
	public void cutWithoutLassoPassesWholeImage() {
		Airport_FreeHandCut_Screen screen = homeFlow();
		ShadowActivity.IntentForResult next = cut(screen);
		// With no lasso the shown bitmap instance itself is handed on, not a crop.
		assertSame(CutState.image, Airport_FreeHandCut_Screen.sourceBitmap);
		assertEquals(Airport_EraseImg_Screen.class.getName(), next.intent.getComponent().getClassName());
	}

	@Test
	public void cancelledEraseResetsCut() {
		Airport_FreeHandCut_Screen screen = homeFlow();
		triangle(screen);
		View oldView = screen.cutView;
		ShadowActivity.IntentForResult next = cut(screen);
		// Cleared first so the next assertion proves the cancel handler sets it again.
		Airport_Main_Screen.ignoreResult = false;
		shadowOf(screen).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
		assertTrue(Airport_Main_Screen.ignoreResult);
		assertTrue(CutState.paths.isEmpty());
		// A cancel wipes the path and the bounds; the bounds are checked through their sum.
		assertEquals(0, CutState.left + CutState.top + CutState.right + CutState.bottom);
		// A fresh cut view replaces the old one under overlayLayout, and it has a visible stroke
		// paint again.
		assertNotSame(oldView, screen.cutView);
		assertSame(screen.overlayLayout, screen.cutView.getParent());
		assertTrue(screen.findViewById(R.id.cut_action).isEnabled());
		assertNotEquals(0, Color.alpha(CutDrawing.strokePaint.getColor()));
	}

	@Test
	public void secondEditingFlowGoesToEcho() {
		// isProcessing with originalBitmap selects the second-editing flow. The cut clears
		// isProcessing and starts echo, and an OK result from echo makes this screen finish with
		// OK.
		Airport_SecondEditing_Screen.isProcessing = true;
		Airport_SecondEditing_Screen.originalBitmap = photo(Color.GREEN);
		Airport_FreeHandCut_Screen screen = open();
		assertEquals(Color.GREEN, pixelAt(CutState.image, 0.5f, 0.5f));
		triangle(screen);
		ShadowActivity.IntentForResult next = cut(screen);
		assertEquals(Airport_EchoImg_Screen.class.getName(), next.intent.getComponent().getClassName());
		assertFalse(Airport_SecondEditing_Screen.isProcessing);
		shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, null);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void reCutReturnsToFirstEditing() {
		// In the first-editing flow the cut starts nothing. It stores the cut-out and finishes
		// with OK; (60, 30) in the crop is yellow.
		Airport_FirstEditing_Screen.isLaunchingScreen = true;
		Airport_FirstEditing_Screen.sourceBitmap = photo(Color.YELLOW);
		Airport_FreeHandCut_Screen screen = open();
		assertEquals(Color.YELLOW, pixelAt(CutState.image, 0.5f, 0.5f));
		triangle(screen);
		screen.findViewById(R.id.cut_action).performClick();
		assertEquals(Color.YELLOW, Airport_FreeHandCut_Screen.sourceBitmap.getPixel(60, 30));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/** Lasso, then a tap on the rotate (true) or mirror tool: the lasso is dropped, one new cut view shows the image. */
	private static Airport_FreeHandCut_Screen tool(boolean rotate) {
		// Before the tool the 0.2, 0.3 probe is blue. Afterwards the same probe is gray, which
		// shows the image itself was transformed.
		Airport_FreeHandCut_Screen screen = homeFlow();
		assertEquals(BLUE, pixelAt(CutState.image, 0.2f, 0.3f));
		triangle(screen);
		(rotate ? screen.binding.toolIcon : screen.binding.modeIcon).performClick();
		assertTrue(CutState.paths.isEmpty());
		assertEquals(0, CutState.right);
		assertEquals(1, screen.overlayLayout.getChildCount());
		assertSame(screen.overlayLayout, screen.cutView.getParent());
		assertEquals(GRAY, pixelAt(CutState.image, 0.2f, 0.3f));
		return screen;
	}

	@Test
	public void rotateTurnsImage() {
		Airport_FreeHandCut_Screen screen = tool(true);
		assertTrue(CutState.image.getHeight() > CutState.image.getWidth());
		// The rotated 400x600 image has the square at x fractions 0.55..0.85 and y fractions
		// 0.1..0.3 only after a clockwise quarter turn, so 0.7, 0.2 is blue.
		assertEquals(BLUE, pixelAt(CutState.image, 0.7f, 0.2f));
		assertEquals(1, screen.flipMode);
	}

	@Test
	public void mirrorFlipsImage() {
		Airport_FreeHandCut_Screen screen = tool(false);
		assertTrue(CutState.image.getWidth() > CutState.image.getHeight());
		// Mirroring moves the square from x fractions 0.1..0.3 to 0.7..0.9, so 0.8, 0.3 is blue.
		assertEquals(BLUE, pixelAt(CutState.image, 0.8f, 0.3f));
		assertEquals(0, screen.flipMode);
	}

	@Test
	public void backAsksThenLeaves() throws Exception {
		// Confirming back from the home flow deletes temp77.jpg, clears ignoreResult, starts the
		// main screen and finishes.
		Airport_Main_Screen.captureTime = "77";
		Airport_FreeHandCut_Screen screen = homeFlow();
		File temp = new File(screen.getFilesDir(), "temp77.jpg");
		assertTrue(temp.createNewFile());
		screen.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to go back without crop photo?",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Airport_Main_Screen.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse(temp.exists());
		assertFalse(Airport_Main_Screen.ignoreResult);
		assertTrue(screen.isFinishing());

		Airport_FirstEditing_Screen.isLaunchingScreen = true;
		Airport_FirstEditing_Screen.sourceBitmap = photo(GRAY);
		Airport_FreeHandCut_Screen second = open();
		// In the first-editing flow, the negative button only dismisses the dialog, and the
		// positive one finishes with CANCELED.
		second.findViewById(R.id.cutBackButton).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(second.isFinishing());
		second.findViewById(R.id.cutBackButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(second.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
	}
}
