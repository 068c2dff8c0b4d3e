/*
 * Routes a back press or system back gesture to the most recently added enabled callback, and
 * then, by that callback's kind, to a handler for one screen. Depending on the screen, the handler
 * closes an open tool panel, asks for confirmation in a styled dialog, sets a result and finishes,
 * or runs the rating flow. If no callback is enabled, the fallback Runnable runs instead.
 * Callbacks enter through addCallback or addCancellableCallback, which append them to a deque,
 * attach a cancellable and give each callback a reference to updateEnabledCallbacks. That method
 * works out whether any callback is enabled. On Android 13 and later, when that answer changes, it
 * registers or unregisters the platform OnBackInvokedCallback, which the constructor builds once;
 * this class never assigns invokedDispatcher itself.
 */
package app.backpress;

import androidx.appcompat.app.AlertDialog;
import app.airport.cutout.BackPressCallback;
import cutout.InterstitialDismissCallback;
import deque.CallbackDeque;
import app.dialogs.ActionClickListener;
import editor.EditorHost;
import rater.AppRater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.garnerex.airportphotobackgroundedt.Airport_Background_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Blur_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_ClrSplash_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Crop_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_EchoImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FreeHandCut_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_OverlayImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Preview_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Privacy_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_SecondEditing_Screen;
import com.garnerex.airportphotobackgroundedt.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class OnBackPressedDispatcher {
    /**
     * Runs when the deque holds no enabled callback, which includes an empty deque, so back then
     * behaves as the host would without interception.
     */
    public final Runnable fallbackOnBackPressed;
    /**
     * Holds callbacks in the order they were added; onBackPressed walks it from the tail and
     * updateEnabledCallbacks from the head.
     */
    public final CallbackDeque onBackPressedCallbacks;
    /**
     * Cleared at the start of every onBackPressed; nothing in this class sets it to a callback.
     */
    public BackPressCallback currentCallback;
    /**
     * The platform dispatcher used by setBackInvokedCallbackEnabled; while it is null,
     * registration and unregistration are both skipped.
     */
    public OnBackInvokedDispatcher invokedDispatcher;
    /**
     * Built in the constructor on Android 13 and later and left null on older versions, so
     * setBackInvokedCallbackEnabled does nothing there.
     */
    public OnBackInvokedCallback onBackInvokedCallback;
    /**
     * Records whether onBackInvokedCallback is registered right now, so register and unregister
     * run once per change and never twice in a row.
     */
    public boolean registered;
    /**
     * The result of the last updateEnabledCallbacks: true when at least one callback in the deque
     * was enabled; the next update compares against it to detect a change.
     */
    public boolean enabled;

    /**
     * Builds the platform callback but does not register it; registration waits until
     * updateEnabledCallbacks sees an enabled callback and invokedDispatcher has been set.
     */
    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
        this.onBackPressedCallbacks = new CallbackDeque();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On Android 14 the factory receives two BackInvokedLambda and two
                // BackInvokedCallbackLambda instances bound to this dispatcher, told apart by the
                // indexes 0 and 1.
                OnBackInvokedCallback animationCallback = Api34Impl.INSTANCE.createCallback(new BackInvokedLambda(this, 0), new BackInvokedLambda(this, 1),
                        new BackInvokedCallbackLambda(this, 0), new BackInvokedCallbackLambda(this, 1));
                this.onBackInvokedCallback = animationCallback;
                return;
            } else {
                // On Android 13 the factory receives a single lambda, with index 2.
                OnBackInvokedCallback onBackInvokedCallback = Api33Impl.INSTANCE.createCallback(new BackInvokedCallbackLambda(this, 2));
                this.onBackInvokedCallback = onBackInvokedCallback;
                return;
            }
        }
    }

    /**
     * Does the same work as addCancellableCallback but discards the returned cancellable.
     */
    public final void addCallback(final BackPressCallback onBackPressedCallback) {
        addCancellableCallback(onBackPressedCallback);
    }

    /**
     * Appends the callback so it becomes the first candidate for the next back press, attaches a
     * cancellable, refreshes the enabled state, and only after that installs the hook for enabled
     * changes.
     */
    public final OnBackPressedCancellable addCancellableCallback(final BackPressCallback onBackPressedCallback) {
        this.onBackPressedCallbacks.addLast(onBackPressedCallback);
        OnBackPressedCancellable cancellable = new OnBackPressedCancellable(this, onBackPressedCallback);
        // The cancellable is stored in the callback's listeners as well as returned, so the
        // callback can reach it too.
        onBackPressedCallback.listeners.add(cancellable);
        // Runs before the hook is installed, so an already enabled callback counts at once; for
        // example, adding the first enabled callback flips enabled from false to true and, on
        // Android 13 and later, registers the platform callback.
        updateEnabledCallbacks();
        // Points the callback at updateEnabledCallbacks, so a change to its enabled flag can make
        // the dispatcher recount; the string arguments name that method and its signature.
        onBackPressedCallback.enabledChangedCallback = new EnabledCallbacksReference(0, this, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 1);
        return cancellable;
    }

    /**
     * Chooses the handling callback, then switches on callback.kind. Every case returns, so the
     * fallback at the end runs only when no enabled callback was found.
     */
    public final void onBackPressed() {
        CallbackDeque callbacks = this.onBackPressedCallbacks;
        // The most recently added enabled callback handles the back press.
        ListIterator iterator = callbacks.listIterator(callbacks.size);
        Object lastEnabled = null;
        while (iterator.hasPrevious()) {
            Object element = iterator.previous();
            if (((BackPressCallback) element).enabled) {
                lastEnabled = element;
                break;
            }
        }
        BackPressCallback callback = (BackPressCallback) lastEnabled;
        // Reset before dispatch, whichever branch follows.
        this.currentCallback = null;
        if (callback != null) {
            // Each kind from 0 to 13 stands for one screen type, and payload is cast to that type,
            // so a payload of another type throws ClassCastException; every other kind falls to
            // default, which treats payload as an EditorHost.
            switch (callback.kind) {
                case 0: {
                    // Leaves at once with result code 0, Activity.RESULT_CANCELED, and an empty
                    // Intent, without asking for confirmation.
                    Airport_Background_Screen screen = (Airport_Background_Screen) callback.payload;
                    Intent intent = new Intent();
                    screen.setResult(0, intent);
                    screen.finish();
                    return;
                }
                case 1: {
                    // The first back press only closes the open overlay panel and sets both tool
                    // icons to off; a back press with the panel already hidden shows the discard
                    // dialog instead. The panel state lives in static fields of the screen class.
                    if (Airport_Blur_Screen.binding.overlayPanel.getVisibility() == View.VISIBLE) {
                        Airport_Blur_Screen.panelOpen = false;
                        Airport_Blur_Screen.binding.overlayPanel.setVisibility(View.GONE);
                        Airport_Blur_Screen.binding.blurButton.setImageResource(R.drawable.blur_tool_off);
                        Airport_Blur_Screen.binding.eraseButton.setImageResource(R.drawable.blur_erase_off);
                        return;
                    }
                    // The Yes and No clicks are handled by ActionClickListener, built with mode 4
                    // and this callback, so what each button does is decided there.
                    ActionClickListener listener = new ActionClickListener(4, callback);
                    Airport_Blur_Screen screen = (Airport_Blur_Screen) callback.payload;
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.AlertDialogTheme);
                    builder.setMessage("Do you want to go back without edit photo?");
                    builder.setPositiveButton("Yes", listener);
                    builder.setNegativeButton("No", listener);
                    // show() comes before the lookups below because the dialog builds its message
                    // view and buttons only when shown; calling getButton before show returns
                    // null.
                    AlertDialog dialog = builder.show();
                    TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                    TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    // The typeface is loaded from assets each time this dialog appears; the
                    // message and both buttons get it at 16sp, and both buttons turn dark_blue.
                    Typeface typeface = Typeface.createFromAsset(screen.getAssets(), "Poppins-Regular.ttf");
                    messageView.setTextSize(16.0F);
                    negativeButton.setTextSize(16.0F);
                    positiveButton.setTextSize(16.0F);
                    messageView.setTypeface(typeface);
                    negativeButton.setTypeface(typeface);
                    positiveButton.setTypeface(typeface);
                    positiveButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    negativeButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    return;
                }
                case 2: {
                    // The same two-step pattern: an open panel is closed first and the brush icon
                    // set to off, and only a back press with the panel hidden asks for
                    // confirmation, with listener mode 6.
                    if (Airport_ClrSplash_Screen.viewBinding.panel.getVisibility() == View.VISIBLE) {
                        Airport_ClrSplash_Screen.panelOpen = false;
                        Airport_ClrSplash_Screen.viewBinding.brushButton.setImageResource(R.drawable.clr_brush_off);
                        Airport_ClrSplash_Screen.viewBinding.panel.setVisibility(View.GONE);
                        return;
                    }
                    ActionClickListener listener = new ActionClickListener(6, callback);
                    Airport_ClrSplash_Screen screen = (Airport_ClrSplash_Screen) callback.payload;
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.AlertDialogTheme);
                    builder.setMessage("Do you want to go back without edit photo?");
                    builder.setPositiveButton("Yes", listener);
                    builder.setNegativeButton("No", listener);
                    AlertDialog dialog = builder.show();
                    TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                    TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    Typeface typeface = Typeface.createFromAsset(screen.getAssets(), "Poppins-Regular.ttf");
                    messageView.setTextSize(16.0F);
                    negativeButton.setTextSize(16.0F);
                    positiveButton.setTextSize(16.0F);
                    messageView.setTypeface(typeface);
                    negativeButton.setTypeface(typeface);
                    positiveButton.setTypeface(typeface);
                    positiveButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    negativeButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    return;
                }
                case 3: {
                    // Leaves at once with a cancelled result, without confirmation.
                    Airport_Crop_Screen screen = (Airport_Crop_Screen) callback.payload;
                    Intent intent = new Intent();
                    screen.setResult(0, intent);
                    screen.finish();
                    return;
                }
                case 4: {
                    Airport_EchoImg_Screen screen = (Airport_EchoImg_Screen) callback.payload;
                    // A visible toolbar scroll is hidden and the toggle button gets back its icon
                    // and a transparent background. Otherwise the static bitmap and
                    // awaitingEraseResult are cleared before the screen finishes with result 0,
                    // since static fields outlive the finished activity.
                    if (screen.toolbarScroll.getVisibility() == View.VISIBLE) {
                        screen.toggleButton.setImageResource(R.drawable.long_press_2);
                        screen.toggleButton.setBackgroundColor(0);
                        screen.toolbarScroll.setVisibility(View.GONE);
                        return;
                    }
                    Airport_EchoImg_Screen.currentBitmap = null;
                    Airport_EchoImg_Screen.awaitingEraseResult = false;
                    Intent result = new Intent();
                    screen.setResult(0, result);
                    screen.finish();
                    return;
                }
                case 5: {
                    Airport_EraseImg_Screen screen = (Airport_EraseImg_Screen) callback.payload;
                    // If any of the three tool layouts is visible, the move button is clicked from
                    // code, and the erase, offset, adjust and restore buttons are all set inactive
                    // with off icons. All three layouts are then hidden; restore has no layout of
                    // its own here. Otherwise the dialog opens with mode 8.
                    if (screen.binding.brushSizeLayout.getVisibility() == View.VISIBLE || screen.binding.offsetLayout.getVisibility() == View.VISIBLE || screen.binding.adjustLayout.getVisibility() == View.VISIBLE) {
                        screen.binding.moveButton.callOnClick();
                        screen.binding.eraseButton.setActivated(false);
                        screen.binding.eraseButton.setImageResource(R.drawable.tool_erase_off);
                        screen.binding.brushSizeLayout.setVisibility(View.GONE);
                        screen.binding.offsetButton.setActivated(false);
                        screen.binding.offsetButton.setImageResource(R.drawable.tool_offset_off);
                        screen.binding.offsetLayout.setVisibility(View.GONE);
                        screen.binding.adjustButton.setActivated(false);
                        screen.binding.adjustButton.setImageResource(R.drawable.tool_adjust_off);
                        screen.binding.adjustLayout.setVisibility(View.GONE);
                        screen.binding.restoreButton.setActivated(false);
                        screen.binding.restoreButton.setImageResource(R.drawable.tool_restore_off);
                        return;
                    }
                    ActionClickListener listener = new ActionClickListener(8, callback);
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.AlertDialogTheme);
                    builder.setMessage("Do you want to go back without erase photo?");
                    builder.setPositiveButton("Yes", listener);
                    builder.setNegativeButton("No", listener);
                    AlertDialog dialog = builder.show();
                    TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                    TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    Typeface typeface = Typeface.createFromAsset(screen.getAssets(), "Poppins-Regular.ttf");
                    messageView.setTextSize(16.0F);
                    negativeButton.setTextSize(16.0F);
                    positiveButton.setTextSize(16.0F);
                    messageView.setTypeface(typeface);
                    negativeButton.setTypeface(typeface);
                    positiveButton.setTypeface(typeface);
                    positiveButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    negativeButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    return;
                }
                case 6: {
                    Airport_FirstEditing_Screen screen = (Airport_FirstEditing_Screen) callback.payload;
                    // clearEditingState runs on every back press, before the panel check, so it
                    // applies whether this press closes panels or opens the dialog.
                    screen.clearEditingState();
                    // If any of the four panels is visible, all four are hidden, their open flags
                    // cleared and their buttons given their default icons in one press; only when
                    // none is visible does the dialog open, with listener mode 9.
                    if (Airport_FirstEditing_Screen.binding.adjustPanel.getVisibility() == View.VISIBLE || Airport_FirstEditing_Screen.binding.stickerPanel.getVisibility() == View.VISIBLE || Airport_FirstEditing_Screen.binding.effectPanel.getVisibility() == View.VISIBLE || Airport_FirstEditing_Screen.binding.textOptionsPanel.getVisibility() == View.VISIBLE) {
                        screen.isAdjustPanelOpen = false;
                        Airport_FirstEditing_Screen.binding.adjustPanel.setVisibility(View.GONE);
                        Airport_FirstEditing_Screen.binding.adjustButton.setImageResource(R.drawable.icon_text);
                        screen.isStickerPanelOpen = false;
                        Airport_FirstEditing_Screen.binding.stickerPanel.setVisibility(View.GONE);
                        Airport_FirstEditing_Screen.binding.stickerButton.setImageResource(R.drawable.icon_sticker);
                        Airport_FirstEditing_Screen.binding.effectPanel.setVisibility(View.GONE);
                        Airport_FirstEditing_Screen.binding.effectButton.setImageResource(R.drawable.icon_magic);
                        Airport_FirstEditing_Screen.isEffectPanelOpen = false;
                        Airport_FirstEditing_Screen.binding.textOptionsPanel.setVisibility(View.GONE);
                        Airport_FirstEditing_Screen.binding.textButton.setImageResource(R.drawable.icon_adjust);
                        return;
                    }
                    ActionClickListener listener = new ActionClickListener(9, callback);
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.AlertDialogTheme);
                    builder.setMessage("Do you want to discard currently work ?");
                    builder.setPositiveButton("YES", listener);
                    builder.setNegativeButton("NO", listener);
                    AlertDialog dialog = builder.show();
                    TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                    TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    Typeface typeface = Typeface.createFromAsset(screen.getAssets(), "Poppins-Regular.ttf");
                    messageView.setTextSize(16.0F);
                    negativeButton.setTextSize(16.0F);
                    positiveButton.setTextSize(16.0F);
                    messageView.setTypeface(typeface);
                    negativeButton.setTypeface(typeface);
                    positiveButton.setTypeface(typeface);
                    positiveButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    negativeButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    return;
                }
                case 7: {
                    // There is no panel check here, so every back press asks for confirmation,
                    // with listener mode 10.
                    ActionClickListener listener = new ActionClickListener(10, callback);
                    Airport_FreeHandCut_Screen screen = (Airport_FreeHandCut_Screen) callback.payload;
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.AlertDialogTheme);
                    builder.setMessage("Do you want to go back without crop photo?");
                    builder.setPositiveButton("YES", listener);
                    builder.setNegativeButton("NO", listener);
                    AlertDialog dialog = builder.show();
                    TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                    TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    Typeface typeface = Typeface.createFromAsset(screen.getAssets(), "Poppins-Regular.ttf");
                    messageView.setTextSize(16.0F);
                    negativeButton.setTextSize(16.0F);
                    positiveButton.setTextSize(16.0F);
                    messageView.setTypeface(typeface);
                    negativeButton.setTypeface(typeface);
                    positiveButton.setTypeface(typeface);
                    positiveButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    negativeButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    return;
                }
                case 8: {
                    // Runs the rating flow. Counters are read from the "app_rater" preferences
                    // into static AppRater fields, with 1 as the default for missing counts.
                    Airport_Main_Screen screen = (Airport_Main_Screen) callback.payload;
                    AppRater.hostActivity = screen;
                    SharedPreferences prefs = screen.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    AppRater.totalLaunchCount = prefs.getInt("total_launch_count", 1);
                    prefs.getInt("never_count", 1);
                    AppRater.rateCount = prefs.getInt("rate_count", 1);
                    // Once "do_not_show_again" is set, back exits with no dialog and no commit.
                    if (prefs.getBoolean("do_not_show_again", false)) {
                        Airport_Main_Screen.exitRequested = true;
                        screen.finishAffinity();
                        return;
                    }
                    // The first launch time is written only while the stored value is still 0; the
                    // write is saved by one of the commits below.
                    if (prefs.getLong("first_launch_date_time", 0L) == 0L) {
                        editor.putLong("first_launch_date_time", System.currentTimeMillis());
                    }
                    AppRater.launchDateTime = prefs.getLong("launch_date_time", 0L);
                    // 86400000 ms is 24 hours. Once a day has passed since the stored launch time
                    // and AppRater.launchCount is at most 5, the stored time moves to now and
                    // launchCount goes up by one; launchCount is not read from preferences here.
                    if (System.currentTimeMillis() >= AppRater.launchDateTime + 86400000L) {
                        if (AppRater.launchCount <= 5) {
                            long millis = System.currentTimeMillis();
                            editor.putLong("launch_date_time", millis);
                            AppRater.launchCount++;
                        }
                    }
                    // With 5 or fewer stored launches, the stored count goes up by one and is
                    // committed. The dialog shows when the count read was 1, or when a day has
                    // passed since launchDateTime as read before the update above; otherwise, and
                    // whenever the count is above 5, the app exits with exitRequested set.
                    // Example: a stored count of 3 and a last launch 2 hours ago writes 4, meets
                    // neither condition, and exits.
                    if (AppRater.totalLaunchCount <= 5) {
                        if (editor != null) {
                            editor.putInt("total_launch_count", AppRater.totalLaunchCount + 1);
                            editor.commit();
                        }
                        if (AppRater.totalLaunchCount == 1) {
                            AppRater.showRateDialog(AppRater.hostActivity);
                        } else if (System.currentTimeMillis() >= AppRater.launchDateTime + 86400000L) {
                            AppRater.showRateDialog(AppRater.hostActivity);
                        } else {
                            Airport_Main_Screen.exitRequested = true;
                            screen.finishAffinity();
                        }
                    } else {
                        Airport_Main_Screen.exitRequested = true;
                        screen.finishAffinity();
                    }
                    // This commit also saves the first-launch and launch-time writes on the branch
                    // where the count is not updated.
                    editor.commit();
                    return;
                }
                case 9: {
                    Airport_MyCreate_Screen screen = (Airport_MyCreate_Screen) callback.payload;
                    // A visible delete button marks selection mode, and back leaves that mode.
                    // selectedStates is rebuilt with one false per photo path, but it is left
                    // unchanged when there are no paths. The adapter is then refreshed, the select
                    // button shown, and the delete button and select-all icon hidden.
                    if (screen.binding.deleteButton.getVisibility() == View.VISIBLE) {
                        if (screen.photoPaths.size() > 0) {
                            screen.selectedStates.clear();
                            screen.selectedStates = new ArrayList<>();
                            for (int index = 0; index < screen.photoPaths.size(); index++) {
                                screen.selectedStates.add(Boolean.FALSE);
                            }
                        }
                        screen.selectionActive = false;
                        screen.allSelected = false;
                        screen.binding.selectAllIcon.setImageResource(R.drawable.tick_multiicon_z);
                        screen.photoAdapter.notifyDataSetChanged();
                        screen.binding.selectButton.setVisibility(View.VISIBLE);
                        screen.binding.deleteButton.setVisibility(View.GONE);
                        screen.binding.selectAllIcon.setVisibility(View.GONE);
                    } else {
                        // Leaving this screen opens the main screen explicitly before finishing.
                        // The interstitial is shown only when an interstitial ad object exists.
                        screen.startActivity(new Intent(screen, Airport_Main_Screen.class));
                        if (screen.interstitialAd != null) {
                            screen.interstitialAd.show(screen);
                            // The dismiss callback is attached after show(), with this screen and
                            // mode 1.
                            screen.interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(screen, 1));
                        }
                        // finish runs straight after show, without waiting for the interstitial to
                        // be dismissed.
                        screen.finish();
                    }
                    return;
                }
                case 10: {
                    // Leaves at once with a cancelled result and an empty Intent, without
                    // confirmation.
                    Airport_OverlayImg_Screen screen = (Airport_OverlayImg_Screen) callback.payload;
                    Intent result = new Intent();
                    screen.setResult(0, result);
                    screen.finish();
                    return;
                }
                case 11: {
                    // Opens the creations screen and then finishes, so back from the preview leads
                    // there.
                    Airport_Preview_Screen screen = (Airport_Preview_Screen) callback.payload;
                    screen.startActivity(new Intent(screen, Airport_MyCreate_Screen.class));
                    screen.finish();
                    return;
                }
                case 12: {
                    // Only finishes; nothing is set as a result.
                    Airport_Privacy_Screen screen = (Airport_Privacy_Screen) callback.payload;
                    screen.finish();
                    return;
                }
                case 13: {
                    // There is no panel check, so every back press asks for confirmation, with
                    // listener mode 14.
                    ActionClickListener listener = new ActionClickListener(14, callback);
                    Airport_SecondEditing_Screen screen = (Airport_SecondEditing_Screen) callback.payload;
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.AlertDialogTheme);
                    builder.setMessage("Do you want to exit without saving work ?");
                    builder.setPositiveButton("YES", listener);
                    builder.setNegativeButton("No", listener);
                    AlertDialog dialog = builder.show();
                    TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                    TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    Typeface typeface = Typeface.createFromAsset(screen.getAssets(), "Poppins-Regular.ttf");
                    messageView.setTextSize(16.0F);
                    negativeButton.setTextSize(16.0F);
                    positiveButton.setTextSize(16.0F);
                    messageView.setTypeface(typeface);
                    negativeButton.setTypeface(typeface);
                    positiveButton.setTypeface(typeface);
                    positiveButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    negativeButton.setTextColor(screen.getResources().getColor(R.color.dark_blue));
                    return;
                }
                default: {
                    // setPanelOpen(true) is always called first. Then, if the host's enabled flag
                    // is set, the panel is closed; otherwise the press goes on to the controller's
                    // onBackPressed.
                    EditorHost editorHost = (EditorHost) callback.payload;
                    editorHost.setPanelOpen(true);
                    if (editorHost.host.enabled) {
                        editorHost.closePanel();
                    } else {
                        editorHost.controller.onBackPressed();
                    }
                    return;
                }
            }
        }
        // Runs only when the search above found no enabled callback.
        this.fallbackOnBackPressed.run();
    }

    /**
     * Registers at priority 0, OnBackInvokedDispatcher.PRIORITY_DEFAULT, only on a change from
     * false to true, and unregisters only on a change from true to false, so repeated calls with
     * the same value do nothing. If the dispatcher or the callback is null, nothing happens and
     * registered keeps its value.
     */
    public final void setBackInvokedCallbackEnabled(final boolean enabled) {
        OnBackInvokedDispatcher dispatcher = this.invokedDispatcher;
        OnBackInvokedCallback callback = this.onBackInvokedCallback;
        if (dispatcher != null && callback != null) {
            Api33Impl api33Impl = Api33Impl.INSTANCE;
            if (enabled && !this.registered) {
                api33Impl.register(dispatcher, 0, callback);
                this.registered = true;
            } else if (!enabled && this.registered) {
                api33Impl.unregister(dispatcher, callback);
                this.registered = false;
            }
        }
    }

    /**
     * Recounts the enabled state: it scans the deque from the head and stops at the first enabled
     * callback. An empty deque skips the scan and gives false. For example, disabling the only
     * enabled callback changes the state from true to false and unregisters the platform callback.
     */
    public final void updateEnabledCallbacks() {
        boolean previousState = this.enabled;
        CallbackDeque callbackDeque = this.onBackPressedCallbacks;
        boolean hasEnabled = false;
        if (!(callbackDeque != null && callbackDeque.isEmpty())) {
            Iterator iterator = callbackDeque.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else {
                    Object element = iterator.next();
                    if (((BackPressCallback) element).enabled) {
                        hasEnabled = true;
                        break;
                    }
                }
            }
        }
        this.enabled = hasEnabled;
        // Comparing with previousState means setBackInvokedCallbackEnabled runs only when the
        // answer actually changes, and only on Android 13 or later, where the platform callback
        // exists.
        if (hasEnabled != previousState && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setBackInvokedCallbackEnabled(this.enabled);
        }
    }
}
