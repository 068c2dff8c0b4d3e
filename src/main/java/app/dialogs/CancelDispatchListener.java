/*
 * Forwards a dialog's cancel event to one of three receivers chosen by kind: a settings holder is
 * told its dialog closed, a DialogFragment gets its own onCancel, and any other kind reaches a
 * DialogController's callback.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;

import app.controller.DialogController;
import androidx.fragment.app.DialogFragment;

public final class CancelDispatchListener implements DialogInterface.OnCancelListener {
   public CancelDispatchListener(final int kind, final Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
      Object target = this.target;
      switch (this.kind) {
         case 0:
            ((SettingsHolder)target).onDialogClosed();
            break;
         case 1:
            DialogFragment fragment = (DialogFragment)target;
            Dialog dialog = fragment.getDialog();
            // getDialog returns null when the fragment currently has no dialog; in that case the
            // forward is skipped.
            if (dialog != null) {
               fragment.onCancel(dialog);
            }
            break;
         default:
            ((DialogController)target).callback.onCancelled();
      }

   }

   public final int kind;
   public final Object target;
}
