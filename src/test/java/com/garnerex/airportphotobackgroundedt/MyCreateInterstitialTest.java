/*
 * Opens Airport_MyCreate_Screen, waits for its interstitialAd to be set, then taps the back view.
 * The test checks that the screen starts Airport_Main_Screen, finishes, and drops its reference to
 * the ad. The main looper is idled after setup and after the click, so posted work is done before
 * each check.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Leaving my creations shows the interstitial the screen loaded. */
@RunWith(RobolectricTestRunner.class)
public class MyCreateInterstitialTest {
	@Test
	public void backShowsInterstitialAndGoesHome() {
		ShadowEnvironment.addExternalDir("ext");
		Airport_MyCreate_Screen screen = Robolectric.buildActivity(Airport_MyCreate_Screen.class).setup().get();
		// Lets posted work run; interstitialAd is checked only after this.
		ShadowLooper.idleMainLooper();
		assertNotNull(screen.interstitialAd);

		screen.findViewById(R.id.create_back).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Airport_Main_Screen.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertNull(screen.interstitialAd);
	}
}
