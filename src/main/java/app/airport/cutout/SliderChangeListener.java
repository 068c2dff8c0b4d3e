/*
 * Routes changes from the erase screen's six sliders to its EraseView. Each SeekBar is matched by
 * identity against a binding field. The matching branch writes the mapped value into the erase
 * view or its paint, refreshes that slider's percent label through ProgressLabelFormatter, and
 * invalidates the view so it redraws. The stroke and brush branches do nothing until eraseView
 * exists, which OverlayLayoutListener creates after the first layout.
 */
package app.airport.cutout;

import android.graphics.Paint;
import android.widget.SeekBar;

import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

import bindings.EditorViewBindings;
import labels.ProgressLabelFormatter;

/**
 * SeekBar listener for the sliders of Airport_EraseImg_Screen; updates the
 * erase view and the slider's percent label.
 */
public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Airport_EraseImg_Screen screen;

    public SliderChangeListener(Airport_EraseImg_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditorViewBindings binding = screen.binding;
        // A SeekBar that matches none of the binding fields is ignored.
        if (seekBar == (SeekBar) binding.strokeSeekBar) {
            if (screen.eraseView != null) {
                // At 25 or below, the paint width and strokeWidth keep their last values while the
                // label still updates. Above it, progress 40 for example sets a paint width of 40
                // and a strokeWidth of 20.0.
                if (progress > 25) {
                    (screen.eraseView.erasePaint).setStrokeWidth(progress);
                    screen.eraseView.strokeWidth = progress * 1.0f / 2;
                }
                MyPopins_RegularTextView label = (MyPopins_RegularTextView) screen.binding.slider5Label;
                StringBuilder builder = new StringBuilder();
                ProgressLabelFormatter.showProgress(screen.binding.strokeSeekBar,
                    screen.binding.strokeSeekBar.getProgress(), builder, "%", label);
                screen.eraseView.invalidate();
            }
        } else if (seekBar == (SeekBar) binding.brushSeekBar) {
            if (screen.eraseView != null) {
                // The brush offset is twice the progress, so 30 gives 60.
                screen.eraseView.brushOffset = progress * 2;
                MyPopins_RegularTextView label = (MyPopins_RegularTextView) binding.slider4Label;
                StringBuilder builder = new StringBuilder();
                ProgressLabelFormatter.showProgress(screen.binding.brushSeekBar,
                    screen.binding.brushSeekBar.getProgress(), builder, "%", label);
                screen.eraseView.invalidate();
            }
        } else if (seekBar == (SeekBar) binding.radiusSeekBar) {
            // The radius is progress plus 5, so progress 0 still gives a radius of 5;
            // OverlayLayoutListener seeds it the same way.
            screen.eraseView.radius = binding.radiusSeekBar.getProgress() + 5;
            MyPopins_RegularTextView label = (MyPopins_RegularTextView) screen.binding.slider6Label;
            StringBuilder builder = new StringBuilder();
            ProgressLabelFormatter.showProgress(screen.binding.radiusSeekBar,
                screen.binding.radiusSeekBar.getProgress(), builder, "%", label);
            screen.eraseView.invalidate();
        } else if (seekBar == (SeekBar) binding.handLeftSeekBar) {
            // Twice the progress, matching the value seeded after the first layout.
            screen.eraseView.handLeftOffset = binding.handLeftSeekBar.getProgress() * 2;
            MyPopins_RegularTextView label = (MyPopins_RegularTextView) screen.binding.slider1Label;
            StringBuilder builder = new StringBuilder();
            ProgressLabelFormatter.showProgress(screen.binding.handLeftSeekBar,
                screen.binding.handLeftSeekBar.getProgress(), builder, "%", label);
            screen.eraseView.invalidate();
        } else if (seekBar == (SeekBar) binding.handOffsetSeekBar) {
            // Also twice the progress, as seeded after the first layout.
            screen.eraseView.handOffset = binding.handOffsetSeekBar.getProgress() * 2;
            MyPopins_RegularTextView label = (MyPopins_RegularTextView) screen.binding.slider3Label;
            StringBuilder builder = new StringBuilder();
            ProgressLabelFormatter.showProgress(screen.binding.handOffsetSeekBar,
                screen.binding.handOffsetSeekBar.getProgress(), builder, "%", label);
            screen.eraseView.invalidate();
        } else if (seekBar == (SeekBar) binding.blurSeekBar) {
            EraseView eraseView = screen.eraseView;
            Paint erasePaint = eraseView.erasePaint;
            // Blur is a shadow layer on the erase paint with radius equal to the progress and no
            // offset; progress 0 gives radius 0, which removes the shadow layer.
            erasePaint.setShadowLayer(progress * 1.0f, 0.0f, 0.0f, -16777216);
            erasePaint.setShadowLayer(progress * 1.0f, 0.0f, 0.0f, -16777216);
            eraseView.invalidate();
            MyPopins_RegularTextView label = (MyPopins_RegularTextView) screen.binding.slider2Label;
            StringBuilder builder = new StringBuilder();
            ProgressLabelFormatter.showProgress(screen.binding.blurSeekBar,
                screen.binding.blurSeekBar.getProgress(), builder, "%", label);
        }
    }

    /**
     * All work happens in onProgressChanged, so the start and end of tracking need no handling.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
