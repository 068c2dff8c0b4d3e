package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Each launch of SE's shared launcher hands its result to the handler given with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherResultTest {
	@After
	public void reset() {
		Airport_FirstEditing_Screen.resultBitmap = null;
		Airport_OverlayImg_Screen.resultBitmap = null;
		Airport_SecondEditing_Screen.editedBitmap = null;
		Airport_Main_Screen.albumPath = null;
	}

	@Test
	public void resultGoesToItsOwnHandler() {
		ShadowEnvironment.addExternalDir("ext");
		Airport_FirstEditing_Screen.resultBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Bitmap b = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		Bitmap c = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
		Airport_OverlayImg_Screen.resultBitmap = b;
		Airport_SecondEditing_Screen screen = Robolectric.buildActivity(Airport_SecondEditing_Screen.class).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		ImageView main = screen.findViewById(0x7f09020b);

		screen.findViewById(R.id.btn_canvas).performClick();
		ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
		assertEquals(Airport_OverlayImg_Screen.class.getName(), overlay.intent.getComponent().getClassName());
		shadow.receiveResult(overlay.intent, Activity.RESULT_OK, null);
		assertSame(b, Airport_SecondEditing_Screen.editedBitmap);
		assertSame(b, ((BitmapDrawable) main.getDrawable()).getBitmap());

		Airport_SecondEditing_Screen.editedBitmap = c;
		screen.findViewById(R.id.btn_clr_splash).performClick();
		ShadowActivity.IntentForResult splash = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(splash.intent, Activity.RESULT_OK, null);
		assertSame(c, ((BitmapDrawable) main.getDrawable()).getBitmap());
		assertSame(c, Airport_SecondEditing_Screen.editedBitmap);
	}
}
