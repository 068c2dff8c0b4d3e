/*
 * Checks the three entries of the home screen's popup menu. Share starts a chooser around a
 * plain-text send intent, rate shows a dialog whose positive button opens the store page, and
 * privacy starts Airport_Privacy_Screen, which loads a bundled HTML page. openMenu runs before
 * each test, so every test starts with the popup open. tapItem clicks an entry inside the popup's
 * content view and requires that the popup closes.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MenuTest extends HomeTestBase {
	/**
	 * The store page expected both at the end of the shared text and as the data of the rate
	 * intent.
	 */
	static final String STORE = "http://play.google.com/store/apps/details?id=com.garnerex.airportphotobackgroundedt";

	@Before
	public void openMenu() {
		startHome(true);
		// The view is looked up by its raw resource id, and the assertion below confirms that the
		// click opened home.popupMenu.
		home.findViewById(2131296904).performClick();
		assertTrue(home.popupMenu.isShowing());
	}

	void tapItem(int id) {
		// Entries live in the popup's own content view, not in the activity layout, so they are
		// looked up there.
		home.popupMenu.getContentView().findViewById(id).performClick();
		assertFalse(home.popupMenu.isShowing());
	}

	@Test
	public void menuShareSendsTheStoreLink() {
		tapItem(2131296288);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser carries the real send intent in EXTRA_INTENT, so the action, type and text
		// are checked on that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Add airport background to your favorite photos using this amazing app "
				+ home.getString(R.string.app_name) + ". Click on the link to download now " + STORE,
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuRateOpensTheStore() {
		tapItem(2131296280);
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The store intent is started only once the click has been handled on the main looper, so
		// queued work must run before next() can see it.
		ShadowLooper.idleMainLooper();
		Intent store = next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
	}

	@Test
	public void menuPrivacyLoadsThePolicy() {
		tapItem(2131297065);
		Intent open = next();
		assertEquals(Airport_Privacy_Screen.class.getName(), open.getComponent().getClassName());
		// The privacy screen is built from the captured intent, so it opens exactly as the menu
		// started it.
		Airport_Privacy_Screen privacy = Robolectric.buildActivity(Airport_Privacy_Screen.class, open).setup().get();
		WebView page = privacy.findViewById(R.id.webView);
		assertEquals("file:///android_asset/JIT_privacypolicy.html", shadowOf(page).getLastLoadedUrl());
	}
}
