/*
 * Runs Airport_SecondEditing_Screen through its editing flow, starting from the bitmap in
 * Airport_FirstEditing_Screen.resultBitmap. Results from other screens are mostly delivered with
 * receiveResult, after setting the static bitmap each of those screens shares with this one:
 * Airport_EchoImg_Screen.currentBitmap, Airport_OverlayImg_Screen.resultBitmap or editedBitmap.
 * chooseSource opens the source chooser and returns the intent started for a result. galleryPick
 * answers a gallery pick with a registered JPEG, and addLayer carries that path through to an
 * accepted cut-out. FrameworkGetBitmap is installed as a shadow, and reset clears the many statics
 * the flow shares.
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
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The second editor: open, add a cut-out from camera or gallery, layer, effects, reset, back, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FrameworkGetBitmap.class)
public class SecondEditingScreenTest {

	private Airport_SecondEditing_Screen se;
	private Bitmap photo;

	@Before
	public void open() {
		ShadowEnvironment.addExternalDir("ext");
		// A solid red 200x100 picture; assertSame checks later show that the screen keeps this
		// exact object.
		photo = solid(200, 100, Color.RED);
		Airport_FirstEditing_Screen.resultBitmap = photo;
		se = Robolectric.buildActivity(Airport_SecondEditing_Screen.class).setup().get();
	}

	@After
	public void reset() {
		Airport_FirstEditing_Screen.resultBitmap = null;
		Airport_SecondEditing_Screen.editedBitmap = null;
		Airport_SecondEditing_Screen.originalBitmap = null;
		Airport_SecondEditing_Screen.isProcessing = false;
		Airport_EchoImg_Screen.currentBitmap = null;
		Airport_FreeHandCut_Screen.sourceBitmap = null;
		Airport_FreeHandCut_Screen.instance = null;
		Airport_OverlayImg_Screen.resultBitmap = null;
		Airport_Main_Screen.albumPath = null;
		Airport_Main_Screen.captureTime = null;
		Airport_Main_Screen.awaitingImageResult = false;
	}

	private static Bitmap solid(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	private static Bitmap shown(ImageView view) {
		// Returns null when the ImageView has no drawable, instead of failing on the cast.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private Intent chooseSource(int id) {
		// btnChangeBg opens a chooser dialog; clicking one of its views must close the dialog and
		// start an activity for a result.
		se.binding.btnChangeBg.performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(id).performClick();
		assertFalse(chooser.isShowing());
		// Pops the intent started for a result, so the test can answer it with receiveResult.
		return shadowOf(se).getNextStartedActivityForResult().intent;
	}

	/** Picks a photo in the gallery and returns the intent that opens the cut screen. */
	private Intent galleryPick(Bitmap picked) {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picked.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// Any content URI works, as long as the resolver has a stream registered for it.
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(se.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
		Intent pick = chooseSource(R.id.chooser_gallery);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Answering the pick with this URI makes the screen read the registered JPEG and then
		// start the cut screen for a result.
		shadowOf(se).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Intent cut = shadowOf(se).getNextStartedActivityForResult().intent;
		assertEquals(Airport_FreeHandCut_Screen.class.getName(), cut.getComponent().getClassName());
		return cut;
	}

	private void addLayer(Bitmap layer) {
		Intent cut = galleryPick(solid(40, 40, Color.GREEN));
		// The screen reads the accepted cut-out from this static when the cut result arrives, so
		// it must be set before the result is delivered.
		Airport_EchoImg_Screen.currentBitmap = layer;
		shadowOf(se).receiveResult(cut, Activity.RESULT_OK, null);
	}

	private AlertDialog dialogAfter(View button) {
		button.performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void opensWithFirstEditorPicture() {
		assertSame(photo, shown(se.binding.editedImage));
		assertSame(photo, Airport_SecondEditing_Screen.editedBitmap);
		assertSame(photo, se.currentBitmap);
		assertEquals(View.GONE, se.binding.btnResets.getVisibility());
		// albumPath is set to the first external media dir plus app_name as soon as the screen
		// opens.
		assertEquals(se.getExternalMediaDirs()[0] + "/" + se.getString(R.string.app_name), Airport_Main_Screen.albumPath);
	}

	@Test
	public void cameraCutoutGoesToCutScreen() throws Exception {
		// The camera gives OK but leaves the app's temp file empty: a toast, and no cut screen.
		shadowOf(se).receiveResult(chooseSource(R.id.chooser_camera), Activity.RESULT_OK, null);
		assertEquals("Photo not supported, select another photo", ShadowToast.getTextOfLatestToast());
		// An empty capture file starts no activity for a result.
		assertNull(shadowOf(se).getNextStartedActivityForResult());

		Intent capture = chooseSource(R.id.chooser_camera);
		assertEquals(View.VISIBLE, se.binding.btnResets.getVisibility());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(se.getPackageName() + ".provider", out.getAuthority());
		// The temp file is named after Airport_Main_Screen.captureTime, which the camera choice
		// sets, and it already exists when the capture intent is started.
		File temp = new File(se.getFilesDir(), "temp" + Airport_Main_Screen.captureTime + ".jpg");
		assertTrue(temp.exists());
		try (FileOutputStream stream = new FileOutputStream(temp)) {
			// Fills the temp file with an 800x600 JPEG, the picture the capture result should
			// bring in.
			solid(800, 600, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, stream);
		}
		shadowOf(se).receiveResult(capture, Activity.RESULT_OK, null);
		Intent cut = shadowOf(se).getNextStartedActivityForResult().intent;
		assertEquals(Airport_FreeHandCut_Screen.class.getName(), cut.getComponent().getClassName());
		// Both inputs come out at half size: 800x600 becomes 400x300 here, and 3000x2000 becomes
		// 1500x1000 in galleryCutoutGoesToCutScreen.
		assertEquals(400, Airport_SecondEditing_Screen.originalBitmap.getWidth());
		assertEquals(300, Airport_SecondEditing_Screen.originalBitmap.getHeight());
		assertTrue(Airport_SecondEditing_Screen.isProcessing);
		// The temp file is removed once it has been read.
		assertFalse(temp.exists());
	}

	@Test
	public void galleryCutoutGoesToCutScreen() {
		galleryPick(solid(3000, 2000, Color.BLUE));
		assertEquals(1500, Airport_SecondEditing_Screen.originalBitmap.getWidth());
		assertEquals(1000, Airport_SecondEditing_Screen.originalBitmap.getHeight());
		assertTrue(Airport_SecondEditing_Screen.isProcessing);
	}

	@Test
	public void acceptedEchoShowsInLayer() {
		Bitmap layer = solid(30, 30, Color.YELLOW);
		addLayer(layer);
		assertSame(layer, shown(se.binding.touchImage));
	}

	@Test
	public void echoAfterCutWithoutLassoShowsInLayer() {
		Intent cut = galleryPick(solid(40, 40, Color.GREEN));
		// Here the cut and echo screens really run, built from the intents this flow started.
		Airport_FreeHandCut_Screen cutScreen = Robolectric.buildActivity(Airport_FreeHandCut_Screen.class, cut).setup().get();
		ShadowLooper.idleMainLooper();
		// cut_action with no lasso drawn still finishes the cut screen and starts the echo screen
		// for a result.
		cutScreen.findViewById(R.id.cut_action).performClick();
		assertTrue(cutScreen.isFinishing());
		Intent echoIntent = shadowOf(cutScreen).getNextStartedActivityForResult().intent;
		Airport_EchoImg_Screen echo = Robolectric.buildActivity(Airport_EchoImg_Screen.class, echoIntent).setup().get();
		ShadowLooper.idleMainLooper();
		echo.findViewById(R.id.okButton).performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(Airport_EchoImg_Screen.currentBitmap);
		// Hands back the cut screen's own result code, so the layer must show whatever the echo
		// screen left in currentBitmap.
		shadowOf(se).receiveResult(cut, shadowOf(cutScreen).getResultCode(), null);
		assertSame(Airport_EchoImg_Screen.currentBitmap, shown(se.binding.touchImage));
	}

	@Test
	public void effectCancelKeepsPicture() {
		se.binding.btnBlur.performClick();
		assertEquals(View.VISIBLE, se.binding.btnResets.getVisibility());
		Intent blur = shadowOf(se).getNextStartedActivityForResult().intent;
		assertEquals(Airport_Blur_Screen.class.getName(), blur.getComponent().getClassName());
		// Changing editedBitmap before a cancel shows that a canceled result is ignored, and the
		// original red photo stays on screen.
		Airport_SecondEditing_Screen.editedBitmap = solid(200, 100, Color.BLACK);
		shadowOf(se).receiveResult(blur, Activity.RESULT_CANCELED, null);
		assertSame(photo, shown(se.binding.editedImage));
	}

	@Test
	public void resetClearsLayerAndRestoresPicture() {
		addLayer(solid(30, 30, Color.YELLOW));
		se.binding.btnCanvas.performClick();
		Intent overlay = shadowOf(se).getNextStartedActivityForResult().intent;
		// The screen takes the overlay result from this static when the result is RESULT_OK.
		Airport_OverlayImg_Screen.resultBitmap = solid(200, 100, Color.BLACK);
		shadowOf(se).receiveResult(overlay, Activity.RESULT_OK, new Intent());
		assertSame(Airport_OverlayImg_Screen.resultBitmap, shown(se.binding.editedImage));

		AlertDialog ask = dialogAfter(se.binding.btnResets);
		assertEquals("Do you want to reset photo?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		// The positive button of the reset dialog uses R.color.dark_blue for its text.
		assertEquals(se.getResources().getColor(R.color.dark_blue), ask.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Reset empties the layer view and makes currentBitmap both editedBitmap and the shown
		// picture again.
		assertNull(se.binding.touchImage.getDrawable());
		assertSame(se.currentBitmap, Airport_SecondEditing_Screen.editedBitmap);
		assertSame(se.currentBitmap, shown(se.binding.editedImage));
	}

	@Test
	public void backAsksThenFinishes() {
		AlertDialog ask = dialogAfter(se.binding.btnBack);
		assertEquals("Do you want to exit without saving work ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		// Showing the dialog does not finish the screen; only the positive answer does.
		assertFalse(se.isFinishing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(se.isFinishing());
	}

	@Test
	public void saveWritesPictureAndOpensPreview() throws Exception {
		assertNotNull(se.interstitialAd);
		se.binding.btnSave.performClick();
		// Saving completes asynchronously while progressDialog shows. The loop below waits up to
		// 200 rounds of 50 ms, 10 seconds in all, for the screen to finish, and idles the looper
		// each round so posted work is handled.
		assertTrue(se.progressDialog.isShowing());
		File album = new File(Airport_Main_Screen.albumPath);
		for (int i = 0; i < 200 && !se.isFinishing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// Takes the first entry in the album and expects it to be the saved picture.
		File saved = album.listFiles()[0];
		assertEquals(saved.getAbsolutePath(), se.savedPath);
		Bitmap file = BitmapFactory.decodeFile(saved.getAbsolutePath());
		// Redraws editedImage at imageContainer's size. sameAs then proves the file holds that
		// rendering pixel for pixel.
		Bitmap expected = Bitmap.createBitmap(se.binding.imageContainer.getWidth(), se.binding.imageContainer.getHeight(), Bitmap.Config.ARGB_8888);
		se.binding.editedImage.draw(new Canvas(expected));
		assertTrue(file.getWidth() > 0);
		assertTrue(expected.sameAs(file));
		// The saved path must also have been passed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
		assertFalse(se.progressDialog.isShowing());
		Intent preview = shadowOf(se).getNextStartedActivity();
		assertEquals(Airport_Preview_Screen.class.getName(), preview.getComponent().getClassName());
		assertEquals(saved.getAbsolutePath(), preview.getStringExtra("imgPath"));
		assertTrue(se.isFinishing());
	}
}
