/*
 * Listens for gestures on a text sticker's box and reaches the sticker through the TouchDispatcher
 * it was built with.
 */
package app.airport.cutout;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;

/** Gestures on a text sticker's box: a double tap opens the text dialog to edit that text. */
public final class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
    public final TouchDispatcher dispatcher;

    public GestureForwarder(TouchDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // dispatcher.view must be a TextStickerView. Its context field holds the Activity passed
        // to its constructor, which must be the first editing screen for the cast to succeed.
        TextStickerView sticker = (TextStickerView) dispatcher.view;
        Airport_FirstEditing_Screen screen = (Airport_FirstEditing_Screen) sticker.context;
        // The static active sticker and the editing flag are both set before the dialog is shown,
        // so they are already in place when it opens.
        Airport_FirstEditing_Screen.activeTextView = sticker;
        screen.isEditingText = true;
        screen.showTextInputDialog(screen);
        return true;
    }
}
