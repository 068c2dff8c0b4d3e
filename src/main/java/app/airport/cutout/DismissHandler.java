/*
 * Dialog dismiss listener whose type decides how the untyped target is cast. Type 0 treats it as
 * the first editing screen and shows its workingBitmap in the main image view. Any other type
 * treats it as a DialogFragment and forwards the dismiss to it.
 */
package app.airport.cutout;

import android.app.Dialog;
import android.content.DialogInterface;

import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;

import androidx.fragment.app.DialogFragment;

public final class DismissHandler implements DialogInterface.OnDismissListener{
    public final Object target;
    public final int type;

    public DismissHandler(int type,Object target){
        this.target=target;
        this.type=type;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface){
        switch (this.type){
            case 0:
                Airport_FirstEditing_Screen screen= (Airport_FirstEditing_Screen) this.target;
                Airport_FirstEditing_Screen.binding.mainImageView.setImageBitmap(screen.workingBitmap);
                return;

            default:
                DialogFragment dialogFragment= (DialogFragment) this.target;
                Dialog dialog= dialogFragment.getDialog();
                // A fragment with no dialog gets no callback, so onDismiss is never passed null
                // here.
                if (dialog==null) {
                    return;
                }
                dialogFragment.onDismiss(dialog);
                return;
        }
    }
}
