// Stand-in for the guide-view library's dismiss listener, as handed to tooltips.InstructionBubble; does nothing.
package overlay;

import android.view.View;

public class OverlayConfig {

    public OverlayConfig(int kind) {
    }

    public void onDismiss(View view) {
    }
}
