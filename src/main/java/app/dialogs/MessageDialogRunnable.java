/*
 * Builds and shows an alert dialog with the stored message each time it runs, titled Error or Info
 * according to isError.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import app.services.ServiceRegistry;

public final class MessageDialogRunnable implements Runnable {
   public final Context context;
   public final String message;
   public final boolean isError;
   public final boolean isNeutral;

   public MessageDialogRunnable(final boolean isError, final boolean isNeutral, final String message, final Context context) {
      this.context = context;
      this.message = message;
      this.isError = isError;
      this.isNeutral = isNeutral;
   }

   @Override
   public void run() {
      UiUtils uiUtils = ServiceRegistry.instance.uiUtils;
      Context context = this.context;
      AlertDialog.Builder builder = UiUtils.createDialogBuilder(context);
      builder.setMessage((CharSequence)this.message);
      if (this.isError) {
         builder.setTitle((CharSequence)"Error");
      } else {
         builder.setTitle((CharSequence)"Info");
      }

      // isNeutral gives a single Dismiss button; otherwise Dismiss is paired with Learn More,
      // which uses action 2 to open a help page with this context.
      if (this.isNeutral) {
         builder.setNeutralButton((CharSequence)"Dismiss", null);
      } else {
         builder.setPositiveButton((CharSequence)"Learn More", new ActionClickListener(2, context));
         builder.setNegativeButton((CharSequence)"Dismiss", null);
      }

      // Showing a dialog touches views, so run must execute on the UI thread.
      builder.create().show();
   }
}
