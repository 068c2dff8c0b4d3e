/*
 * Click actions for the freehand cut screen, chosen by mode: 0 makes the cut and moves on, 1 turns
 * the image 90 degrees, 2 flips it, and any other value acts as back. The actions share static
 * state. freehand.CutState holds the drawn paths, their bounding box and the current image, and
 * Airport_FreeHandCut_Screen.busy picks between cutting along the paths and trimming the screen's
 * cachedBitmap. A cut's result is stored in the static Airport_FreeHandCut_Screen.sourceBitmap.
 * The cut screen then either returns to its caller or launches the erase or echo screen through
 * its launcher, paired with a ResultHandler that handles what comes back.
 */
package app.airport.cutout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.garnerex.airportphotobackgroundedt.Airport_EchoImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FreeHandCut_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_SecondEditing_Screen;
import com.garnerex.airportphotobackgroundedt.R;

import java.io.File;
import java.util.ArrayList;

public final class ToolClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The cut screen supplies the views and the launcher, plus the per-screen fields
     * (lastClickTime, recentlyClicked, cachedBitmap, flipMode, pendingWidth and pendingHeight)
     * that the actions read or change.
     */
    public final Airport_FreeHandCut_Screen screen;

    public ToolClickListener(Airport_FreeHandCut_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Bitmap adjustedBmp;
        int maxX;
        switch (mode) {
            case 0: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Airport_FreeHandCut_Screen cutScreen = screen;
                // A click within 1000 ms of the last accepted one is dropped while recentlyClicked
                // is true. Example: after a click accepted at 5000 ms, a click at 5600 ms is
                // dropped and one at 6100 ms goes through.
                if (elapsedRealtime - cutScreen.lastClickTime < 1000) {
                    if (cutScreen.recentlyClicked) {
                        return;
                    }
                }
                cutScreen.lastClickTime = SystemClock.elapsedRealtime();
                cutScreen.recentlyClicked = true;
                cutScreen.showingInstructions = false;

                // The same file name that MainScreenCallback decodes after a capture. exists
                // guards the delete, and the result of the delete is ignored.
                File file = new File(cutScreen.getFilesDir(), "temp" + Airport_Main_Screen.captureTime + ".jpg");
                if (file.exists()) {
                    file.delete();
                }

                cutScreen.binding.toolIcon.setImageResource(R.drawable.cut_tool_icon);
                cutScreen.binding.modeIcon.setImageResource(R.drawable.cut_mode_icon);

                // When busy is false, the image is cut along the drawn paths. When busy is true,
                // the transparent border of the screen's cachedBitmap is trimmed instead.
                if (!Airport_FreeHandCut_Screen.busy) {
                    try {
                        // A transparent stroke paint hides the drawn outline, so cutArea.draw
                        // below renders the view without it. A failure here is only logged, and
                        // the cut continues.
                        freehand.CutDrawing.strokePaint.setColor(Color.TRANSPARENT);
                    } catch (Exception e) {
                        Log.e("Tag", "Exception e " + e.getMessage());
                    }
                    cutScreen.cutView.invalidate();

                    View cutArea = cutScreen.binding.cutArea;
                    // Renders the cut area into an ARGB_8888 bitmap the size of the view. A zero
                    // width or height makes createBitmap throw.
                    Bitmap snapshot = Bitmap.createBitmap(cutArea.getWidth(), cutArea.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(snapshot);
                    cutArea.draw(canvas);

                    // The mask starts fully transparent. Each path is filled with the default
                    // paint (opaque black, fill style, antialiased), and SRC_IN then keeps
                    // snapshot pixels only where the mask has alpha, scaled by that alpha at soft
                    // edges.
                    Bitmap masked = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), snapshot.getConfig());
                    Canvas maskCanvas = new Canvas(masked);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);

                    // Only pair.first, the Path, is used. The cast assumes CutState.paths holds
                    // Pairs.
                    for (Pair pair : (ArrayList<Pair>) freehand.CutState.paths) {
                        maskCanvas.drawPath((Path) pair.first, paint);
                    }

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    maskCanvas.drawBitmap(snapshot, 0.0f, 0.0f, paint);

                    Matrix matrix = new Matrix();
                    // A unit scale, so the crop keeps its pixel size.
                    matrix.postScale(1.0f, 1.0f);

                    // Clamps the box to the mask: a negative left or top becomes 0, and a right or
                    // bottom beyond the width or height is capped, which keeps createBitmap's
                    // region inside the bitmap. Example: left -12 and right 1300 on a 1080-wide
                    // mask become 0 and 1080.
                    int cropX = freehand.CutState.left;
                    if (cropX < 0) freehand.CutState.left = 0;
                    int cropY = freehand.CutState.top;
                    if (cropY < 0) freehand.CutState.top = 0;
                    if (freehand.CutState.bottom > masked.getHeight()) freehand.CutState.bottom = masked.getHeight();
                    if (freehand.CutState.right > masked.getWidth()) freehand.CutState.right = masked.getWidth();

                    // A box 5 pixels wide or less counts as no selection and takes the else
                    // branch, which passes the whole image on. Example: left 100 and right 104
                    // give a width of 4, so no cut is made; right 106 gives 6, so the cut is made.
                    if (freehand.CutState.right - freehand.CutState.left > 5) {
                        // Example: left 40, top 60, right 240 and bottom 360 crop a 200x300 region
                        // from the masked bitmap.
                        freehand.CutState.cutImage = Bitmap.createBitmap(masked, freehand.CutState.left, freehand.CutState.top, freehand.CutState.right - freehand.CutState.left, freehand.CutState.bottom - freehand.CutState.top, matrix, true);
                        // The drawing overlay is removed from the layout once the cut is taken.
                        cutScreen.overlayLayout.removeView(cutScreen.cutView);

                        // The static sourceBitmap carries the result onward. It is set before any
                        // launch or finish below.
                        Airport_FreeHandCut_Screen.sourceBitmap = freehand.CutState.cutImage;

                        // Routing is checked in order. If isLaunchingScreen is set, the cut screen
                        // returns -1 (RESULT_OK) to its caller and finishes. Otherwise, if
                        // ignoreResult is TRUE, the erase screen opens. Otherwise isProcessing is
                        // cleared and the echo screen opens. Each launch passes a ResultHandler
                        // whose mode tells it how to react.
                        if (Airport_FirstEditing_Screen.isLaunchingScreen) {
                            Intent intent = new Intent();
                            cutScreen.setResult(-1, intent);
                            cutScreen.finish();
                        } else if (Airport_Main_Screen.ignoreResult) {
                            Intent intent = new Intent(cutScreen, Airport_EraseImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 0));
                        } else if (Airport_Main_Screen.ignoreResult) {
                            Intent intent = new Intent(cutScreen, Airport_EraseImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 1));
                        } else {
                            Airport_SecondEditing_Screen.isProcessing = false;
                            Intent intent = new Intent(cutScreen, Airport_EchoImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 2));
                        }
                        // The cut button is disabled after the routing, so a further tap cannot
                        // start a second cut from this screen.
                        cutScreen.findViewById(R.id.cut_action).setEnabled(false);
                    } else {
                        // With no usable selection, the whole current CutState.image is handed on
                        // uncut.
                        Airport_FreeHandCut_Screen.sourceBitmap = freehand.CutState.image;

                        if (Airport_FirstEditing_Screen.isLaunchingScreen) {
                            Intent intent = new Intent();
                            cutScreen.setResult(-1, intent);
                            cutScreen.finish();
                        } else if (Airport_Main_Screen.ignoreResult) {
                            Intent intent = new Intent(cutScreen, Airport_EraseImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 3));
                        } else if (Airport_Main_Screen.ignoreResult) {
                            Intent intent = new Intent(cutScreen, Airport_EraseImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 4));
                        } else {
                            Airport_SecondEditing_Screen.isProcessing = false;
                            Intent intent = new Intent(cutScreen, Airport_EchoImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 5));
                            // On this short-selection echo route, the cut screen finishes right
                            // after launching, unlike the route with a real cut above.
                            cutScreen.finish();
                        }
                    }
                } else {
                    // The trim path needs cachedBitmap. When it is null, the click does nothing
                    // further.
                    adjustedBmp = cutScreen.cachedBitmap;
                    if (adjustedBmp != null) {
                        // busy is cleared before scanning, so the next cut click takes the path
                        // branch.
                        Airport_FreeHandCut_Screen.busy = false;
                        int height = adjustedBmp.getHeight();
                        int width = adjustedBmp.getWidth();
                        int minX = -1;
                        maxX = 0;

                        // minX and minY start at -1, so a hit in column or row 0 also ends their
                        // scans. minX ends as the first hit column, maxX as the last hit column,
                        // minY as the first hit row, and maxY as the last hit row.
                        for (int i = 0; i < width && minX == -1; ++i) {
                            // Each of the four scans below can call getPixel up to width x height
                            // times. A 1000x1000 bitmap with no content therefore costs 4,000,000
                            // calls.
                            for (int j = 0; j < height; ++j) {
                                // The test compares the whole ARGB value with 0
                                // (Color.TRANSPARENT), rather than the alpha alone.
                                if (adjustedBmp.getPixel(i, j) != Color.TRANSPARENT) {
                                    minX = i;
                                    break;
                                }
                            }
                        }
                        for (int i = width - 1; i >= 0 && maxX == 0; --i) {
                            for (int j = 0; j < height; ++j) {
                                if (adjustedBmp.getPixel(i, j) != Color.TRANSPARENT) {
                                    maxX = i;
                                    break;
                                }
                            }
                        }

                        int minY = -1;
                        for (int i = 0; i < height && minY == -1; ++i) {
                            for (int j = 0; j < width; ++j) {
                                if (adjustedBmp.getPixel(j, i) != Color.TRANSPARENT) {
                                    minY = i;
                                    break;
                                }
                            }
                        }
                        int maxY = 0;
                        for (int i = height - 1; i >= 0 && maxY == 0; --i) {
                            for (int j = 0; j < width; ++j) {
                                if (adjustedBmp.getPixel(j, i) != Color.TRANSPARENT) {
                                    maxY = i;
                                    break;
                                }
                            }
                        }

                        // Example: opaque pixels spanning columns 10 to 90 and rows 20 to 70 give
                        // a crop at x 10, y 20, 81 wide and 51 high. A fully transparent bitmap
                        // leaves minX at -1, which makes createBitmap throw.
                        Airport_FreeHandCut_Screen.sourceBitmap = Bitmap.createBitmap(adjustedBmp, minX, minY, maxX - minX + 1, maxY - minY + 1);

                        // Same routing as the path-cut branch. Modes 6, 7 and 8 tell ResultHandler
                        // that the trim path was taken.
                        if (Airport_FirstEditing_Screen.isLaunchingScreen) {
                            Intent intent = new Intent();
                            cutScreen.setResult(-1, intent);
                            cutScreen.finish();
                        } else if (Airport_Main_Screen.ignoreResult) {
                            Intent intent = new Intent(cutScreen, Airport_EraseImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 6));
                        } else if (Airport_Main_Screen.ignoreResult) {
                            Intent intent = new Intent(cutScreen, Airport_EraseImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 7));
                        } else {
                            Airport_SecondEditing_Screen.isProcessing = false;
                            Intent intent = new Intent(cutScreen, Airport_EchoImg_Screen.class);
                            cutScreen.launcher.launch(intent, new ResultHandler(this, 8));
                        }
                    }
                }
                break;
            }
            case 1: {
                // Rotating discards the drawn selection first, with the same reset that
                // ResultHandler applies after a cancel.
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

                Airport_FreeHandCut_Screen cutScreen = screen;
                // flipMode toggles between 0 and 1 on every rotation, so two rotations restore its
                // value.
                if (cutScreen.flipMode == 0) {
                    cutScreen.flipMode = 1;
                } else {
                    cutScreen.flipMode = 0;
                }

                if (!Airport_FreeHandCut_Screen.busy) {
                    // In path mode, the overlay is removed, the image is turned 90 degrees,
                    // refitted with fitBitmap and shown again through showBitmap.
                    cutScreen.overlayLayout.removeView(cutScreen.cutView);
                    freehand.CutState.image = Airport_FreeHandCut_Screen.rotateBitmap90(freehand.CutState.image);
                    // Refitting follows the turn because width and height swap: an 800x600 image
                    // is 600x800 by the time fitBitmap gets the pending size.
                    freehand.CutState.image = Airport_FreeHandCut_Screen.fitBitmap(cutScreen, freehand.CutState.image, cutScreen.pendingHeight, cutScreen.pendingWidth);
                    cutScreen.showBitmap(freehand.CutState.image);
                } else {
                    // Busy mode rotates cachedBitmap when it is present, otherwise CutState.image,
                    // and only updates imagePreview. The cut overlay stays in place.
                    adjustedBmp = cutScreen.cachedBitmap;
                    if (adjustedBmp != null) {
                        cutScreen.cachedBitmap = Airport_FreeHandCut_Screen.rotateBitmap90(adjustedBmp);
                        adjustedBmp = cutScreen.cachedBitmap;
                        cutScreen.cachedBitmap = Airport_FreeHandCut_Screen.fitBitmap(cutScreen, adjustedBmp, cutScreen.pendingHeight, cutScreen.pendingWidth);
                        adjustedBmp = cutScreen.cachedBitmap;
                        cutScreen.binding.imagePreview.setImageBitmap(adjustedBmp);
                    } else {
                        freehand.CutState.image = Airport_FreeHandCut_Screen.rotateBitmap90(freehand.CutState.image);
                        adjustedBmp = freehand.CutState.image;
                        freehand.CutState.image = Airport_FreeHandCut_Screen.fitBitmap(cutScreen, adjustedBmp, cutScreen.pendingHeight, cutScreen.pendingWidth);
                        adjustedBmp = freehand.CutState.image;
                        cutScreen.binding.imagePreview.setImageBitmap(adjustedBmp);
                    }
                }
                break;
            }
            case 2: {
                // Same selection reset as the rotate action.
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

                // Same three cases as rotate, with flipBitmap in place of rotateBitmap90. Flipping
                // leaves flipMode untouched.
                if (!Airport_FreeHandCut_Screen.busy) {
                    Airport_FreeHandCut_Screen cutScreen = screen;
                    cutScreen.overlayLayout.removeView(cutScreen.cutView);
                    freehand.CutState.image = cutScreen.flipBitmap(freehand.CutState.image);
                    freehand.CutState.image = Airport_FreeHandCut_Screen.fitBitmap(cutScreen, freehand.CutState.image, cutScreen.pendingHeight, cutScreen.pendingWidth);
                    cutScreen.showBitmap(freehand.CutState.image);
                } else {
                    adjustedBmp = screen.cachedBitmap;
                    if (adjustedBmp != null) {
                        screen.cachedBitmap = screen.flipBitmap(adjustedBmp);
                        screen.cachedBitmap = Airport_FreeHandCut_Screen.fitBitmap(screen, screen.cachedBitmap, screen.pendingHeight, screen.pendingWidth);
                        screen.binding.imagePreview.setImageBitmap(screen.cachedBitmap);
                    } else {
                        Airport_FreeHandCut_Screen cutScreen = screen;
                        adjustedBmp = cutScreen.flipBitmap(freehand.CutState.image);
                        freehand.CutState.image = adjustedBmp;
                        freehand.CutState.image = Airport_FreeHandCut_Screen.fitBitmap(cutScreen, adjustedBmp, cutScreen.pendingHeight, cutScreen.pendingWidth);
                        adjustedBmp = freehand.CutState.image;
                        cutScreen.binding.imagePreview.setImageBitmap(adjustedBmp);
                    }
                }
                break;
            }
            default: {
                // Any mode other than 0, 1 or 2 acts like the back button, through the screen's
                // back dispatcher.
                screen.getBackDispatcher().onBackPressed();
                break;
            }
        }
    }
}
