/*
 * Shows the app's privacy policy in a WebView from an HTML file bundled in the assets, with a
 * toolbar back button. onCreate checks the required views in order, binds them, registers
 * backCallback and loads the page. onClick sends the back button through the same back dispatcher.
 */
package com.garnerex.airportphotobackgroundedt;

import bindings.PrivacyBinding;

import app.airport.cutout.BackPressCallback;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

import ui.HostScreen;

public class Airport_Privacy_Screen extends HostScreen implements View.OnClickListener {

    public final BackPressCallback backCallback = new BackPressCallback(this, 12);

    public PrivacyBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.activity_privacy, null, false);
        // id reported when a required view is missing from the layout
        int missingId = R.id.privacyBackButton;
        // missingId is advanced before each lookup so the exception names the first absent view;
        // the toolbar is only checked, not bound.
        ImageView backButton = (ImageView) ViewFinder.findChildViewById(root, R.id.privacyBackButton);
        if (backButton != null) {
            missingId = R.id.toolbar;
            if (ViewFinder.findChildViewById(root, R.id.toolbar) != null) {
                missingId = R.id.webView;
                WebView webView = (WebView) ViewFinder.findChildViewById(root, R.id.webView);
                if (webView != null) {
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    binding = new PrivacyBinding(rootLayout, backButton, webView);
                    setContentView(rootLayout);

                    this.getBackDispatcher().addCallback(backCallback);

                    // The android_asset file URL makes the WebView read the page from the app's
                    // bundled assets rather than over the network.
                    binding.webView.loadUrl("file:///android_asset/JIT_privacypolicy.html");

                    binding.backButton.setOnClickListener(this);
                    return;
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View view) {

        // Only the back button has this listener, so it is the only case handled.
        switch (view.getId()) {

            case R.id.privacyBackButton:
                getBackDispatcher().onBackPressed();
                break;
        }
    }

}
