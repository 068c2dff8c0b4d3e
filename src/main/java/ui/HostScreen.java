/*
 * Base activity that sends every back press to its own dispatcher, built with finish as the
 * fallback.
 */
package ui;

import androidx.appcompat.app.AppCompatActivity;

import app.backpress.OnBackPressedDispatcher;

/** Base activity of the screens: back presses go to the project's own dispatcher. */
public class HostScreen extends AppCompatActivity {
    /**
     * this::finish runs when no enabled callback claims the press, which the fallback test checks.
     */
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this::finish);

    public OnBackPressedDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        getBackDispatcher().onBackPressed();
    }
}
