/*
 * Robolectric tests of the AppOpenAdManager held by MyApplication. The first checks that an ad
 * shows when the process returns to the foreground and that the next ad loads. The second covers
 * the guards in loadAd against a load already in flight and against a fresh ad. The third covers
 * the one-shot ignoreResult flag. Ad work finishes on the main looper, so each step idles the
 * looper before checking.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import app.airport.cutout.AppOpenAdManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app-open ad shown when the app returns to the foreground, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
	/**
	 * Static flags outlive a test, so they are reset to keep one test's state out of the next.
	 */
	@After
	public void resetFlags() {
		Airport_Main_Screen.ignoreResult = false;
		Airport_Main_Screen.awaitingImageResult = false;
	}

	@Test
	public void returnToForegroundShowsAdAndLoadsNext() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		AppOpenAdManager manager = app.appOpenAdManager;
		// Starting this provider brings up ProcessLifecycleOwner, so an activity's start and stop
		// reach the application as process events.
		Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
		ActivityController<Airport_Privacy_Screen> screen = Robolectric.buildActivity(Airport_Privacy_Screen.class).setup();
		ShadowLooper.idleMainLooper();
		AppOpenAd first = manager.ad;
		assertNotNull(first);

		screen.pause().stop();
		// 800 ms is past the pause ProcessLifecycleOwner waits before reporting the process
		// stopped; without that, restart would not count as a return to the foreground.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		screen.restart();
		// The ad is marked showing synchronously in the start callback. Idling afterwards clears
		// that flag and yields a different ad object.
		assertTrue(manager.isShowingAd);
		ShadowLooper.idleMainLooper();
		assertFalse(manager.isShowingAd);
		assertNotNull(manager.ad);
		assertNotSame(first, manager.ad);

		// Leave the process-wide owner stopped, without this application as its observer.
		screen.pause().stop();
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		ProcessLifecycleOwner.get().getLifecycle().removeObserver(app);
	}

	@Test
	public void loadAdWaitsForLoadingAndFourHours() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		AppOpenAdManager manager = app.appOpenAdManager;
		manager.isLoading = true;
		// With a load in flight, loadAd does nothing, so no ad appears even after idling.
		manager.loadAd(app);
		ShadowLooper.idleMainLooper();
		assertNull(manager.ad);

		manager.isLoading = false;
		manager.loadAd(app);
		ShadowLooper.idleMainLooper();
		AppOpenAd first = manager.ad;
		assertNotNull(first);
		// An ad that was just loaded counts as fresh, so this call starts no load and isLoading
		// stays false.
		manager.loadAd(app);
		assertFalse(manager.isLoading);

		// Moving loadTime back 14400000 ms (4 × 3600 × 1000, four hours) makes the ad stale. The
		// next loadAd then marks a load in flight at once, and that load completes only when the
		// looper idles.
		manager.loadTime -= 14400000L;
		manager.loadAd(app);
		assertTrue(manager.isLoading);
		ShadowLooper.idleMainLooper();
		assertNotSame(first, manager.ad);
		// The new load renews loadTime, so the ad again counts as under four hours old.
		assertTrue(System.currentTimeMillis() - manager.loadTime < 14400000L);
	}

	@Test
	public void ignoreResultSkipsOneReturn() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		AppOpenAdManager manager = app.appOpenAdManager;
		Robolectric.buildActivity(Airport_Privacy_Screen.class).setup();
		manager.loadAd(app);
		ShadowLooper.idleMainLooper();

		// The flag suppresses exactly one return: the first onStart skips the ad and clears the
		// flag, and the second shows the ad.
		Airport_Main_Screen.ignoreResult = true;
		// onStart is called directly, with the process owner as its argument, instead of moving
		// the process lifecycle.
		app.onStart(ProcessLifecycleOwner.get());
		assertFalse(manager.isShowingAd);
		assertFalse(Airport_Main_Screen.ignoreResult);
		app.onStart(ProcessLifecycleOwner.get());
		assertTrue(manager.isShowingAd);
		ShadowLooper.idleMainLooper();
	}
}
