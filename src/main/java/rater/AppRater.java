/*
 * Static rating counters plus a dialog builder; showRateDialog offers either opening the app's
 * store listing or closing.
 */
package rater;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.garnerex.airportphotobackgroundedt.R;

/** The rate dialog and the counters the main screen's back press keeps. */
public final class AppRater {
    public static Activity hostActivity;
    public static int totalLaunchCount;
    public static int rateCount;
    public static long launchDateTime;
    public static int launchCount = 0;

    public static void showRateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setMessage("If you enjoy this app, please take a moment to rate it.");
        // The listing address ends with this app's package name and is opened through an
        // ACTION_VIEW intent.
        builder.setPositiveButton("Rate", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()))));
        // Later only dismisses; neither button touches the counters.
        builder.setNegativeButton("Later", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
