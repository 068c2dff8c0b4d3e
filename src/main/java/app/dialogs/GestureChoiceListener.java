/*
 * Applies the gesture chosen in a choice dialog when its button is pressed. selection holds the
 * current choice, and the three int values say which choice means no change, shake or flick.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.DebugGesture;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maps the choice stored in selection to a gesture setting when the dialog button is pressed.
 */
public final class GestureChoiceListener implements DialogInterface.OnClickListener {
   public final AtomicInteger selection;
   public final int flickValue;
   public final SettingsHolder owner;
   public final int shakeValue;

   public GestureChoiceListener(SettingsHolder owner, AtomicInteger selection, int noneValue, int shakeValue, int flickValue) {
       this.owner = owner;
       this.selection = selection;
       this.noneValue = noneValue;
       this.shakeValue = shakeValue;
       this.flickValue = flickValue;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // A selection equal to noneValue leaves the settings untouched, while any other unmatched
      // value sets NONE; for example, with values 0, 1 and 2, a selection of 5 sets NONE.
      if (this.selection.get() != this.noneValue) {
         if (this.selection.get() == this.shakeValue) {
            this.owner.gestureSettings.setGesture(DebugGesture.SHAKE, true);
         } else if (this.selection.get() == this.flickValue) {
            this.owner.gestureSettings.setGesture(DebugGesture.FLICK, true);
         } else {
            this.owner.gestureSettings.setGesture(DebugGesture.NONE, true);
         }
      }

      // The owner is told the dialog closed in every case, even when no gesture was set.
      this.owner.onDialogClosed();
   }

   public final int noneValue;
}
