/*
 * Bundles the privacy screen's root layout, back button and web view in final fields, set once by
 * the constructor.
 */
package bindings;

import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View holder of the privacy screen. */
public class PrivacyBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final WebView webView;

    public PrivacyBinding(ConstraintLayout root, ImageView backButton, WebView webView) {
        this.root = root;
        this.backButton = backButton;
        this.webView = webView;
    }
}
