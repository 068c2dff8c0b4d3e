/*
 * Drives the first editing screen through its window, views and static fields, all imported
 * statically. setUp hands it a 60x80 cut-out whose red rectangle covers 10 to 50 by 10 to 70 on a
 * transparent background, through the erase screen's static source. It also writes two solid
 * stickers and two copies of a bundled font into files/AerportAssetsData, so the sticker and font
 * lists have rows to show. Touches are dispatched through the decor view, so they are routed as
 * real input, and tearDown resets every static the screen or its callers leave behind.
 */
package com.garnerex.airportphotobackgroundedt;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.airport.cutout.TextStickerView;
import databinding.EditorViews;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.io.OutputStream;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import sticker.BitmapSticker;

/** The first editing screen, run from its own views (its static fields are imported). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstEditingScreenTest {
	private Airport_FirstEditing_Screen fe;
	private EditorViews b;
	/**
	 * A running event clock: each touch uses it as the down time and then advances it 50 ms for
	 * the event time, so successive events are spaced apart.
	 */
	private long time = SystemClock.uptimeMillis();

	@Before
	public void setUp() throws Exception {
		Bitmap cut = bitmap(60, 80);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(cut).drawRect(10, 10, 50, 70, red);
		Airport_EraseImg_Screen.sourceBitmap = cut;
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AerportAssetsData");
		new File(dir, "Sticker").mkdirs();
		new File(dir, "typeface").mkdirs();
		int[] colors = {Color.BLUE, Color.GREEN};
		for (int i = 0; i < 2; i++) {
			Bitmap sticker = bitmap(20, 20);
			sticker.eraseColor(colors[i]);
			// i = 0 writes blue as s1.png and i = 1 writes green as s0.png; the list puts s0
			// first, so its first row shows green.
			try (OutputStream out = new FileOutputStream(new File(dir, "Sticker/s" + (1 - i) + ".png"))) {
				sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// The same bundled font is copied twice, as f0.ttf and f1.ttf, which gives the font
			// list two rows.
			try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Poppins-Regular.ttf")) {
				Files.copy(in, new File(dir, "typeface/f" + i + ".ttf").toPath());
			}
		}
	}

	@After
	public void tearDown() {
		// binding, the bitmaps and the flags are static on the screen and would otherwise leak
		// into the next test.
		binding = null;
		sourceBitmap = null;
		resultBitmap = null;
		activeTextView = null;
		isLaunchingScreen = false;
		isEffectPanelOpen = false;
		Airport_EraseImg_Screen.sourceBitmap = null;
		Airport_FreeHandCut_Screen.sourceBitmap = null;
		Airport_Main_Screen.ignoreResult = false;
	}

	private void start() {
		fe = Robolectric.buildActivity(Airport_FirstEditing_Screen.class).setup().get();
		idle();
		// Read after start(), since the binding is static and belongs to the newest activity.
		b = binding;
	}

	/** Sends one touch through the window at (x, y) inside view v, as v lay when the gesture began. */
	private void touch(int action, int[] at, float x, float y) {
		// Adding the view's window position turns view-local x and y into decor view coordinates.
		MotionEvent e = MotionEvent.obtain(time, time += 50, action, at[0] + x, at[1] + y, 0);
		fe.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}

	private void drag(View v, float x, float y, float dx, float dy) {
		int[] at = new int[2];
		// The position is read once, so a view that moves during the drag is still addressed
		// relative to where it started.
		v.getLocationInWindow(at);
		touch(MotionEvent.ACTION_DOWN, at, x, y);
		touch(MotionEvent.ACTION_MOVE, at, x + dx / 2, y + dy / 2);
		touch(MotionEvent.ACTION_MOVE, at, x + dx, y + dy);
		touch(MotionEvent.ACTION_UP, at, x + dx, y + dy);
		idle();
	}

	private void tap(View v, float x, float y) {
		drag(v, x, y, 0, 0);
	}

	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	private static Bitmap bitmap(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	/** A tap on the bottom-right corner of the canvas, away from the cut-out, stickers and texts. */
	private void tapCanvas() {
		// Five pixels in from the canvas's bottom-right corner.
		tap(b.canvasLayout, b.canvasLayout.getWidth() - 5, b.canvasLayout.getHeight() - 5);
	}

	private String labels() {
		// Values appear in the order alpha, scale, rotation, translation.
		return b.alphaValueText.getText() + " " + b.scaleValueText.getText() + " " + b.rotationValueText.getText() + " " + b.transValueText.getText();
	}

	private Bitmap shown() {
		return ((BitmapDrawable) b.mainImageView.getDrawable()).getBitmap();
	}

	private int icon(ImageView v) {
		// Robolectric's shadow records the resource id that a drawable was inflated from, so icon
		// swaps can be checked by id.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private int background(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	private Dialog confirmText(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.text_input)).setText(text);
		dialog.findViewById(R.id.text_ok).performClick();
		idle();
		return dialog;
	}

	private TextStickerView addText(String text) {
		b.textButton.performClick();
		confirmText(text);
		// The text view just created or edited becomes the screen's active text view.
		return activeTextView;
	}

	private int texts() {
		int n = 0;
		for (int i = 0; i < b.canvasLayout.getChildCount(); i++) {
			if (b.canvasLayout.getChildAt(i) instanceof TextStickerView) n++;
		}
		return n;
	}

	private void addSticker() {
		b.stickerButton.performClick();
		idle();
		b.stickerList.getChildAt(0).performClick();
		idle();
	}

	/** The current sticker's top-left corner (its delete icon) and centre, in view coordinates. */
	private float[] stickerPoints() {
		BitmapSticker s = b.stickerView.currentSticker;
		// The origin and the sticker's centre are mapped through its matrix: c[0], c[1] give the
		// top-left corner and c[2], c[3] the centre.
		float[] c = {0, 0, s.width / 2f, s.height / 2f};
		s.matrix.mapPoints(c);
		return c;
	}

	@Test
	public void opensWithCutOutAndLists() {
		start();
		assertSame(Airport_EraseImg_Screen.sourceBitmap, shown());
		assertEquals(2, fe.stickerAdapter.getItemCount());
		assertTrue(((String) fe.stickerPaths.get(0)).endsWith("s0.png"));
		assertEquals(2, fe.fontAdapter.getItemCount());
		// Defaults: alpha 255, scale 30, rotation 200, translation 100.
		assertEquals("255% 30% 200% 100%", labels());
	}

	@Test
	public void dragMovesCutOut() {
		start();
		// A drag of 30, 20 inside the cut-out moves its translation by the same amount.
		drag(b.mainImageView, 20, 20, 30, 20);
		assertEquals(30f, b.mainImageView.getTranslationX(), 0.5f);
		assertEquals(20f, b.mainImageView.getTranslationY(), 0.5f);
	}

	@Test
	public void alphaBarSetsImageAlpha() {
		start();
		b.alphaSeekBar.setProgress(100);
		assertEquals(100, b.mainImageView.getImageAlpha());
		assertEquals("100%", b.alphaValueText.getText().toString());
	}

	@Test
	public void effectReleaseShowsTintedCutOut() throws Exception {
		start();
		b.scaleSeekBar.setProgress(50);
		b.rotationSeekBar.setProgress(120);
		b.transSeekBar.setProgress(80);
		assertEquals("50%", b.scaleValueText.getText().toString());
		// Releasing a bar starts the effect job behind a non-cancelable "loading...." dialog.
		fe.onStopTrackingTouch(b.scaleSeekBar);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("loading....", shadowOf((android.app.ProgressDialog) dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		// The job's result is posted back, so the looper is polled for up to 30 s until the dialog
		// is dismissed.
		for (int i = 0; i < 3000 && dialog.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertFalse(dialog.isShowing());
		assertSame(fe.workingBitmap, shown());
		// The expected tint is hue 120, the same as the rotation bar, at full saturation and 0.8
		// value: rgb(0, 204, 0); averaged with red, it gives about (127, 102, 0).
		int tint = Color.HSVToColor(new float[]{120, 1f, 0.8f});
		int p = fe.workingBitmap.getPixel(30, 40);
		assertEquals(255, Color.alpha(p));
		assertEquals((255 + Color.red(tint)) / 2f, Color.red(p), 1);
		assertEquals(Color.green(tint) / 2f, Color.green(p), 1);
		assertEquals(Color.blue(tint) / 2f, Color.blue(p), 1);
		// Transparent pixels stay transparent, and the static source keeps its untinted pixels.
		assertEquals(0, Color.alpha(fe.workingBitmap.getPixel(2, 2)));
		assertEquals(Color.RED, sourceBitmap.getPixel(30, 40));
		assertEquals(0, sourceBitmap.getPixel(2, 2));
	}

	@Test
	public void resetRestoresDefaultsAndSource() {
		start();
		b.alphaSeekBar.setProgress(10);
		b.scaleSeekBar.setProgress(5);
		b.rotationSeekBar.setProgress(6);
		b.transSeekBar.setProgress(7);
		b.mainImageView.setImageBitmap(bitmap(4, 4));
		// The header button resets bars and labels at once, but puts the source bitmap back only
		// after 500 ms.
		b.headerButton.performClick();
		assertEquals(255, b.alphaSeekBar.getProgress());
		assertEquals(255, b.mainImageView.getImageAlpha());
		assertEquals("255% 30% 200% 100%", labels());
		assertNotSame(sourceBitmap, shown());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertSame(sourceBitmap, shown());
	}

	@Test
	public void panelsAreExclusiveAndClose() throws Exception {
		start();
		int focused = fe.getResources().getColor(R.color.theme_focused);
		b.effectButton.performClick();
		assertEquals(VISIBLE, b.effectPanel.getVisibility());
		assertEquals(R.drawable.icon_magic_filled, icon(b.effectButton));
		assertEquals(focused, background(b.effectButton));
		// An extra file added before the sticker panel opens must show up in its list, so opening
		// the panel reads the folder again.
		new File(fe.getFilesDir(), "AerportAssetsData/Sticker/s2.png").createNewFile();
		b.stickerButton.performClick();
		assertEquals(3, fe.stickerAdapter.getItemCount());
		assertEquals(GONE, b.effectPanel.getVisibility());
		assertEquals(R.drawable.icon_magic, icon(b.effectButton));
		assertEquals(0, background(b.effectButton));
		assertEquals(VISIBLE, b.stickerPanel.getVisibility());
		assertEquals(R.drawable.icon_sticker_filled, icon(b.stickerButton));
		assertEquals(focused, background(b.stickerButton));
		b.adjustButton.performClick();
		assertEquals(GONE, b.stickerPanel.getVisibility());
		assertEquals(VISIBLE, b.adjustPanel.getVisibility());
		// A second press on the same button closes its panel and restores the plain icon.
		b.adjustButton.performClick();
		assertEquals(GONE, b.adjustPanel.getVisibility());
		assertEquals(R.drawable.icon_text, icon(b.adjustButton));
		b.effectButton.performClick();
		// Reset also closes the effect panel and clears isEffectPanelOpen.
		b.resetButton.performClick();
		assertEquals(GONE, b.effectPanel.getVisibility());
		assertEquals(R.drawable.icon_magic, icon(b.effectButton));
		assertFalse(isEffectPanelOpen);
	}

	@Test
	public void stickerRowAddsStickerWithHandles() throws Exception {
		start();
		b.stickerButton.performClick();
		idle();
		assertEquals(2, b.stickerList.getChildCount());
		RecyclerView.ViewHolder row = b.stickerList.findViewHolderForAdapterPosition(0);
		ImageView picture = ((app.airport.cutout.ItemViewHolder) row).thumbnail;
		// Glide decodes on its own threads and posts the picture to the main thread.
		for (int i = 0; i < 3000 && picture.getDrawable() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		picture.draw(new Canvas(drawn));
		assertEquals(Color.GREEN, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
		row.itemView.performClick();
		idle();
		assertEquals(1, b.stickerView.stickers.size());
		// A new sticker is centred in the sticker view and selected, with its border and handles
		// shown.
		assertTrue(b.stickerView.showBorder && b.stickerView.showIcons);
		float[] c = stickerPoints();
		assertEquals(b.stickerView.getWidth() / 2f, c[2], 0.5f);
		assertEquals(b.stickerView.getHeight() / 2f, c[3], 0.5f);
		drag(b.stickerView, c[2], c[3], 25, -15);
		float[] moved = stickerPoints();
		assertEquals(c[2] + 25, moved[2], 0.5f);
		assertEquals(c[3] - 15, moved[3], 0.5f);
		// A tap on the sticker's top-left corner, where its delete icon sits, removes it.
		tap(b.stickerView, moved[0], moved[1]);
		assertEquals(0, b.stickerView.stickers.size());
	}

	@Test
	public void textDialogAddsBlackText() {
		start();
		b.textButton.performClick();
		// An empty entry only raises a toast and keeps the dialog open.
		Dialog dialog = confirmText("");
		assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		confirmText("Hi");
		assertFalse(dialog.isShowing());
		assertEquals(1, texts());
		TextStickerView tv = activeTextView;
		assertEquals("Hi", tv.getText());
		assertEquals(Color.BLACK, tv.editText.getCurrentTextColor());
		// New text starts black, with colour position 37.
		assertEquals(37, tv.getColorPosition());
		assertEquals(VISIBLE, b.textOptionsPanel.getVisibility());
		b.textButton.performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Closing the dialog without confirming adds no text.
		dialog.findViewById(R.id.text_close).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, texts());
	}

	@Test
	public void doubleTapEditsExistingText() {
		start();
		TextStickerView tv = addText("Hi");
		// Two taps at one spot count as a double tap and open the edit dialog filled with the
		// current text.
		tap(tv.containerView, 10, 10);
		tap(tv.containerView, 10, 10);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Hi", ((EditText) dialog.findViewById(R.id.text_input)).getText().toString());
		// Confirming changes the existing text view in place and ends editing, so the next add
		// makes a new view.
		confirmText("Yo");
		assertEquals("Yo", tv.getText());
		assertEquals(Color.BLACK, tv.editText.getCurrentTextColor());
		assertEquals(1, texts());
		assertFalse(fe.isEditingText);
		addText("Z");
		assertEquals(2, texts());
	}

	@Test
	public void touchOnTextSelectsAndDrags() {
		start();
		TextStickerView tv = addText("Hi");
		tapCanvas();
		assertEquals(GONE, b.textOptionsPanel.getVisibility());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.containerView.getLayoutParams();
		int left = lp.leftMargin, top = lp.topMargin;
		// Dragging a text first selects it, shows its handles and hides the sticker border, then
		// shifts its margins by the drag distance.
		drag(tv.containerView, 10, 10, 25, 15);
		assertSame(tv, activeTextView);
		assertEquals(VISIBLE, b.textOptionsPanel.getVisibility());
		assertEquals(VISIBLE, tv.topLeftButton.getVisibility());
		assertEquals(VISIBLE, tv.bottomRightButton.getVisibility());
		assertFalse(b.stickerView.showBorder);
		assertEquals(left + 25, lp.leftMargin);
		assertEquals(top + 15, lp.topMargin);
	}

	@Test
	public void swatchAndFontApplyToActiveText() {
		start();
		TextStickerView tv = addText("Hi");
		View slider = b.colorSlider;
		int n = fe.colorPalette.length;
		// Swatches share the slider's width equally, so x = width * 3.5 / n is the middle of
		// swatch 3; for example, 40 swatches across 400 px give x = 35, inside 30 to 40.
		MotionEvent e = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.getWidth() * 3.5f / n, 5, 0);
		slider.dispatchTouchEvent(e);
		assertEquals(Color.parseColor(fe.getResources().getStringArray(R.array.colors)[3]), tv.editText.getCurrentTextColor());
		assertEquals(3, tv.getColorPosition());
		// Picking font row 1 applies that typeface to the active text and highlights the row.
		b.fontList.getChildAt(1).performClick();
		idle();
		assertSame(fe.typefaces.get(1), tv.editText.getTypeface());
		assertEquals(1, fe.fontPosition);
		assertEquals(fe.getResources().getColor(R.color.theme_focused), background(b.fontList.getChildAt(1)));
	}

	@Test
	public void canvasTapDeselects() {
		start();
		addSticker();
		TextStickerView tv = addText("Hi");
		tap(tv.containerView, 10, 10);
		assertEquals(VISIBLE, tv.topLeftButton.getVisibility());
		b.stickerView.setShowBorder(true);
		// A tap on bare canvas hides the text handles and options panel, resets the text icon and
		// hides the sticker border.
		tapCanvas();
		assertEquals(GONE, tv.topLeftButton.getVisibility());
		assertEquals(GONE, b.textOptionsPanel.getVisibility());
		assertEquals(R.drawable.icon_adjust, icon(b.textButton));
		assertFalse(b.stickerView.showBorder);
	}

	@Test
	public void touchesBesideStickersReachCutOutAndCanvas() {
		start();
		addSticker();
		addText("Hi");
		assertEquals(1, b.stickerView.stickers.size());
		// This drag starts at the cut-out's bottom-right corner, clear of the centred sticker, and
		// must move the cut-out even though the sticker view overlays it.
		drag(b.mainImageView, b.mainImageView.getWidth() - 3, b.mainImageView.getHeight() - 3, 12, 8);
		assertEquals(12f, b.mainImageView.getTranslationX(), 0.5f);
		assertEquals(8f, b.mainImageView.getTranslationY(), 0.5f);
		tapCanvas();
		assertEquals(GONE, b.textOptionsPanel.getVisibility());
	}

	@Test
	public void mirrorFlipsSourceLeftRight() {
		Bitmap two = bitmap(2, 1);
		two.setPixel(0, 0, Color.RED);
		two.setPixel(1, 0, Color.BLUE);
		Airport_EraseImg_Screen.sourceBitmap = two;
		start();
		// Mirroring replaces the static source with a left-right flipped copy and shows it; a
		// second flip restores the original order.
		b.flipButton.performClick();
		Bitmap flipped = sourceBitmap;
		assertEquals(2, flipped.getWidth());
		assertEquals(1, flipped.getHeight());
		assertEquals(Color.BLUE, flipped.getPixel(0, 0));
		assertEquals(Color.RED, flipped.getPixel(1, 0));
		assertSame(flipped, shown());
		b.flipButton.performClick();
		assertEquals(Color.RED, sourceBitmap.getPixel(0, 0));
	}

	private void resultReplacesPhoto(View button, Class<?> target, boolean erase) {
		// Both OK and CANCELED are run: the button launches the target for a result and sets
		// isLaunchingScreen, and the test places a new bitmap in the target's static field before
		// delivering the result.
		for (int code : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
			Bitmap made = bitmap(5, 5);
			Bitmap before = shown();
			button.performClick();
			assertTrue(isLaunchingScreen);
			Intent started = shadowOf(fe).getNextStartedActivityForResult().intent;
			assertEquals(target.getName(), started.getComponent().getClassName());
			if (erase) Airport_EraseImg_Screen.sourceBitmap = made;
			else Airport_FreeHandCut_Screen.sourceBitmap = made;
			shadowOf(fe).receiveResult(started, code, new Intent());
			// On OK the new bitmap is shown, and on CANCELED the previous one stays; in both cases
			// the static source follows what is shown and the launching flag clears.
			assertSame(code == Activity.RESULT_OK ? made : before, shown());
			assertSame(shown(), sourceBitmap);
			assertFalse(isLaunchingScreen);
		}
	}

	@Test
	public void recutResultReplacesPhoto() {
		start();
		resultReplacesPhoto(b.freeHandCutButton, Airport_FreeHandCut_Screen.class, false);
	}

	@Test
	public void eraseResultReplacesPhoto() {
		start();
		resultReplacesPhoto(b.eraseButton, Airport_EraseImg_Screen.class, true);
	}

	@Test
	public void nextDrawsCanvasAndOpensSecondEditing() {
		start();
		drag(b.mainImageView, 5, 5, 40, 30);
		addSticker();
		float[] c = stickerPoints();
		// Next renders the canvas at its own size into resultBitmap, with the cut-out at its
		// translated place and the sticker at its centre.
		b.nextButton.performClick();
		Bitmap result = resultBitmap;
		assertEquals(b.canvasLayout.getWidth(), result.getWidth());
		assertEquals(b.canvasLayout.getHeight(), result.getHeight());
		ImageView photo = b.mainImageView;
		int cx = (int) (photo.getLeft() + photo.getTranslationX() + photo.getWidth() / 2);
		int cy = (int) (photo.getTop() + photo.getTranslationY() + photo.getHeight() / 2);
		assertEquals(Color.RED, result.getPixel(cx, cy));
		assertEquals(Color.GREEN, result.getPixel((int) c[2], (int) c[3]));
		// Two pixels beyond the sticker's top-left corner, where the delete icon sits on screen,
		// the result is transparent.
		assertEquals(0, Color.alpha(result.getPixel((int) c[0] - 2, (int) c[1] - 2)));
		Intent next = shadowOf(fe).getNextStartedActivity();
		assertEquals(Airport_SecondEditing_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(fe.isFinishing());
		b.nextButton.performClick();
		// After finishing, a second press starts nothing.
		assertNull(shadowOf(fe).getNextStartedActivity());
	}

	@Test
	public void backClosesPanelsThenConfirms() {
		start();
		b.stickerButton.performClick();
		// The first back press only closes the open panel.
		fe.onBackPressed();
		assertEquals(GONE, b.stickerPanel.getVisibility());
		assertEquals(R.drawable.icon_sticker, icon(b.stickerButton));
		b.backButton.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to discard currently work ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Declining the discard prompt keeps the screen open, while confirming it finishes the
		// screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(fe.isFinishing());
		fe.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(fe.isFinishing());
	}
}
