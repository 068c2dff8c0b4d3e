/*
 * Checks that the creations list and the preview screen each put an ad banner into their ad
 * container. Each test builds its activity through the full lifecycle with setup() and then reads
 * the view tree. The container must be visible, and the first child of its frame must be an
 * AdView. The preview test first writes a real PNG to the cache directory, because that screen is
 * given the picture's path in the "imgPath" extra.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The banners of my creations and of preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerTest {
	@Test
	public void myCreationsShowsBanner() {
		// Registers "ext" as an external storage directory with Robolectric before the creations
		// screen is created.
		ShadowEnvironment.addExternalDir("ext");
		Airport_MyCreate_Screen screen = Robolectric.buildActivity(Airport_MyCreate_Screen.class).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ad_container).getVisibility());
		FrameLayout frame = screen.findViewById(R.id.create_banner);
		assertTrue(frame.getChildAt(0) instanceof AdView);
	}

	@Test
	public void previewShowsBanner() throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A blank 40 by 30 bitmap compressed as PNG is enough to give the preview a decodable
			// file, since only the banner is checked.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Airport_Preview_Screen.class)
				.putExtra("imgPath", png.getAbsolutePath());
		Airport_Preview_Screen screen = Robolectric.buildActivity(Airport_Preview_Screen.class, intent).setup().get();
		assertEquals(View.VISIBLE, screen.binding.adContainer.getVisibility());
		assertTrue(screen.binding.adFrame.getChildAt(0) instanceof AdView);
	}
}
