/*
 * Checks what the home screen does when tapping a view, found by raw id, asks for
 * POST_NOTIFICATIONS and the answer is a denial. refuseOnCamera reads the request Robolectric
 * recorded and sends a denial back through onRequestPermissionsResult with the same request code.
 * Without the rationale flag the screen shows a non-cancelable dialog whose positive button opens
 * the app details settings in a new task, and no image capture is started. With the rationale flag
 * the screen only shows a toast and no dialog.
 */
package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PermissionTest extends HomeTestBase {
	/** Taps camera without the permission and answers the request with a refusal. */
	void refuseOnCamera() {
		home.findViewById(2131296441).performClick();
		PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
		assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
		// Reuses the recorded request code so the result matches the pending request. One DENIED
		// entry answers the single permission that was requested.
		home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
	}

	@Test
	public void permissionRefusedOffersSettings() {
		// Not granted, so the tap has to request the permission first.
		startHome(false);
		refuseOnCamera();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Please allow the permission or you can't use this application",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent settings = next();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.garnerex.airportphotobackgroundedt", settings.getDataString());
		// Masks only FLAG_ACTIVITY_NEW_TASK, so other flags on the settings intent do not break
		// the check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		// Drains every remaining started intent, and none may be an image capture, so a denial
		// never goes on to taking a photo.
		for (Intent started = next(); started != null; started = next()) {
			assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
		}
	}

	@Test
	public void rationaleShowsToast() {
		startHome(false);
		// With the rationale flag set, the screen takes the toast branch and never builds the
		// settings dialog.
		shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS", true);
		refuseOnCamera();
		assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
