/*
 * Opens Airport_Preview_Screen on a 30x20 PNG written into the app album folder, with its path in
 * imgPath and adpt in from. Two static flags are set to true before setup to show that opening the
 * preview clears them. tearDown resets those flags and others, so later tests start clean. The
 * tests cover the size of the shown bitmap, the share intent built around a content URI from the
 * app's provider, and the text, style and result of the delete dialog.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.io.File;
import java.io.FileOutputStream;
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

/** Preview of one saved photo: shown, shared, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewScreenTest {
	private File photo;
	private Airport_Preview_Screen screen;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.addExternalDir("ext");
		// The same album path the my-creations screen lists: the first external media dir plus
		// app_name.
		File album = new File(RuntimeEnvironment.getApplication().getExternalMediaDirs()[0],
				RuntimeEnvironment.getApplication().getString(R.string.app_name));
		album.mkdirs();
		photo = new File(album, "p.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Airport_Preview_Screen.class);
		intent.putExtra("imgPath", photo.getAbsolutePath());
		intent.putExtra("from", "adpt");
		// Both flags are true before setup so that showsPhoto can prove that opening the screen
		// resets them.
		Airport_SecondEditing_Screen.isProcessing = true;
		Airport_EchoImg_Screen.awaitingEraseResult = true;
		screen = Robolectric.buildActivity(Airport_Preview_Screen.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		Airport_FirstEditing_Screen.isLaunchingScreen = false;
		Airport_SecondEditing_Screen.isProcessing = false;
		Airport_Main_Screen.ignoreResult = false;
		Airport_EchoImg_Screen.awaitingEraseResult = false;
		Airport_FreeHandCut_Screen.instance = null;
	}

	@Test
	public void showsPhoto() {
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.photoPreview)).getDrawable()).getBitmap();
		// A size of 30x20 shows the file was decoded at its full size.
		assertEquals(30, shown.getWidth());
		assertEquals(20, shown.getHeight());
		assertFalse(Airport_SecondEditing_Screen.isProcessing || Airport_EchoImg_Screen.awaitingEraseResult);
	}

	@Test
	public void shareSendsProviderUri() {
		screen.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The image is sent as a content URI under the app's provider authority, not as a raw file
		// path; only the file name at the end of the path is checked.
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertEquals("com.garnerex.airportphotobackgroundedt.provider", uri.getAuthority());
		assertTrue(uri.getPath().endsWith("/p.png"));
		assertEquals("I created this awesome photo using this amazing app " + screen.getString(R.string.app_name)
				+ ". Click on the link to download now http://play.google.com/store/apps/details?id="
				+ "com.garnerex.airportphotobackgroundedt", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void deleteRemovesFileAndReturns() {
		screen.findViewById(R.id.deleteButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView message = dialog.findViewById(android.R.id.message);
		assertEquals("Do you want to delete photo?", message.getText().toString());
		// 16sp converted to pixels with the screen's display metrics; the comparison uses a small
		// tolerance because the values are floats.
		float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, screen.getResources().getDisplayMetrics());
		assertEquals(sp16, message.getTextSize(), 0.01f);
		Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		Button no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Yes", yes.getText().toString());
		assertEquals("No", no.getText().toString());
		// Both dialog buttons must use R.color.black for their text.
		int black = screen.getColor(R.color.black);
		assertEquals(black, yes.getCurrentTextColor());
		assertEquals(black, no.getCurrentTextColor());
		yes.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(photo.exists());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		// After deleting, the preview goes to Airport_MyCreate_Screen and finishes, so it does not
		// stay on a file that no longer exists.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Airport_MyCreate_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
