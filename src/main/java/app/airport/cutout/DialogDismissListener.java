/*
 * Click listener that closes one dialog. Every mode value leads to the same dismiss call, so mode
 * tells instances apart but never changes the behavior.
 */
package app.airport.cutout;

import android.app.Dialog;
import android.view.View;

/** Click listener that dismisses the given dialog. */
public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Any value outside 0 to 2 falls to default, which also dismisses the dialog.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
