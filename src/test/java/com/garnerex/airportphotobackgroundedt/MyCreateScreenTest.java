/*
 * Drives Airport_MyCreate_Screen against a real album folder: the first external media dir plus a
 * folder named after app_name. setUp empties that folder, photo writes 8x8 PNGs into it, and open
 * builds the screen and idles the looper so the grid is filled. cell and box read grid cells and
 * idle first, so the adapter has laid out its children. Tests check selectedStates, allSelected
 * and selectionActive together with button visibility and the select-all icon. selectingTwo is the
 * common start of two photos with selection mode on, and tearDown resets the static flags that one
 * test sets.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import app.airport.cutout.GridItemHolder;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My creations: album grid, selection, delete, open a photo, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreateScreenTest {
	/**
	 * The folder the screen lists. It is recreated and emptied before every test, so file counts
	 * are exact.
	 */
	private File album;

	@Before
	public void setUp() {
		ShadowEnvironment.addExternalDir("ext");
		album = new File(RuntimeEnvironment.getApplication().getExternalMediaDirs()[0],
				RuntimeEnvironment.getApplication().getString(R.string.app_name));
		album.mkdirs();
		// Leftover files would change the grid count. delete on a folder succeeds only when it is
		// empty, which holds for the empty sub folder made in listsAlbumFiles.
		for (File f : album.listFiles()) {
			f.delete();
		}
	}

	@After
	public void tearDown() {
		// Clears the flags that listsAlbumFiles sets, even when an assertion fails before the
		// screen can clear them.
		Airport_FirstEditing_Screen.isLaunchingScreen = false;
		Airport_SecondEditing_Screen.isProcessing = false;
		Airport_Main_Screen.ignoreResult = false;
		Airport_FreeHandCut_Screen.instance = null;
	}

	private File photo(String name) throws Exception {
		File f = new File(album, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The content does not matter; any decodable image makes one grid entry.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	private Airport_MyCreate_Screen open() {
		Airport_MyCreate_Screen s = Robolectric.buildActivity(Airport_MyCreate_Screen.class).setup().get();
		ShadowLooper.idleMainLooper();
		return s;
	}

	private void tap(Airport_MyCreate_Screen s, int id) {
		s.findViewById(id).performClick();
		// Runs 100 ms of main-looper time, so work the click posts with a delay has happened
		// before the test checks anything.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	private View cell(Airport_MyCreate_Screen s, int i) {
		ShadowLooper.idleMainLooper();
		// Idling first makes sure the GridView has created its children; getChildAt returns null
		// for a position that is not laid out.
		return ((GridView) s.findViewById(R.id.create_grid)).getChildAt(i);
	}

	private CheckBox box(Airport_MyCreate_Screen s, int i) {
		// Each cell's tag is a GridItemHolder, which gives access to that cell's checkbox.
		return ((GridItemHolder) cell(s, i).getTag()).checkBox;
	}

	private int icon(Airport_MyCreate_Screen s) {
		// Returns the drawable resource the select-all image was created from, so the icon can be
		// compared with R.drawable ids.
		return shadowOf(((ImageView) s.findViewById(R.id.create_select_all)).getDrawable()).getCreatedFromResId();
	}

	private void assertButtons(Airport_MyCreate_Screen s, int select, int delete, int selectAll) {
		assertEquals(select, s.findViewById(R.id.create_select).getVisibility());
		assertEquals(delete, s.findViewById(R.id.create_delete).getVisibility());
		assertEquals(selectAll, s.findViewById(R.id.create_select_all).getVisibility());
	}

	@Test
	public void listsAlbumFiles() throws Exception {
		photo("a.png");
		photo("b.png");
		photo("c.png");
		// An empty sub folder sits next to the three photos, yet the adapter count must stay 3.
		new File(album, "sub").mkdirs();
		// These flags are set to true so that the check below proves that opening the screen
		// clears them.
		Airport_FirstEditing_Screen.isLaunchingScreen = true;
		Airport_SecondEditing_Screen.isProcessing = true;
		Airport_Main_Screen.ignoreResult = true;
		// A plain activity placed in Airport_FreeHandCut_Screen.instance; opening the screen must
		// finish it and clear the field.
		Activity leftover = Robolectric.buildActivity(Activity.class).create().get();
		Airport_FreeHandCut_Screen.instance = leftover;
		Airport_MyCreate_Screen s = open();
		assertEquals(3, ((GridView) s.findViewById(R.id.create_grid)).getAdapter().getCount());
		// One false per listed photo, so selection starts empty and its size matches the grid.
		assertEquals(Arrays.asList(false, false, false), s.selectedStates);
		assertButtons(s, View.VISIBLE, View.GONE, View.GONE);
		assertEquals(View.GONE, s.findViewById(R.id.create_empty).getVisibility());
		assertEquals(View.GONE, box(s, 0).getVisibility());
		assertFalse(Airport_FirstEditing_Screen.isLaunchingScreen || Airport_SecondEditing_Screen.isProcessing
				|| Airport_Main_Screen.ignoreResult);
		assertTrue(leftover.isFinishing());
		assertEquals(null, Airport_FreeHandCut_Screen.instance);
	}

	@Test
	public void emptyAlbumShowsEmptyText() {
		Airport_MyCreate_Screen s = open();
		// With no files, the grid is hidden, the empty text is shown, and even the select button
		// is gone.
		assertEquals(View.GONE, s.findViewById(R.id.create_grid).getVisibility());
		assertButtons(s, View.GONE, View.GONE, View.GONE);
		assertEquals(View.VISIBLE, s.findViewById(R.id.create_empty).getVisibility());
	}

	/** Two photos, selection mode on. */
	private Airport_MyCreate_Screen selectingTwo() throws Exception {
		photo("a.png");
		photo("b.png");
		Airport_MyCreate_Screen s = open();
		tap(s, R.id.create_select);
		return s;
	}

	private void assertSelected(Airport_MyCreate_Screen s, boolean first, boolean second) {
		assertEquals(Arrays.asList(first, second), s.selectedStates);
		// allSelected must follow the states, and the icon is multicrossicon_z only when both
		// cells are selected. For (true, false) that means false and tick_multiicon_z.
		assertEquals(first && second, s.allSelected);
		assertEquals(first && second ? R.drawable.multicrossicon_z : R.drawable.tick_multiicon_z, icon(s));
	}

	@Test
	public void selectEntersSelectionMode() throws Exception {
		Airport_MyCreate_Screen s = selectingTwo();
		assertTrue(s.selectionActive);
		assertButtons(s, View.GONE, View.VISIBLE, View.VISIBLE);
		assertEquals(View.VISIBLE, box(s, 0).getVisibility());
		assertEquals(View.VISIBLE, box(s, 1).getVisibility());
	}

	@Test
	public void tapCellTogglesSelectionAndIcon() throws Exception {
		Airport_MyCreate_Screen s = selectingTwo();
		// In selection mode a cell click toggles that cell's state instead of opening a preview,
		// as it does in tapCellOpensPreview.
		cell(s, 0).performClick();
		assertSelected(s, true, false);
		cell(s, 1).performClick();
		assertSelected(s, true, true);
		assertTrue(box(s, 1).isChecked());
	}

	@Test
	public void checkAreaTogglesThroughCheckbox() throws Exception {
		Airport_MyCreate_Screen s = selectingTwo();
		// Clicking the rlytCheck area toggles the cell through its checkbox and gives the same
		// state and icon as clicking the cell.
		cell(s, 1).findViewById(R.id.rlytCheck).performClick();
		assertSelected(s, false, true);
		cell(s, 0).findViewById(R.id.rlytCheck).performClick();
		assertSelected(s, true, true);
	}

	@Test
	public void selectAllThenNone() throws Exception {
		Airport_MyCreate_Screen s = selectingTwo();
		// The same button toggles: the first tap selects everything, and the second clears
		// everything because allSelected is now true.
		tap(s, R.id.create_select_all);
		assertSelected(s, true, true);
		tap(s, R.id.create_select_all);
		assertSelected(s, false, false);
	}

	@Test
	public void deleteSelectedRemovesFiles() throws Exception {
		photo("a.png");
		photo("b.png");
		photo("c.png");
		Airport_MyCreate_Screen s = open();
		tap(s, R.id.create_select);
		// Delete with nothing selected only shows a toast and removes nothing.
		tap(s, R.id.create_delete);
		assertEquals("Photo not selected", ShadowToast.getTextOfLatestToast());
		// Records the second path before the screen reloads, so that the removal of this file can
		// be checked afterwards.
		File chosen = new File((String) s.photoPaths.get(1));
		cell(s, 1).performClick();
		tap(s, R.id.create_delete);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The deletion and what follows run only after the dialog click is handled on the main
		// looper.
		ShadowLooper.idleMainLooper();
		assertFalse(chosen.exists());
		assertEquals(2, album.listFiles().length);
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		// The first broadcast is a media scan whose data path is the deleted file.
		Intent scan = shadowOf(s.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
		assertEquals(chosen.getPath(), scan.getData().getPath());
		// After deleting, the screen starts itself again and finishes, so the new instance lists
		// the two files that remain.
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(Airport_MyCreate_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void tapCellOpensPreview() throws Exception {
		photo("a.png");
		Airport_MyCreate_Screen s = open();
		cell(s, 0).performClick();
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(Airport_Preview_Screen.class.getName(), next.getComponent().getClassName());
		// The preview gets the absolute file path in imgPath and adpt in from.
		assertEquals(new File(album, "a.png").getAbsolutePath(), next.getStringExtra("imgPath"));
		assertEquals("adpt", next.getStringExtra("from"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void backLeavesSelectionThenScreen() throws Exception {
		Airport_MyCreate_Screen s = selectingTwo();
		tap(s, R.id.create_select_all);
		// Back in selection mode only leaves selection mode and clears every state; the screen
		// stays open.
		s.findViewById(R.id.create_back).performClick();
		assertSelected(s, false, false);
		assertFalse(s.selectionActive);
		assertButtons(s, View.VISIBLE, View.GONE, View.GONE);
		assertFalse(s.isFinishing());
		// A second back, now outside selection mode, goes to the home screen and finishes.
		s.onBackPressed();
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(Airport_Main_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(s.isFinishing());
	}
}
