/*
 * Builds Airport_OverlayImg_Screen over a white 200x100 picture placed in
 * Airport_SecondEditing_Screen.editedBitmap. Three 20x20 PNG filters are written to the app's
 * filter_effect folder: a transparent one, a half-alpha red one and a half-alpha blue one. row
 * idles the looper and returns a RecyclerView row, and marked tells whether that row has the
 * theme_focused background. reset clears the static bitmaps the screen reads and writes, so the
 * next test starts without them.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The overlay screen: filter list, pick and clear a filter, opacity, done and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayScreenTest {
	private Airport_OverlayImg_Screen ov;
	private File[] filters;

	@Before
	public void open() throws Exception {
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		Airport_SecondEditing_Screen.editedBitmap = photo;
		// The folder must exist with its files under filesDir before the screen is built, because
		// the list is checked right after setup.
		File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AerportAssetsData/filter_effect");
		folder.mkdirs();
		filters = new File[] {new File(folder, "00_none.png"), new File(folder, "01.png"), new File(folder, "02.png")};
		int[] colors = {Color.TRANSPARENT, 0x80FF0000, 0x800000FF};
		// Written 02, 01, 00, so the name order asserted in opensWithSortedFilters is not simply
		// the order in which the files were created.
		for (int i = 2; i >= 0; i--) {
			Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
			b.eraseColor(colors[i]);
			try (FileOutputStream out = new FileOutputStream(filters[i])) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		ov = Robolectric.buildActivity(Airport_OverlayImg_Screen.class).setup().get();
	}

	@After
	public void reset() {
		Airport_SecondEditing_Screen.editedBitmap = null;
		Airport_OverlayImg_Screen.resultBitmap = null;
	}

	private View row(int i) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// A view holder exists only after the RecyclerView has laid out its rows, and idling for
		// 100 ms lets that happen.
		return ((RecyclerView) ov.binding.filterList).findViewHolderForAdapterPosition(i).itemView;
	}

	private boolean marked(int i) {
		// Only a ColorDrawable background equal to theme_focused counts as marked; any other
		// background reads as unmarked.
		return row(i).getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) row(i).getBackground()).getColor() == ov.getResources().getColor(R.color.theme_focused);
	}

	@Test
	public void opensWithSortedFilters() {
		assertEquals(Arrays.asList(filters[0].getAbsolutePath(), filters[1].getAbsolutePath(), filters[2].getAbsolutePath()), ov.filterPaths);
		assertEquals(3, ov.binding.filterList.getAdapter().getItemCount());
		assertEquals(Airport_SecondEditing_Screen.editedBitmap, ((BitmapDrawable) ov.binding.previewImage.getDrawable()).getBitmap());
		// The bar runs from 0 to 150 and starts at 90, and the same number is used both as the
		// image alpha and as the label percent.
		assertEquals(150, ov.binding.alphaBar.getMax());
		assertEquals("90%", ov.binding.alphaLabel.getText().toString());
		assertEquals(90, ov.binding.overlayImage.getImageAlpha());
		assertTrue(marked(0));
	}

	@Test
	public void pickFilterThenNone() {
		// Row 2 is 02.png, the half-alpha blue filter.
		row(2).performClick();
		assertEquals(2, ov.selectedFilterIndex);
		Bitmap shown = ((BitmapDrawable) ov.binding.overlayImage.getDrawable()).getBitmap();
		// sameAs compares pixels, so the overlay shown is the filter file as decoded, at its own
		// size.
		assertTrue(shown.sameAs(BitmapFactory.decodeFile(filters[2].getAbsolutePath())));
		assertEquals(90, ov.binding.overlayImage.getImageAlpha());
		assertEquals(View.VISIBLE, ov.binding.opacityLayout.getVisibility());
		assertTrue(marked(2));
		assertFalse(marked(0));

		// Row 0 is 00_none.png, which clears the overlay and hides the opacity controls.
		row(0).performClick();
		// setImageBitmap(null) leaves an empty BitmapDrawable: nothing is drawn.
		assertNull(((BitmapDrawable) ov.binding.overlayImage.getDrawable()).getBitmap());
		assertEquals(View.GONE, ov.binding.opacityLayout.getVisibility());
	}

	@Test
	public void opacityBarSetsAlphaAndLabel() {
		// setProgress fires the change listener: 120 becomes alpha 120 and the label 120%, with no
		// scaling to 255.
		ov.binding.alphaBar.setProgress(120);
		assertEquals(120, ov.binding.overlayImage.getImageAlpha());
		assertEquals("120%", ov.binding.alphaLabel.getText().toString());
	}

	@Test
	public void doneReturnsComposite() {
		row(1).performClick();
		// Lets the new overlay lay out before done, so canvasLayout has the size the result is
		// checked against.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ov.binding.doneButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(ov).getResultCode());
		assertTrue(ov.isFinishing());
		Bitmap result = Airport_OverlayImg_Screen.resultBitmap;
		assertEquals(ov.binding.canvasLayout.getWidth(), result.getWidth());
		assertEquals(ov.binding.canvasLayout.getHeight(), result.getHeight());
		// Draws only the preview image to get the picture without the overlay. A center pixel that
		// is white there but different in the result proves the filter was drawn into the result.
		Bitmap bare = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
		ov.binding.previewImage.draw(new Canvas(bare));
		int x = result.getWidth() / 2;
		int y = result.getHeight() / 2;
		assertEquals(Color.WHITE, bare.getPixel(x, y));
		assertNotEquals(bare.getPixel(x, y), result.getPixel(x, y));
	}

	@Test
	public void backCancels() {
		// Back finishes with RESULT_CANCELED instead of the RESULT_OK that done gives.
		ov.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(ov).getResultCode());
		assertTrue(ov.isFinishing());
	}
}
