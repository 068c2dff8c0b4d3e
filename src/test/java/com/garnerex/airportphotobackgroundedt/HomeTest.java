/*
 * Checks the home screen: what it sets up on start, its my-creations button, and how back chooses
 * between a rating dialog and exiting. The rating choice reads the "app_rater" preferences, and
 * the rule tests write those values before pressing back. Start, clicks and started intents come
 * through HomeTestBase.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class HomeTest extends HomeTestBase {
	@Test
	public void homeUnpacksContent() {
		// Set true first so the assertion below proves that starting home clears all three flags.
		Airport_Main_Screen.ignoreResult = true;
		Airport_FirstEditing_Screen.isLaunchingScreen = true;
		Airport_SecondEditing_Screen.isProcessing = true;
		startHome(true);
		assertEquals(View.VISIBLE, home.findViewById(2131296418).getVisibility());
		int bar = home.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The platform's status_bar_height dimen must equal this view's layout height.
		assertEquals(home.getResources().getDimensionPixelSize(bar), home.findViewById(2131297042).getLayoutParams().height);
		assertTrue(new File(Airport_Main_Screen.albumPath).isDirectory());
		assertFalse(Airport_Main_Screen.ignoreResult || Airport_FirstEditing_Screen.isLaunchingScreen || Airport_SecondEditing_Screen.isProcessing);

		// Assets are unpacked after start, so the main looper is idled 500 ms before the folders
		// are checked for files.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		File data = new File(home.getFilesDir(), "AerportAssetsData");
		for (String folder : new String[] {"Sticker", "typeface", "filter_effect"}) {
			assertTrue(folder, new File(data, folder).list().length > 0);
		}
	}

	@Test
	public void myCreationsOpens() {
		startHome(true);
		home.findViewById(2131296448).performClick();
		assertEquals(Airport_MyCreate_Screen.class.getName(), next().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeBackRatesFirstThenExits() {
		startHome(true);
		SharedPreferences prefs = home.getSharedPreferences("app_rater", 0);
		home.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(home.isFinishing());
		// The count reads 2 after the first back and 3 after the second. The dialog shows on the
		// first back, and the second back exits.
		assertEquals(2, prefs.getInt("total_launch_count", 0));

		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertEquals(3, prefs.getInt("total_launch_count", 0));
	}

	@Test
	public void rateRuleFifthLaunchAfterADayRatesAgain() {
		startHome(true);
		home.getSharedPreferences("app_rater", 0).edit().putInt("total_launch_count", 5)
				.putLong("launch_date_time", System.currentTimeMillis() - 25 * 3600000L).commit();
		home.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void rateRuleAboveFiveExits() {
		startHome(true);
		// A count of 6 skips the dialog and exits.
		home.getSharedPreferences("app_rater", 0).edit().putInt("total_launch_count", 6).commit();
		home.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(home.isFinishing());
	}

	@Test
	public void rateRuleDoNotShowAgainExits() {
		startHome(true);
		home.getSharedPreferences("app_rater", 0).edit().putBoolean("do_not_show_again", true).commit();
		home.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(home.isFinishing());
	}
}
