/*
 * Reacts to the result of a screen launched from the cut action in ToolClickListener, with mode
 * set by the branch that did the launch. Modes 0, 1, 3, 4, 6 and 7 follow Airport_EraseImg_Screen:
 * a RESULT_OK is left alone, while any other code clears the shared freehand.CutState selection
 * and redisplays CutState.image on the cut screen. Modes 2 and 5 and the default case follow
 * Airport_EchoImg_Screen: the cut screen passes RESULT_OK or RESULT_CANCELED on to its own caller
 * and finishes.
 */
package app.airport.cutout;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;

public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * Set by ToolClickListener from the branch that launched the screen. Values 0 to 8 are used,
     * and the default case covers 8.
     */
    public final int mode;
    /**
     * Only owner.screen is used, either to redisplay the image or to finish the cut screen.
     */
    public final ToolClickListener owner;

    public ResultHandler(ToolClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * The value is cast to ActivityResult without a check, so any other type throws ClassCastException
     * here.
     */
    @Override
    public final void onActivityResult(ActivityResult value) {
        ActivityResult result = value;
        switch (mode) {
            case 0: {
                // A RESULT_OK from the erase screen needs nothing here. Any other code resets the
                // selection so the user can cut again.
                if (result.getResultCode() != Activity.RESULT_OK) {
                    // Keeping ignoreResult TRUE makes the next cut in ToolClickListener open the
                    // erase screen again, unless isLaunchingScreen is set.
                    Airport_Main_Screen.ignoreResult = Boolean.TRUE;
                    try {
                        // The size check only skips clearing an empty list. Any exception during
                        // the reset is swallowed, so showBitmap still runs.
                        if (freehand.CutState.paths.size() > 0) {
                            freehand.CutState.paths.clear();
                        }
                        // With all four bounds at 0, a cut made with no new stroke has width 0.
                        // That is under the 5-pixel threshold in ToolClickListener, so the whole
                        // image is passed on.
                        freehand.CutState.right = 0;
                        freehand.CutState.left = 0;
                        freehand.CutState.bottom = 0;
                        freehand.CutState.top = 0;
                    } catch (Exception ignored) {
                    }
                    // Redisplays the stored CutState.image through the cut screen, so a new
                    // selection starts on the same picture.
                    owner.screen.showBitmap(freehand.CutState.image);
                }
                return;
            }
            case 1: {
                // Same reset as mode 0. Modes 0, 1, 3, 4, 6 and 7 differ only in which
                // ToolClickListener branch launched the erase screen.
                if (result.getResultCode() != Activity.RESULT_OK) {
                    Airport_Main_Screen.ignoreResult = Boolean.TRUE;
                    try {
                        if (freehand.CutState.paths.size() > 0) {
                            freehand.CutState.paths.clear();
                        }
                        freehand.CutState.right = 0;
                        freehand.CutState.left = 0;
                        freehand.CutState.bottom = 0;
                        freehand.CutState.top = 0;
                    } catch (Exception ignored) {
                    }
                    owner.screen.showBitmap(freehand.CutState.image);
                }
                return;
            }
            case 2: {
                Activity activity = owner.screen;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // -1 is RESULT_OK: success from the echo screen is passed on to the activity
                    // that started the cut screen.
                    activity.setResult(-1, new Intent());
                    activity.finish();
                } else {
                    // 0 is RESULT_CANCELED. Both outcomes finish the cut screen, so it does not
                    // stay open after the echo screen returns.
                    activity.setResult(0, new Intent());
                    activity.finish();
                }
                return;
            }
            case 3: {
                // Same reset as mode 0, for a cut started on the short-selection path.
                if (result.getResultCode() != Activity.RESULT_OK) {
                    Airport_Main_Screen.ignoreResult = Boolean.TRUE;
                    try {
                        if (freehand.CutState.paths.size() > 0) {
                            freehand.CutState.paths.clear();
                        }
                        freehand.CutState.right = 0;
                        freehand.CutState.left = 0;
                        freehand.CutState.bottom = 0;
                        freehand.CutState.top = 0;
                    } catch (Exception ignored) {
                    }
                    owner.screen.showBitmap(freehand.CutState.image);
                }
                return;
            }
            case 4: {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    Airport_Main_Screen.ignoreResult = Boolean.TRUE;
                    try {
                        if (freehand.CutState.paths.size() > 0) {
                            freehand.CutState.paths.clear();
                        }
                        freehand.CutState.right = 0;
                        freehand.CutState.left = 0;
                        freehand.CutState.bottom = 0;
                        freehand.CutState.top = 0;
                    } catch (Exception ignored) {
                    }
                    owner.screen.showBitmap(freehand.CutState.image);
                }
                return;
            }
            case 5: {
                Activity activity = owner.screen;
                // Same forwarding as mode 2, for the short-selection path.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.setResult(-1, new Intent());
                    activity.finish();
                } else {
                    activity.setResult(0, new Intent());
                    activity.finish();
                }
                return;
            }
            case 6: {
                // Same reset as mode 0, for the trim path taken when busy was set.
                if (result.getResultCode() != Activity.RESULT_OK) {
                    Airport_Main_Screen.ignoreResult = Boolean.TRUE;
                    try {
                        if (freehand.CutState.paths.size() > 0) {
                            freehand.CutState.paths.clear();
                        }
                        freehand.CutState.right = 0;
                        freehand.CutState.left = 0;
                        freehand.CutState.bottom = 0;
                        freehand.CutState.top = 0;
                    } catch (Exception ignored) {
                    }
                    owner.screen.showBitmap(freehand.CutState.image);
                }
                return;
            }
            case 7: {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    Airport_Main_Screen.ignoreResult = Boolean.TRUE;
                    try {
                        if (freehand.CutState.paths.size() > 0) {
                            freehand.CutState.paths.clear();
                        }
                        freehand.CutState.right = 0;
                        freehand.CutState.left = 0;
                        freehand.CutState.bottom = 0;
                        freehand.CutState.top = 0;
                    } catch (Exception ignored) {
                    }
                    owner.screen.showBitmap(freehand.CutState.image);
                }
                return;
            }
            default: {
                // Mode 8, which comes from the trim path, and any unlisted mode forward the result
                // the same way modes 2 and 5 do.
                Activity activity = owner.screen;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.setResult(-1, new Intent());
                    activity.finish();
                } else {
                    activity.setResult(0, new Intent());
                    activity.finish();
                }
            }
        }
    }
}
