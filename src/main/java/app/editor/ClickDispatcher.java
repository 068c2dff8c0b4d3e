/*
 * Routes clicks for many unrelated views through one listener. kind picks a branch in onClick, and
 * target is cast to the type that branch expects, so pairing a kind with the wrong target throws
 * ClassCastException at click time. Kind 1 drives the erase editor's toolbar: its tool buttons
 * form a mutually exclusive group through their activated state and reconfigure the EraseView's
 * paint, while undo and redo move entries between two lists. The other kinds reset sliders, toggle
 * gallery selections, forward dialog button messages, dismiss, flip a calendar selector or
 * collapse a toolbar. Each branch ends with a return, and the class keeps no state beyond its two
 * final fields.
 */
package app.editor;

import app.airport.cutout.DeferredTaskRunnable;
import app.airport.cutout.EraseView;
import app.airport.cutout.GridItemHolder;
import app.airport.cutout.ThumbnailAdapter;
import app.dialogs.ActionClickListener;

import actions.Dismissable;
import androidx.appcompat.app.AlertDialog;
import alert.DialogButtons;
import bindings.EditorViewBindings;
import labels.ProgressLabelFormatter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.garnerex.airportphotobackgroundedt.Airport_EchoImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;
import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;
import com.garnerex.airportphotobackgroundedt.R;
import com.google.android.material.datepicker.MaterialCalendar;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 closes a ScreenHolder's activity, 1 handles the erase
     * toolbar, 2 resets sliders, 3 handles a grid tile, 4 a gallery checkbox, 5 the calendar, 6
     * dialog buttons and 7 dismisses. Any other value collapses a toolbar.
     */
    public final int kind;
    /**
     * The object the branch acts on. Its required type is fixed by kind, for example
     * Airport_EraseImg_Screen for 1, ThumbnailAdapter for 4 and DialogButtons for 6.
     */
    public final Object target;

    /**
     * Nothing is validated here; whether kind and target fit together is only checked by the casts
     * in onClick.
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // closeReason is set before finish() so the value is already in place while the
            // activity finishes.
            case 0:
                ((ScreenHolder) this.target).closeReason = 2;
                ((ScreenHolder) this.target).activity.finish();
                return;
            // The throttle applies only while actionStarted is true, so a click while it is false
            // always passes. Every accepted click refreshes the timestamp and sets actionStarted,
            // even one on a view that no branch below matches.
            case 1:
                // Ignore clicks that follow the previous one within 500 ms.
                if (SystemClock.elapsedRealtime() - ((Airport_EraseImg_Screen) this.target).lastActionTime < 500 && ((Airport_EraseImg_Screen) this.target).actionStarted) {
                    // A dropped click leaves lastActionTime unchanged, so the window is measured
                    // from the last accepted click. Example: accepted at 1000 ms, a click at 1300
                    // ms is dropped (300 < 500), and a click at 1600 ms passes (600 ≥ 500).
                    return;
                }
                ((Airport_EraseImg_Screen) this.target).lastActionTime = SystemClock.elapsedRealtime();
                ((Airport_EraseImg_Screen) this.target).actionStarted = true;
                // Each button is matched by identity against the binding's views in a fixed order.
                // The first match handles the click and returns.
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).backButton) {
                    ((Airport_EraseImg_Screen) this.target).getBackDispatcher().onBackPressed();
                    // Back is delegated to the screen's back dispatcher instead of closing the
                    // screen directly.
                    return;
                }
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).undoButton) {
                    EraseView eraseView = ((Airport_EraseImg_Screen) this.target).eraseView;
                    // An empty undo stack changes nothing, but the button states below are still
                    // refreshed.
                    if (!eraseView.screen.undoStack.isEmpty()) {
                        Airport_EraseImg_Screen eraseScreen = eraseView.screen;
                        // The newest undo entry moves to the top of the redo stack, then the mask
                        // is redrawn and a repaint is scheduled. Example: undo 3 and redo 0 become
                        // undo 2 and redo 1.
                        eraseScreen.redoStack.add(eraseScreen.undoStack.remove(eraseScreen.undoStack.size() - 1));
                        eraseView.redrawMask();
                        eraseView.invalidate();
                    }
                    // The entries above move between eraseView.screen's stacks, while the buttons
                    // are refreshed from eraseView.editorScreen's stacks. A non-empty stack gives
                    // an enabled button tinted text_primary; an empty one gives a disabled button
                    // tinted black. This refresh runs on every undo click, even when nothing
                    // moved.
                    Airport_EraseImg_Screen hostScreen = eraseView.editorScreen;
                    ((ImageView) ((EditorViewBindings) hostScreen.binding).undoButton).setEnabled(!hostScreen.undoStack.isEmpty());
                    ((ImageView) ((EditorViewBindings) hostScreen.binding).redoButton).setEnabled(!hostScreen.redoStack.isEmpty());
                    ((ImageView) ((EditorViewBindings) hostScreen.binding).undoButton).setColorFilter(eraseView.getResources().getColor(!hostScreen.undoStack.isEmpty() ? R.color.text_primary : R.color.black), PorterDuff.Mode.SRC_IN);
                    ((ImageView) ((EditorViewBindings) hostScreen.binding).redoButton).setColorFilter(eraseView.getResources().getColor(hostScreen.redoStack.isEmpty() ? R.color.black : R.color.text_primary), PorterDuff.Mode.SRC_IN);
                    return;
                }
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).redoButton) {
                    EraseView eraseView = ((Airport_EraseImg_Screen) this.target).eraseView;
                    if (!eraseView.screen.redoStack.isEmpty()) {
                        Airport_EraseImg_Screen eraseScreen = eraseView.screen;
                        // Mirror of undo: the newest redo entry goes back onto the undo stack. For
                        // example, undo 2 and redo 1 become undo 3 and redo 0, and the button
                        // refresh below follows the same rules.
                        eraseScreen.undoStack.add(eraseScreen.redoStack.remove(eraseScreen.redoStack.size() - 1));
                        eraseView.redrawMask();
                        eraseView.invalidate();
                    }
                    Airport_EraseImg_Screen hostScreen = eraseView.editorScreen;
                    ((ImageView) ((EditorViewBindings) hostScreen.binding).undoButton).setEnabled(!hostScreen.undoStack.isEmpty());
                    ((ImageView) ((EditorViewBindings) hostScreen.binding).redoButton).setEnabled(!hostScreen.redoStack.isEmpty());
                    ((ImageView) ((EditorViewBindings) hostScreen.binding).undoButton).setColorFilter(eraseView.getResources().getColor(!hostScreen.undoStack.isEmpty() ? R.color.text_primary : R.color.black), PorterDuff.Mode.SRC_IN);
                    ((ImageView) ((EditorViewBindings) hostScreen.binding).redoButton).setColorFilter(eraseView.getResources().getColor(hostScreen.redoStack.isEmpty() ? R.color.black : R.color.text_primary), PorterDuff.Mode.SRC_IN);
                    return;
                }
                // Done has three exits that share one test. The result bitmap is stored in the
                // static sourceBitmap before the test, so it is replaced even when the
                // fully-erased dialog is shown instead of leaving.
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).doneButton) {
                    // This flag takes precedence over awaitingEraseResult. In both flag cases the
                    // caller gets RESULT_OK (-1) with an empty intent, and this screen finishes.
                    if (Airport_FirstEditing_Screen.isLaunchingScreen) {
                        Airport_EraseImg_Screen.sourceBitmap = ((Airport_EraseImg_Screen) this.target).resultBitmap;
                        Bitmap bitmap = ((Airport_EraseImg_Screen) this.target).resultBitmap;
                        // A new bitmap of the same width, height and config starts with every
                        // pixel zero (transparent for ARGB configs). sameAs is therefore true only
                        // when the whole result has been erased, and the user is warned instead of
                        // leaving with an empty image.
                        if (bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), ((Airport_EraseImg_Screen) this.target).resultBitmap.getHeight(), ((Airport_EraseImg_Screen) this.target).resultBitmap.getConfig()))) {
                            // The dialog is shown and the screen stays open.
                            Airport_EraseImg_Screen.showFullErasedDialog((Airport_EraseImg_Screen) this.target);
                            return;
                        } else {
                            ((Airport_EraseImg_Screen) this.target).setResult(-1, new Intent());
                            ((Airport_EraseImg_Screen) this.target).finish();
                            return;
                        }
                    }
                    // Reached only when isLaunchingScreen is false; it behaves exactly like the
                    // branch above.
                    if (Airport_EchoImg_Screen.awaitingEraseResult) {
                        Airport_EraseImg_Screen.sourceBitmap = ((Airport_EraseImg_Screen) this.target).resultBitmap;
                        Bitmap bitmap = ((Airport_EraseImg_Screen) this.target).resultBitmap;
                        if (bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), ((Airport_EraseImg_Screen) this.target).resultBitmap.getHeight(), ((Airport_EraseImg_Screen) this.target).resultBitmap.getConfig()))) {
                            Airport_EraseImg_Screen.showFullErasedDialog((Airport_EraseImg_Screen) this.target);
                            return;
                        } else {
                            ((Airport_EraseImg_Screen) this.target).setResult(-1, new Intent());
                            ((Airport_EraseImg_Screen) this.target).finish();
                            return;
                        }
                    }
                    // With neither flag set, a non-empty result opens a new
                    // Airport_FirstEditing_Screen and finishes this one instead of returning a
                    // result.
                    Airport_EraseImg_Screen.sourceBitmap = ((Airport_EraseImg_Screen) this.target).resultBitmap;
                    Bitmap bitmap = ((Airport_EraseImg_Screen) this.target).resultBitmap;
                    if (bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), ((Airport_EraseImg_Screen) this.target).resultBitmap.getHeight(), ((Airport_EraseImg_Screen) this.target).resultBitmap.getConfig()))) {
                        Airport_EraseImg_Screen.showFullErasedDialog((Airport_EraseImg_Screen) this.target);
                        return;
                    } else {
                        ((Airport_EraseImg_Screen) this.target).startActivity(new Intent((Airport_EraseImg_Screen) this.target, Airport_FirstEditing_Screen.class));
                        ((Airport_EraseImg_Screen) this.target).finish();
                        return;
                    }
                }
                // Clicking move while it is already active matches no branch and ends at the final
                // return, so move cannot be switched off on its own. Activating move turns every
                // other tool off and hides the brush, adjust and offset panels.
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton && !((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).isActivated()) {
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setActivated(true);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setImageResource(R.drawable.tool_move_on);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setActivated(false);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setImageResource(R.drawable.tool_erase_off);
                    ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).brushSizeLayout).setVisibility(View.GONE);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setActivated(false);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setImageResource(R.drawable.tool_restore_off);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setActivated(false);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setImageResource(R.drawable.tool_adjust_off);
                    ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustLayout).setVisibility(View.GONE);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setActivated(false);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setImageResource(R.drawable.tool_offset_off);
                    ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetLayout).setVisibility(View.GONE);
                    ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                    // Only the buttons and panels change here. The paint keeps whichever brush
                    // mode was last set, and maskMatrix is not recomputed.
                    return;
                }
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton) {
                    // Erase toggles. Switching it on deactivates every other tool, shows the brush
                    // panel it shares with restore, and sets the paint to color 0 with CLEAR mode
                    // and no shader, so each stroke wipes mask pixels to transparent.
                    if (!((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).isActivated()) {
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setActivated(true);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setImageResource(R.drawable.tool_erase_on);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).brushSizeLayout).setVisibility(View.VISIBLE);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setImageResource(R.drawable.tool_move_off);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setImageResource(R.drawable.tool_restore_off);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setImageResource(R.drawable.tool_adjust_off);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustLayout).setVisibility(View.GONE);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setImageResource(R.drawable.tool_offset_off);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetLayout).setVisibility(View.GONE);
                        ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                        ((Airport_EraseImg_Screen) this.target).eraseView.erasePaint.setColor(0);
                        ((Airport_EraseImg_Screen) this.target).eraseView.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        ((Airport_EraseImg_Screen) this.target).eraseView.erasePaint.setShader(null);
                        // maskMatrix becomes the inverse of imageMatrix, so view coordinates map
                        // back onto bitmap coordinates. If imageMatrix cannot be inverted,
                        // Matrix.invert returns false and maskMatrix keeps its previous value.
                        if (((Airport_EraseImg_Screen) this.target).resultBitmap != null) {
                            ((Airport_EraseImg_Screen) this.target).eraseView.imageMatrix.invert(((Airport_EraseImg_Screen) this.target).eraseView.maskMatrix);
                        }
                        ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                        return;
                    }
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setActivated(false);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setImageResource(R.drawable.tool_erase_off);
                    ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).brushSizeLayout).setVisibility(View.GONE);
                    // Switching erase off changes only the erase button and the brush panel; the
                    // paint keeps its CLEAR settings.
                    if (((Airport_EraseImg_Screen) this.target).resultBitmap != null) {
                        ((Airport_EraseImg_Screen) this.target).eraseView.imageMatrix.invert(((Airport_EraseImg_Screen) this.target).eraseView.maskMatrix);
                    }
                    ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                    return;
                }
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton) {
                    // Adjust, like offset below, only swaps panels and button states. Unlike erase
                    // and restore, it leaves the paint and maskMatrix untouched.
                    if (!((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).isActivated()) {
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setImageResource(R.drawable.tool_adjust_on);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setActivated(true);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustLayout).setVisibility(View.VISIBLE);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setImageResource(R.drawable.tool_move_off);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setImageResource(R.drawable.tool_erase_off);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).brushSizeLayout).setVisibility(View.GONE);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setImageResource(R.drawable.tool_restore_off);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setImageResource(R.drawable.tool_offset_off);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetLayout).setVisibility(View.GONE);
                        ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                        return;
                    }
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setImageResource(R.drawable.tool_adjust_off);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setActivated(false);
                    ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustLayout).setVisibility(View.GONE);
                    ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                    return;
                }
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton) {
                    // Activating offset shows offsetLayout and hides the other panels, turning
                    // every other tool's button off.
                    if (!((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).isActivated()) {
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setActivated(true);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setImageResource(R.drawable.tool_offset_on);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetLayout).setVisibility(View.VISIBLE);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setImageResource(R.drawable.tool_move_off);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setImageResource(R.drawable.tool_erase_off);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).brushSizeLayout).setVisibility(View.GONE);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setImageResource(R.drawable.tool_restore_off);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setImageResource(R.drawable.tool_adjust_off);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustLayout).setVisibility(View.GONE);
                        ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                        return;
                    }
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setActivated(false);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setImageResource(R.drawable.tool_offset_off);
                    ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetLayout).setVisibility(View.GONE);
                    ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                    // Switching offset off hides only its own panel; the other tools stay as they
                    // were.
                    return;
                }
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).resetButton) {
                    // With both stacks empty there is nothing to reset, so only a toast is shown
                    // and no dialog appears.
                    if (((Airport_EraseImg_Screen) this.target).undoStack.isEmpty() && ((Airport_EraseImg_Screen) this.target).redoStack.isEmpty()) {
                        Toast.makeText((Airport_EraseImg_Screen) this.target, "No more reset", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder((Airport_EraseImg_Screen) this.target, R.style.AlertDialogTheme);
                    alertDialogBuilder.setMessage("Do you want to reset?");
                    // The listener receives this dispatcher rather than the screen, so it reaches
                    // the screen through target, and whatever happens on confirmation runs in that
                    // listener. No has a null listener, so tapping it only closes the dialog.
                    ActionClickListener actionClickListener = new ActionClickListener(7, this);
                    alertDialogBuilder.setPositiveButton("Yes", actionClickListener);
                    alertDialogBuilder.setNegativeButton("No", null);
                    // show() builds and displays the dialog, and onClick returns without waiting
                    // for an answer.
                    alertDialogBuilder.show();
                    return;
                }
                if (view == (ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton) {
                    // Restore toggles like erase and shares its brush panel. Switching it on makes
                    // the paint draw the original photo back through a clamped BitmapShader over
                    // photo. The shader gets a copy of imageMatrix, so later changes to
                    // imageMatrix do not move it. The paint uses opaque color -1 and no xfermode,
                    // which means the default source-over mode instead of CLEAR.
                    if (!((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).isActivated()) {
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setActivated(true);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setImageResource(R.drawable.tool_restore_on);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).brushSizeLayout).setVisibility(View.VISIBLE);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).moveButton).setImageResource(R.drawable.tool_move_off);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).eraseButton).setImageResource(R.drawable.tool_erase_off);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustButton).setImageResource(R.drawable.tool_adjust_off);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).adjustLayout).setVisibility(View.GONE);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setActivated(false);
                        ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetButton).setImageResource(R.drawable.tool_offset_off);
                        ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).offsetLayout).setVisibility(View.GONE);
                        ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                        ((Airport_EraseImg_Screen) this.target).eraseView.shader = new BitmapShader(((Airport_EraseImg_Screen) this.target).eraseView.photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        ((Airport_EraseImg_Screen) this.target).eraseView.shader.setLocalMatrix(new Matrix(((Airport_EraseImg_Screen) this.target).eraseView.imageMatrix));
                        ((Airport_EraseImg_Screen) this.target).eraseView.erasePaint.setShader(((Airport_EraseImg_Screen) this.target).eraseView.shader);
                        ((Airport_EraseImg_Screen) this.target).eraseView.erasePaint.setColor(-1);
                        ((Airport_EraseImg_Screen) this.target).eraseView.erasePaint.setXfermode(null);
                        // Same inversion as in the erase branch, recomputed whenever a brush tool
                        // is switched on.
                        if (((Airport_EraseImg_Screen) this.target).resultBitmap != null) {
                            ((Airport_EraseImg_Screen) this.target).eraseView.imageMatrix.invert(((Airport_EraseImg_Screen) this.target).eraseView.maskMatrix);
                        }
                        ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                        return;
                    }
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setActivated(false);
                    ((ImageView) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).restoreButton).setImageResource(R.drawable.tool_restore_off);
                    ((LinearLayout) ((EditorViewBindings) ((Airport_EraseImg_Screen) this.target).binding).brushSizeLayout).setVisibility(View.GONE);
                    ((Airport_EraseImg_Screen) this.target).eraseView.invalidate();
                    return;
                }
                // Reached when the view matched no button, or when move was already active.
                return;
            // Restores the first editing screen's controls to fixed defaults: alpha 255 on both
            // image and slider, scale 30, rotation 200 and trans 100. binding is a static field of
            // the screen class, while alpha belongs to the target instance.
            case 2:
                ((Airport_FirstEditing_Screen) this.target).alpha = 255;
                Airport_FirstEditing_Screen.binding.mainImageView.setAlpha(255);
                Airport_FirstEditing_Screen.binding.alphaSeekBar.setProgress(((Airport_FirstEditing_Screen) this.target).alpha);
                MyPopins_RegularTextView alphaLabel = Airport_FirstEditing_Screen.binding.alphaValueText;
                StringBuilder alphaBuilder = new StringBuilder();
                // Each label reads progress back from its seekbar before formatting, so it shows
                // the value after SeekBar has clamped it to its max.
                int alphaProgress = Airport_FirstEditing_Screen.binding.alphaSeekBar.getProgress();
                ProgressLabelFormatter.showProgress(Airport_FirstEditing_Screen.binding.alphaSeekBar, alphaProgress, alphaBuilder, "%", alphaLabel);
                Airport_FirstEditing_Screen.binding.scaleSeekBar.setProgress(30);
                Airport_FirstEditing_Screen.binding.rotationSeekBar.setProgress(200);
                Airport_FirstEditing_Screen.binding.transSeekBar.setProgress(100);
                MyPopins_RegularTextView scaleLabel = Airport_FirstEditing_Screen.binding.scaleValueText;
                StringBuilder scaleBuilder = new StringBuilder();
                int scaleProgress = Airport_FirstEditing_Screen.binding.scaleSeekBar.getProgress();
                ProgressLabelFormatter.showProgress(Airport_FirstEditing_Screen.binding.scaleSeekBar, scaleProgress, scaleBuilder, "%", scaleLabel);
                MyPopins_RegularTextView rotationLabel = Airport_FirstEditing_Screen.binding.rotationValueText;
                StringBuilder rotationBuilder = new StringBuilder();
                int rotationProgress = Airport_FirstEditing_Screen.binding.rotationSeekBar.getProgress();
                ProgressLabelFormatter.showProgress(Airport_FirstEditing_Screen.binding.rotationSeekBar, rotationProgress, rotationBuilder, "%", rotationLabel);
                // The trans label is built from toPercent of the progress and max, not through
                // showProgress like the other three labels.
                Airport_FirstEditing_Screen.binding.transValueText.setText(ProgressLabelFormatter.toPercent(Airport_FirstEditing_Screen.binding.transSeekBar.getProgress(), Airport_FirstEditing_Screen.binding.transSeekBar.getMax()) + "%");
                // new Handler() binds to the calling thread's looper, the UI thread inside
                // onClick, so DeferredTaskRunnable(0) runs there 500 ms after the reset.
                new Handler().postDelayed(new DeferredTaskRunnable(0), 500L);
                return;
            // Tapping a grid tile acts like tapping its checkbox: performClick toggles the
            // checkbox and runs its click listener, if one is set.
            case 3:
                ((GridItemHolder) this.target).checkBox.performClick();
                return;
            case 4:
                // The checkbox id is used as the index into selectedStates, so ids must be
                // positions within that list. The entry at that index is flipped.
                int id = ((CheckBox) view).getId();
                // Entries must be non-null Booleans, since each one is unboxed.
                if (((Boolean) ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).selectedStates.get(id)).booleanValue()) {
                    ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).selectedStates.set(id, Boolean.FALSE);
                } else {
                    ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).selectedStates.set(id, Boolean.TRUE);
                }
                // The scan stops at the first unselected entry, clearing allSelected and showing
                // the tick icon; each selected entry before it sets allSelected and the cross
                // icon. Example: [true, true] ends with allSelected true. [true, false] sets it
                // true, then false, and returns. An empty list changes neither the flag nor the
                // icon.
                for (int i = 0; i < ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).selectedStates.size(); i++) {
                    if (!((Boolean) ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).selectedStates.get(i)).booleanValue()) {
                        ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).allSelected = false;
                        ((ImageView) ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).binding.selectAllIcon).setImageResource(R.drawable.tick_multiicon_z);
                        return;
                    }
                    ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).allSelected = true;
                    ((ImageView) ((Airport_MyCreate_Screen) ((ThumbnailAdapter) this.target).host).binding.selectAllIcon).setImageResource(R.drawable.multicrossicon_z);
                }
                return;
            // Switches the selector between 1 and 2 by calling setSelector with the other value. Any other value is
            // left alone.
            case 5:
                int selector = ((MaterialCalendar) this.target).selector;
                if (selector == 2) {
                    ((MaterialCalendar) this.target).setSelector(1);
                    return;
                } else {
                    if (selector == 1) {
                        ((MaterialCalendar) this.target).setSelector(2);
                        return;
                    }
                    return;
                }
            case 6:
                Message source;
                Message copy;
                // Only the clicked button's stored Message is used, and only when one is set.
                // Message.obtain(source) sends a copy, so the stored message stays available for
                // later clicks.
                if (view == ((DialogButtons) this.target).positiveButton && (source = ((DialogButtons) this.target).positiveMessage) != null) {
                    copy = Message.obtain(source);
                } else if (view == ((DialogButtons) this.target).negativeButton && (source = ((DialogButtons) this.target).negativeMessage) != null) {
                    copy = Message.obtain(source);
                } else if (view == ((DialogButtons) this.target).neutralButton && (source = ((DialogButtons) this.target).neutralMessage) != null) {
                    copy = Message.obtain(source);
                } else {
                    copy = null;
                }
                if (copy != null) {
                    // sendToTarget delivers the copy to the handler recorded in it. A click on a
                    // button with no stored message sends nothing here.
                    copy.sendToTarget();
                }
                ((DialogButtons) this.target).handler.obtainMessage(1, ((DialogButtons) this.target).dialog).sendToTarget();
                return;
            // Closes whatever Dismissable was given as target.
            case 7:
                ((Dismissable) this.target).dismiss();
                return;
            // Every kind not listed above, including negative values and values over 7, collapses
            // the target Toolbar's expanded action view.
            default:
                ((Toolbar) this.target).collapseActionView();
                return;
        }
    }
}
