/*
 * Seeds Airport_FirstEditing_Screen.resultBitmap with a 4x4 bitmap, builds the second editing
 * screen, finds its touch view by numeric id and feeds it hand-built multi-pointer MotionEvents.
 * Native graphics mode lets the real bitmap and view transforms run, and the scale asserted is
 * read from the view itself.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** SE's touch image: two fingers spread scale it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchDragPinchTest {
	@After
	public void reset() {
		// These fields are static and outlive the activity, so they are nulled to keep later tests
		// from seeing this test's bitmap or path.
		Airport_FirstEditing_Screen.resultBitmap = null;
		Airport_SecondEditing_Screen.editedBitmap = null;
		Airport_Main_Screen.albumPath = null;
	}

	private View touchImage() {
		ShadowEnvironment.addExternalDir("ext");
		Airport_FirstEditing_Screen.resultBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Airport_SecondEditing_Screen screen = Robolectric.buildActivity(Airport_SecondEditing_Screen.class).setup().get();
		// The number must equal the generated R id of the touch view.
		return screen.findViewById(2131296581);
	}

	private static MotionEvent event(int action, float... xy) {
		// xy holds x,y pairs, one per pointer, and each pointer's id is its index;
		// (80,100,160,100) gives ids 0 and 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Pressure and size are 1, every other field 0, with the pointer count matching both
		// arrays.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void twoFingersSpreadScale() {
		View view = touchImage();
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
		// Pointer index 1 goes into the action's index bits, so this is the second finger going
		// down at (140,100), 40 px from the first.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100));
		// The fingers are now 80 px apart, twice the 40 px of the pointer-down event, so the
		// expected scale is 80 / 40 = 2.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80, 100, 160, 100));
		assertEquals(2f, view.getScaleX(), 0.01f);
	}
}
