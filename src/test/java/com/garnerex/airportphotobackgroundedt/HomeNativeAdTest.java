/*
 * Checks that the home screen fills its native-ad frame with a NativeAdView bound to the loaded
 * ad, and that nothing loads when the consent check denies. Each test builds the screen and idles
 * the main looper before looking, so posted work has run. The static denyForTest flag is the
 * switch between the two cases, so it is reset after every test.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.NativeAdView;
import consent.ConsentChecker;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's native ad, and its absence when the consent service says no. */
@RunWith(RobolectricTestRunner.class)
public class HomeNativeAdTest {
	@Before
	public void externalDir() {
		// Registers an external storage directory with the shadow environment before each test.
		ShadowEnvironment.addExternalDir("ext");
	}

	@After
	public void resetConsent() {
		ConsentChecker.denyForTest = false;
	}

	@Test
	public void nativeAdFillsFrame() {
		Airport_Main_Screen home = Robolectric.buildActivity(Airport_Main_Screen.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertNotNull(home.nativeAd);
		FrameLayout frame = home.findViewById(R.id.main_native_frame);
		assertEquals(1, frame.getChildCount());
		NativeAdView ad = (NativeAdView) frame.getChildAt(0);
		// The bound view shows the ad's headline and body, keeps its call-to-action INVISIBLE and
		// hides its icon.
		assertEquals(home.nativeAd.getHeadline(), ((TextView) ad.getHeadlineView()).getText().toString());
		assertEquals(View.VISIBLE, ad.getBodyView().getVisibility());
		assertEquals(home.nativeAd.getBody(), ((TextView) ad.getBodyView()).getText().toString());
		assertEquals(View.INVISIBLE, ad.getCallToActionView().getVisibility());
		assertEquals(View.GONE, ad.getIconView().getVisibility());
	}

	@Test
	public void noConsentNoAd() {
		ConsentChecker.denyForTest = true;
		Airport_Main_Screen home = Robolectric.buildActivity(Airport_Main_Screen.class).setup().get();
		ShadowLooper.idleMainLooper();
		// On denial the ad container is GONE, the frame stays empty and nativeAd stays null.
		assertEquals(View.GONE, home.findViewById(R.id.ad_container).getVisibility());
		assertEquals(0, ((FrameLayout) home.findViewById(R.id.main_native_frame)).getChildCount());
		assertNull(home.nativeAd);
	}
}
