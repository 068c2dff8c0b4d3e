/*
 * Closes the dialog for any button. The which value, whether positive, negative or neutral, does
 * not change what happens.
 */
package app.dialogs;

import android.content.DialogInterface;

/** Dismisses the dialog whose button was clicked, whatever the mode. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
