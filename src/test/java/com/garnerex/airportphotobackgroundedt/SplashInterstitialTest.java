/*
 * Runs the splash under Robolectric with the stub ad SDK, whose load and show post their callbacks
 * to the main looper, so the test drives everything by idling that looper.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.FullScreenContentCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The splash loads an interstitial and shows it as it leaves for home after 3.5 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashInterstitialTest {
	@Test
	public void interstitialShownWhenSplashLeaves() {
		Airport_First_Screen splash = Robolectric.buildActivity(Airport_First_Screen.class).setup().get();
		// Runs the load callback that InterstitialAd.load posted; the assertion below fails if the
		// field is read before this idle.
		ShadowLooper.idleMainLooper();
		assertNotNull(splash.interstitialAd);
		StringBuilder seen = new StringBuilder();
		splash.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdShowedFullScreenContent() {
				seen.append("showed,");
			}

			@Override
			public void onAdDismissedFullScreenContent() {
				seen.append("dismissed");
			}
		});

		// Advancing 3500 ms runs the splash's delayed step, and the showed and dismissed runnables
		// that show posts run in the same idle, giving the order asserted next.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertEquals("showed,dismissed", seen.toString());
		assertEquals(Airport_Main_Screen.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
