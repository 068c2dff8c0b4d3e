/*
 * End-to-end tests of choosing a background for the first editing screen. The background comes
 * from an assets thumbnail, a gallery pick or a camera shot, and the last two go through the crop
 * screen. Robolectric does not pass results between separately built activities. So follow starts
 * each screen from the caller's last request, and back returns that screen's result code and data
 * by hand. The screens share bitmaps and flags through static fields, which the checks read and
 * tearDown clears.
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
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The background picker and the crop, run from the first editing screen's background button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FrameworkGetBitmap.class)
public class BackgroundScreenTest {

	/**
	 * The first editing screen: its background button opens the picker, and the checks read its
	 * background image.
	 */
	private Airport_FirstEditing_Screen fe;
	/**
	 * The tests expect green at grid index 0 and blue at index 1.
	 */
	private File green;
	private File blue;
	/**
	 * A one-element array, so follow can hand back the picker's request for the later back call.
	 */
	private final ShadowActivity.IntentForResult[] bgStart = new ShadowActivity.IntentForResult[1];

	@Before
	public void setUp() throws Exception {
		// A 60×80 red cut-out is put in place before the first editing screen is built.
		Airport_EraseImg_Screen.sourceBitmap = solid(60, 80, Color.RED);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AerportAssetsData/Background");
		dir.mkdirs();
		// dir/../Sticker resolves to AerportAssetsData/Sticker, beside Background; typeface is
		// made the same way.
		new File(dir, "../Sticker").mkdirs();
		new File(dir, "../typeface").mkdirs();
		fe = Robolectric.buildActivity(Airport_FirstEditing_Screen.class).setup().get();
		ShadowLooper.idleMainLooper();
		// The thumbnails are written after the editing screen exists but before the picker opens,
		// so the picker's grid finds both.
		green = new File(dir, "a_green.png");
		blue = new File(dir, "b_blue.png");
		save(solid(30, 50, Color.GREEN), green);
		save(solid(30, 50, Color.BLUE), blue);
	}

	@After
	public void tearDown() {
		// Static fields survive between tests, so every one a test may set is reset here.
		Airport_Background_Screen.selectedPath = null;
		Airport_Background_Screen.cropApplied = false;
		Airport_Background_Screen.selectedBitmap = null;
		Airport_Crop_Screen.croppedBitmap = null;
		Airport_Main_Screen.captureTime = null;
		Airport_Main_Screen.awaitingImageResult = false;
		Airport_FirstEditing_Screen.binding = null;
		Airport_FirstEditing_Screen.sourceBitmap = null;
		Airport_FirstEditing_Screen.resultBitmap = null;
		Airport_FirstEditing_Screen.isLaunchingScreen = false;
		Airport_EraseImg_Screen.sourceBitmap = null;
	}

	/**
	 * A bitmap of a single colour, so sampling its centre later shows which source ended up on
	 * screen.
	 */
	private static Bitmap solid(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	private static void save(Bitmap b, File f) throws Exception {
		try (OutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the colours read back exactly.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private Bitmap shown() {
		// Reads through the static binding; the result is null when no drawable is set, and a
		// ClassCastException is thrown if the drawable is not a BitmapDrawable.
		BitmapDrawable d = (BitmapDrawable) Airport_FirstEditing_Screen.binding.backgroundImage.getDrawable();
		return d == null ? null : d.getBitmap();
	}

	/** Starts the screen the caller last started for a result. */
	private <T extends Activity> T follow(Activity caller, Class<T> cls, ShadowActivity.IntentForResult[] started) {
		// Takes the most recent start-for-result, so each call uses up one request.
		started[0] = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(cls.getName(), started[0].intent.getComponent().getClassName());
		// Building with the captured intent carries over every extra the caller put in.
		T screen = Robolectric.buildActivity(cls, started[0].intent).setup().get();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	/** Hands the finished screen's result back to its caller. */
	private void back(Activity caller, Activity screen, ShadowActivity.IntentForResult started) {
		// Passing the original intent lets the caller's result handler see its own request code.
		shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	private Airport_Background_Screen openPicker() {
		fe.findViewById(R.id.backgroud).performClick();
		// The flag is raised while the picker is open, and it must be cleared once the picker's
		// result comes back.
		assertTrue(Airport_FirstEditing_Screen.isLaunchingScreen);
		return follow(fe, Airport_Background_Screen.class, bgStart);
	}

	private void chooser(Airport_Background_Screen bg, int button) {
		bg.findViewById(R.id.background_own_photo).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping a choice must dismiss the dialog.
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Gallery pick of a PNG stream; returns the crop screen it opened. */
	private Airport_Crop_Screen galleryToCrop(Airport_Background_Screen bg, ShadowActivity.IntentForResult[] cropStart) {
		chooser(bg, R.id.chooser_gallery);
		ShadowActivity.IntentForResult pick = shadowOf(bg).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 300×300 yellow PNG becomes the content behind the picked uri.
		solid(300, 300, Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Registering the stream makes the content resolver return these bytes for this uri.
		shadowOf(bg.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(bg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		ShadowLooper.idleMainLooper();
		// The picked image is decoded at full size, 300×300, before the crop screen opens.
		assertEquals(300, Airport_Background_Screen.selectedBitmap.getWidth());
		assertEquals(300, Airport_Background_Screen.selectedBitmap.getHeight());
		return follow(bg, Airport_Crop_Screen.class, cropStart);
	}

	/** Confirms the crop and carries the results back to FE. */
	private void confirm(Airport_Background_Screen bg, Airport_Crop_Screen crop, ShadowActivity.IntentForResult cropStart) {
		// photoOverImage confirms the crop.
		crop.findViewById(R.id.photoOverImage).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		back(bg, crop, cropStart);
		// The picker marks the crop as applied and finishes with RESULT_OK, which passes the
		// choice on.
		assertTrue(Airport_Background_Screen.cropApplied);
		assertTrue(bg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(bg).getResultCode());
		back(fe, bg, bgStart[0]);
		// assertSame: the editing screen shows the crop screen's own bitmap object, not a copy.
		assertSame(Airport_Crop_Screen.croppedBitmap, shown());
		assertFalse(Airport_FirstEditing_Screen.isLaunchingScreen);
	}

	@Test
	public void thumbnailPickShowsBehindCutOut() {
		Airport_Background_Screen bg = openPicker();
		GridView grid = bg.findViewById(R.id.background_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// getChildAt works because setup laid out the grid; child 1 is the blue thumbnail.
		grid.getChildAt(1).findViewById(R.id.imageView).performClick();
		assertEquals(blue.getAbsolutePath(), Airport_Background_Screen.selectedPath);
		assertTrue(bg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(bg).getResultCode());
		back(fe, bg, bgStart[0]);
		Bitmap shown = shown();
		// A blue centre pixel shows the thumbnail reached the editing screen.
		assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		assertFalse(Airport_FirstEditing_Screen.isLaunchingScreen);
	}

	@Test
	public void galleryPhotoIsCroppedThreeToFive() {
		Airport_Background_Screen bg = openPicker();
		ShadowActivity.IntentForResult[] cropStart = new ShadowActivity.IntentForResult[1];
		Airport_Crop_Screen crop = galleryToCrop(bg, cropStart);
		confirm(bg, crop, cropStart[0]);
		Bitmap cropped = Airport_Crop_Screen.croppedBitmap;
		// The width must be three fifths of the height to within one pixel, so a height of 300
		// gives a width of about 180.
		assertEquals(cropped.getHeight() * 3 / 5.0, cropped.getWidth(), 1);
		assertEquals(300, cropped.getHeight());
	}

	@Test
	public void cameraPhotoIsHalvedTurnedAndCropped() throws Exception {
		Airport_Background_Screen bg = openPicker();
		chooser(bg, R.id.chooser_camera);
		ShadowActivity.IntentForResult shot = shadowOf(bg).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The capture must carry an output location, because the camera writes there and returns
		// no data.
		assertNotNull(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The test writes the photo where the screen expects it: temp plus captureTime plus .jpg,
		// in filesDir.
		File photo = new File(bg.getFilesDir(), "temp" + Airport_Main_Screen.captureTime + ".jpg");
		try (OutputStream out = new FileOutputStream(photo)) {
			solid(80, 40, Color.MAGENTA).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
		// EXIF orientation 6 means the picture must be turned 90° clockwise to show upright.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		// There is no idle before the checks, because deleting and decoding happen inside the
		// result handler.
		shadowOf(bg).receiveResult(shot.intent, Activity.RESULT_OK, null);
		assertFalse(photo.exists());
		// 80×40 halved is 40×20, and the 90° turn makes it 20×40.
		assertEquals(20, Airport_Background_Screen.selectedBitmap.getWidth());
		assertEquals(40, Airport_Background_Screen.selectedBitmap.getHeight());
		// The crop screen is expected to have been started within 150 ms of the result.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		ShadowActivity.IntentForResult[] cropStart = new ShadowActivity.IntentForResult[1];
		Airport_Crop_Screen crop = follow(bg, Airport_Crop_Screen.class, cropStart);
		confirm(bg, crop, cropStart[0]);
	}

	@Test
	public void unreadablePhotoShowsToast() {
		Airport_Background_Screen bg = openPicker();
		chooser(bg, R.id.chooser_gallery);
		ShadowActivity.IntentForResult pick = shadowOf(bg).getNextStartedActivityForResult();
		Uri uri = Uri.parse("content://media/external/images/media/8");
		// Text bytes cannot be decoded as an image.
		shadowOf(bg.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("not a picture".getBytes()));
		shadowOf(bg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		ShadowLooper.idleMainLooper();
		assertEquals("Photo not supported, select another photo", ShadowToast.getTextOfLatestToast());
		// No crop screen starts, and the picker stays open for another try.
		assertNull(shadowOf(bg).getNextStartedActivityForResult());
		assertFalse(bg.isFinishing());
	}

	@Test
	public void cancelledCropAppliesNothing() {
		// Kept so the check can confirm the same object is still shown after cancelling.
		Bitmap before = shown();
		Airport_Background_Screen bg = openPicker();
		ShadowActivity.IntentForResult[] cropStart = new ShadowActivity.IntentForResult[1];
		Airport_Crop_Screen crop = galleryToCrop(bg, cropStart);
		// backButton3 is the crop screen's cancel.
		crop.findViewById(R.id.backButton3).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		back(bg, crop, cropStart[0]);
		// A cancelled crop leaves the picker open with nothing applied.
		assertFalse(bg.isFinishing());
		assertFalse(Airport_Background_Screen.cropApplied);
		assertSame(before, shown());
	}

	@Test
	public void backFromPickerChangesNothing() {
		Bitmap before = shown();
		Airport_Background_Screen bg = openPicker();
		// Back leaves the picker with RESULT_CANCELED, and the launching flag is still cleared
		// when that result arrives.
		bg.onBackPressed();
		assertTrue(bg.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(bg).getResultCode());
		back(fe, bg, bgStart[0]);
		assertSame(before, shown());
		assertFalse(Airport_FirstEditing_Screen.isLaunchingScreen);
	}

	@Test
	public void thumbnailAfterEarlierCropShowsThumbnail() {
		Airport_Background_Screen bg = openPicker();
		ShadowActivity.IntentForResult[] cropStart = new ShadowActivity.IntentForResult[1];
		// The first round leaves cropApplied set and the cropped bitmap on screen.
		confirm(bg, galleryToCrop(bg, cropStart), cropStart[0]);
		// Reopening the picker overwrites bgStart[0], so back answers the newer request.
		bg = openPicker();
		((GridView) bg.findViewById(R.id.background_grid)).getChildAt(0).findViewById(R.id.imageView).performClick();
		back(fe, bg, bgStart[0]);
		Bitmap shown = shown();
		// A green centre shows that a later thumbnail pick wins over the earlier crop.
		assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}
}
