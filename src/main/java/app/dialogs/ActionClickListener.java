/*
 * Routes a dialog button press to one of many screen-specific handlers, chosen by the integer
 * action given at construction; target carries the object that handler casts to. Most actions
 * follow one pattern: the negative button (-2) cancels the dialog, any button other than the
 * positive one (-1) does nothing, and the positive button either resets a screen's editing state
 * or closes a screen. Handlers work mostly through static bindings, bitmaps and flags on the
 * screen classes, so the matching screen must have set these up before the dialog is shown.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import app.airport.cutout.EraseView;
import app.airport.cutout.BackPressCallback;
import app.editor.ClickDispatcher;
import app.services.ServiceRegistry;
import labels.ProgressLabelFormatter;

import com.garnerex.airportphotobackgroundedt.Airport_Blur_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_ClrSplash_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_CustomClrSplashView;
import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FreeHandCut_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_PaintBrushView;
import com.garnerex.airportphotobackgroundedt.Airport_Preview_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_SecondEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Library.DrawingView;
import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;
import com.garnerex.airportphotobackgroundedt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog button handler; {@code action} selects which screen's handling runs on {@code target}.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
   /**
    * Selects the branch in onClick; every value not matched by an explicit case, including 14 and
    * above, reaches the default branch, which finishes the second editing screen.
    */
   public final int action;
   public final Object target;

   /**
    * The target type must match the action: a raw screen, an AtomicInteger, a SettingsHolder, a
    * Context, or an BackPressCallback/ClickDispatcher wrapping the screen in payload/target.
    */
   public ActionClickListener(final int action, final Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      Object target = this.target;
      switch (this.action) {
         // In a list dialog, which is the tapped item's index, so storing it lets code sharing the
         // same AtomicInteger read the current choice later.
         case 0:
            ((AtomicInteger)target).set(which);
            return;
         // Any button press tells the settings holder its dialog has closed.
         case 1:
            ((SettingsHolder)target).onDialogClosed();
            return;
         // Opens a fixed help page with the target used as the Context; MessageDialogRunnable
         // attaches this action to its Learn More button.
         case 2:
            UiUtils uiUtils = ServiceRegistry.instance.uiUtils;
            UiUtils.openUri((Context)target, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
            return;
         case 3:
            // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; the same cancel,
            // ignore or act check repeats in every confirm branch below.
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               // Because hasChanges is cleared first, the next line always tints the reset button
               // black.
               Airport_Blur_Screen.hasChanges = false;
               Airport_Blur_Screen blurScreen = (Airport_Blur_Screen)target;
               Airport_Blur_Screen.binding.resetButton.setColorFilter(blurScreen.getResources().getColor(Airport_Blur_Screen.hasChanges ? R.color.text_primary : R.color.black), Mode.SRC_IN);
               DrawingView drawingView = (DrawingView)Airport_Blur_Screen.binding.drawingView;
               // Empties both the drawn paths and the redo history, clearing each paint list
               // alongside its path list, then wipes the canvas to transparent.
               ArrayList paths = drawingView.paths;
               paths.clear();
               drawingView.pathPaints.clear();
               ArrayList undonePaths = drawingView.undonePaths;
               undonePaths.clear();
               drawingView.undonePaints.clear();
               drawingView.drawCanvas.drawColor(0, Mode.CLEAR);
               drawingView.invalidate();
               drawingView.refresh();
               // x ^ true negates x, so each button is enabled only when its list has entries;
               // right after the clears above, both end up disabled and tinted black.
               Airport_Blur_Screen.binding.undoButton.setEnabled(paths.isEmpty() ^ true);
               Airport_Blur_Screen.binding.redoButton.setEnabled(undonePaths.isEmpty() ^ true);
               Airport_Blur_Screen.binding.undoButton.setColorFilter(drawingView.getResources().getColor(paths.isEmpty() ? R.color.black : R.color.text_primary), Mode.SRC_IN);
               Airport_Blur_Screen.binding.redoButton.setColorFilter(drawingView.getResources().getColor(undonePaths.isEmpty() ? R.color.black : R.color.text_primary), Mode.SRC_IN);
               // Leaves erase mode and gives the view the original bitmap and its size, so later
               // drawing starts from the unedited image.
               Airport_Blur_Screen.isEraseMode = false;
               DrawingView blurView = (DrawingView)Airport_Blur_Screen.binding.drawingView;
               Bitmap original = Airport_Blur_Screen.originalBitmap;
               int width = original.getWidth();
               int height = Airport_Blur_Screen.originalBitmap.getHeight();
               blurView.sourceBitmap = original;
               blurView.bitmapHeight = height;
               blurView.bitmapWidth = width;
               // The blur layer is rebuilt by scaling the original to the screen's imageWidth by
               // imageHeight and blurring it with the current blurRadius; the current brush size
               // is passed along with it.
               Bitmap blurred = Bitmap.createScaledBitmap(Airport_Blur_Screen.originalBitmap, blurScreen.imageWidth, blurScreen.imageHeight, true);
               blurred = Airport_Blur_Screen.blurBitmap(blurred, blurScreen.blurRadius);
               Airport_Blur_Screen.binding.drawingView.setBlurredBitmap(blurred, blurScreen.brushSize);
               // Returns the tool bar to blur selected: the blur button is highlighted, and the
               // erase button is shown off on a transparent background.
               Airport_Blur_Screen.binding.blurButton.setImageResource(R.drawable.blur_tool_on);
               Airport_Blur_Screen.binding.blurButton.setBackgroundColor(blurScreen.getResources().getColor(R.color.theme_focused));
               Airport_Blur_Screen.binding.eraseButton.setImageResource(R.drawable.blur_erase_off);
               Airport_Blur_Screen.binding.eraseButton.setBackgroundColor(0);
               return;
            }
         case 4:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               // The static flag outlives this activity, so it is cleared before the blur screen
               // held in the callback payload is finished.
               Airport_Blur_Screen.hasChanges = false;
               ((Airport_Blur_Screen)((BackPressCallback)target).payload).finish();
               return;
            }
         case 5:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               Airport_ClrSplash_Screen splashScreen = (Airport_ClrSplash_Screen)target;
               // Resets the colour splash image and its view: drawn paths removed, zoom set back
               // to 1.0 and applied, position reset.
               Airport_ClrSplash_Screen.resetImage();
               Airport_ClrSplash_Screen.viewBinding.splashView.clearPaths();
               Airport_ClrSplash_Screen.viewBinding.splashView.zoomScale = 1.0F;
               Airport_ClrSplash_Screen.viewBinding.splashView.applyZoom();
               Airport_ClrSplash_Screen.viewBinding.splashView.resetPosition();
               Airport_CustomClrSplashView splashView = (Airport_CustomClrSplashView)Airport_ClrSplash_Screen.viewBinding.splashView;

               // Any exception while reapplying the eraser stroke width (brushSize times
               // strokeScale) is swallowed, so the rest of the reset still runs.
               try {
                  splashView.erasePaint.setStrokeWidth(splashView.brushSize * Airport_CustomClrSplashView.strokeScale);
               } catch (Exception ignored) {
               }

               // The size bar returns to 70, and the preview radius ratio is progress over max;
               // for example, 70 with a max of 100 gives 0.7.
               Airport_ClrSplash_Screen.viewBinding.sizeBar.setProgress(70);
               Airport_ClrSplash_Screen.viewBinding.brushPreview.setShapeRadiusRatio((float)Airport_ClrSplash_Screen.viewBinding.sizeBar.getProgress() / (float)Airport_ClrSplash_Screen.viewBinding.sizeBar.getMax());
               // Selects the brush tool, turns the erase and colour tools off, and titles the
               // panel Brush.
               Airport_ClrSplash_Screen.viewBinding.brushButton.setImageResource(R.drawable.clr_brush_on);
               Airport_ClrSplash_Screen.viewBinding.brushButton.setBackgroundColor(splashScreen.getResources().getColor(R.color.theme_focused));
               Airport_ClrSplash_Screen.viewBinding.eraseButton.setImageResource(R.drawable.tool_erase_off);
               Airport_ClrSplash_Screen.viewBinding.eraseButton.setBackgroundColor(0);
               Airport_ClrSplash_Screen.viewBinding.colorButton.setImageResource(R.drawable.clr_color_off);
               Airport_ClrSplash_Screen.viewBinding.colorButton.setBackgroundColor(0);
               Airport_ClrSplash_Screen.viewBinding.titleText.setText("Brush");
               MyPopins_RegularTextView sizeLabel = (MyPopins_RegularTextView)Airport_ClrSplash_Screen.viewBinding.sizeLabel;
               // The size label is rebuilt from the reset progress with a percent suffix, so it
               // matches the bar.
               StringBuilder labelBuilder = new StringBuilder();
               int progress = Airport_ClrSplash_Screen.viewBinding.sizeBar.getProgress();
               ProgressLabelFormatter.showProgress((SeekBar)Airport_ClrSplash_Screen.viewBinding.sizeBar, progress, labelBuilder, "%", sizeLabel);
               return;
            }
         case 6:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               // Result code 0 is Activity.RESULT_CANCELED, so the screen that launched the splash
               // screen sees the edit as abandoned.
               Intent resultIntent = new Intent();
               ((Airport_ClrSplash_Screen)((BackPressCallback)target).payload).setResult(0, resultIntent);
               ((Airport_ClrSplash_Screen)((BackPressCallback)target).payload).finish();
               return;
            }
         case 7:
            // There is no button check here: any press rolls the erase screen back.
            Airport_EraseImg_Screen eraseScreen = (Airport_EraseImg_Screen)((ClickDispatcher)target).target;
            eraseScreen.undoStack.clear();
            eraseScreen.redoStack.clear();
            EraseView eraseView = eraseScreen.eraseView;
            // Handing the view its own source bitmap reloads it and drops the erasures; since both
            // stacks were emptied above, undo and redo become disabled and black.
            eraseView.setSourceBitmap(eraseView.sourceBitmap);
            eraseScreen.binding.undoButton.setEnabled(eraseScreen.undoStack.isEmpty() ^ true);
            eraseScreen.binding.redoButton.setEnabled(eraseScreen.redoStack.isEmpty() ^ true);
            eraseScreen.binding.undoButton.setColorFilter(eraseScreen.getResources().getColor(eraseScreen.undoStack.isEmpty() ? R.color.black : R.color.text_primary), Mode.SRC_IN);
            eraseScreen.binding.redoButton.setColorFilter(eraseScreen.getResources().getColor(eraseScreen.redoStack.isEmpty() ? R.color.black : R.color.text_primary), Mode.SRC_IN);
            return;
         case 8:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               // Returns RESULT_CANCELED (0) to the caller of the erase screen before closing it.
               Intent resultIntent = new Intent();
               ((Airport_EraseImg_Screen)((BackPressCallback)target).payload).setResult(0, resultIntent);
               ((Airport_EraseImg_Screen)((BackPressCallback)target).payload).finish();
               return;
            }
         // On confirm, the first editing screen held in the callback payload is finished.
         case 9:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               ((Airport_FirstEditing_Screen)((BackPressCallback)target).payload).finish();
               return;
            }
         case 10:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               // Clears the busy flag and detaches the cut view, then deletes this capture's temp
               // JPEG, named "temp" plus the main screen's captureTime, from the app's files
               // directory if it exists.
               Airport_FreeHandCut_Screen.busy = false;
               ((Airport_FreeHandCut_Screen)((BackPressCallback)target).payload).overlayLayout.removeView(((Airport_FreeHandCut_Screen)((BackPressCallback)target).payload).cutView);
               File tempFile = new File(((Airport_FreeHandCut_Screen)((BackPressCallback)target).payload).getFilesDir(), "temp" + Airport_Main_Screen.captureTime + ".jpg");
               if (tempFile.exists()) {
                  tempFile.delete();
               }

               // Opened from an editing screen: return there instead of restarting the main screen.
               if (Airport_FirstEditing_Screen.isLaunchingScreen || Airport_SecondEditing_Screen.isProcessing) {
                  // Result code 0 (RESULT_CANCELED) tells the editing screen that the cut was
                  // abandoned; the static flags are left set on this path.
                  Intent resultIntent = new Intent();
                  ((Airport_FreeHandCut_Screen)((BackPressCallback)target).payload).setResult(0, resultIntent);
                  ((Airport_FreeHandCut_Screen)((BackPressCallback)target).payload).finish();
                  return;
               }

               // Otherwise, all three static flags are cleared before the main screen is started
               // again, so it sees none of them set.
               Airport_FirstEditing_Screen.isLaunchingScreen = false;
               Airport_SecondEditing_Screen.isProcessing = false;
               Airport_Main_Screen.ignoreResult = false;
               Intent mainIntent = new Intent((Context)((Airport_FreeHandCut_Screen)((BackPressCallback)target).payload), Airport_Main_Screen.class);
               ((Airport_FreeHandCut_Screen)((BackPressCallback)target).payload).startActivity(mainIntent);
               ((Airport_FreeHandCut_Screen)((BackPressCallback)target).payload).finish();
               return;
            }
         case 11:
            // There is no button check: any press opens the system app-details settings page for
            // this package through the screen's activity-result launcher.
            Airport_Main_Screen mainScreen = (Airport_Main_Screen)target;
            Uri packageUri = Uri.fromParts("package", mainScreen.getApplicationContext().getPackageName(), (String)null);
            Intent settingsIntent = new Intent();
            settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            settingsIntent.setData(packageUri);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainScreen.settingsLauncher.launch(settingsIntent);
            return;
         case 12:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               ((Airport_Preview_Screen)target).imagePath = ((Airport_Preview_Screen)target).getIntent().getExtras().getString("imgPath");
               (new File(((Airport_Preview_Screen)target).imagePath)).delete();
               // By this point, the file named by the imgPath intent extra has been deleted and
               // its path saved on the screen; the toast confirms the deletion.
               Toast.makeText((Context)target, (CharSequence)"Deleted", Toast.LENGTH_SHORT).show();
               String deletedPath = ((Airport_Preview_Screen)target).imagePath;
               // The media-scanner broadcast for the missing path lets the media store drop its
               // entry; the screen then opens the creations list and closes.
               Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
               scanIntent.setData(Uri.fromFile(new File(deletedPath)));
               ((Airport_Preview_Screen)target).sendBroadcast(scanIntent);
               ((Airport_Preview_Screen)target).startActivity(new Intent((Context)target, Airport_MyCreate_Screen.class));
               ((Airport_Preview_Screen)target).finish();
               return;
            }
         case 13:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               ((Airport_SecondEditing_Screen)target).binding.touchImage.setImageResource(0);
               // With the touch image cleared above, editedBitmap ends up holding the screen's
               // currentBitmap, which is then shown in the edited image view.
               Airport_SecondEditing_Screen.editedBitmap = Airport_FirstEditing_Screen.resultBitmap;
               Airport_SecondEditing_Screen.editedBitmap = ((Airport_SecondEditing_Screen)target).currentBitmap;
               ((Airport_SecondEditing_Screen)target).binding.editedImage.setImageBitmap(Airport_SecondEditing_Screen.editedBitmap);
               return;
            }
         // On confirm, the second editing screen held in the callback payload is finished.
         default:
            if (which == -2) {
               dialogInterface.cancel();
               return;
            } else if (which != -1) {
               return;
            } else {
               ((Airport_SecondEditing_Screen)((BackPressCallback)target).payload).finish();
               return;
            }
      }
   }
}
