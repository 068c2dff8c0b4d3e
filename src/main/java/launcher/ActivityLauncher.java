package launcher;

import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View holder of the privacy screen. */
public class ActivityLauncher {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final WebView webView;

    public ActivityLauncher(ConstraintLayout root, ImageView backButton, WebView webView) {
        this.root = root;
        this.backButton = backButton;
        this.webView = webView;
    }
}
