/*
 * Shows an error's message through DrawingOverlayView, with both flags set and this listener's
 * context; null info is ignored.
 */
package app.dialogs;

import app.callbacks.ErrorInfo;
import app.callbacks.ErrorListener;

import android.content.Context;

public final class ErrorDialogCallback extends ErrorListener {
   public final Context context;
   public final DrawingOverlayView helper;

   public ErrorDialogCallback(DrawingOverlayView helper, Context context) {
       this.context = context;
       this.helper = helper;
   }

   @Override
   public final void onError(ErrorInfo info) {
      if (info == null) {
         return;
      }

      DrawingOverlayView helper = this.helper;
      // getClass() throws NullPointerException when helper is null, although the static call below
      // does not use helper.
      helper.getClass();
      Context context = this.context;
      DrawingOverlayView.showMessage(true, true, info.message, context);
   }
}
