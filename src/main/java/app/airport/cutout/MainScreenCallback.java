/*
 * Handles the main screen's photo results and loaded native ads. Each successful result branch
 * puts the decoded photo into the static Airport_Main_Screen.cachedBitmap, sets ignoreResult to
 * TRUE, starts Airport_FreeHandCut_Screen with an Intent that carries no extras, and finishes the
 * main screen, so the photo travels only through that static field. A failed decode shows a toast
 * and leaves the main screen open. onNativeAdLoaded ignores mode: it destroys the activity's
 * previous ad and binds the new one into the main_native_frame container.
 */
package app.airport.cutout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garnerex.airportphotobackgroundedt.Airport_FreeHandCut_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.AdLog;
import com.google.android.gms.internal.ads.NativeAdDelegate;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import helpers.ExifRotation;

/**
 * Callback for the main screen. In onActivityResult, mode 1 loads a photo from the returned Uri and other modes
 * load the temp file named from captureTime. onNativeAdLoaded shows a loaded native ad.
 */
public final class MainScreenCallback implements NativeAd.OnNativeAdLoadedListener, ActivityResultCallback<ActivityResult> {
    public final int mode;
    /**
     * The activity supplies the content resolver, the files directory and the nativeAd field, and
     * it is finished once a photo loads.
     */
    public final Airport_Main_Screen screen;

    public MainScreenCallback(Airport_Main_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        Airport_Main_Screen activity;
        switch (mode) {
            case 1: {
                activity = screen;
                ActivityResult result = activityResult;
                // Any other result code, such as a cancel, returns with cachedBitmap and the
                // screen unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Uri imageUri = result.getData().getData();
                    try {
                        // Degrees to turn the picture, as returned by getImageOrientation. Only a
                        // value above 0 rotates, so 0 keeps the decoded bitmap as it is. Example:
                        // 90 turns a 3000x2000 bitmap into 2000x3000.
                        int rotation = activity.getImageOrientation(activity.getApplicationContext(), imageUri);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                        if (rotation > 0) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotation);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            } catch (Exception e) {
                                // A rotation that throws leaves bitmap null, which leads to the
                                // unsupported-photo toast below instead of the outer catch.
                                bitmap = null;
                            }
                        }
                        // Example of the size rule below: 4000x3000 exceeds 2500 and becomes
                        // 2000x1500. 2400x2600 is halved too, since one side over 2500 is enough.
                        // 2500x2500 is kept as is.
                        if (bitmap == null) {
                            Toast.makeText(activity, "Photo not supported, select another photo", Toast.LENGTH_SHORT).show();
                        } else {
                            // Large photos are halved before editing
                            Airport_Main_Screen.cachedBitmap = bitmap.getWidth() > 2500 || bitmap.getHeight() > 2500
                                    ? Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false)
                                    : bitmap;
                            // With ignoreResult TRUE, the cut action in ToolClickListener opens
                            // Airport_EraseImg_Screen rather than Airport_EchoImg_Screen, unless
                            // isLaunchingScreen is set.
                            Airport_Main_Screen.ignoreResult = Boolean.TRUE;
                            activity.startActivity(new Intent(activity, Airport_FreeHandCut_Screen.class));
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // Failures from getImageOrientation or getBitmap, such as an unreadable
                        // Uri, end here with the same toast and leave cachedBitmap as it was.
                        Toast.makeText(activity, "Photo not supported, select another photo", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                activity = screen;
                ActivityResult result = activityResult;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Set before decoding, so ignoreResult stays TRUE even when the photo below
                    // fails to load.
                    Airport_Main_Screen.ignoreResult = Boolean.TRUE;
                    // The name is temp plus captureTime plus .jpg in the app's files directory,
                    // and it has to match the file the capture wrote. ToolClickListener deletes a
                    // file of the same name.
                    File photoFile = new File(activity.getFilesDir(), "temp" + Airport_Main_Screen.captureTime + ".jpg");
                    try {
                        // decodeFile returns null for a missing or undecodable file. The getWidth
                        // call below then throws NullPointerException, which the catch turns into
                        // the Invalid photo toast.
                        Bitmap decodedBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        Airport_Main_Screen.cachedBitmap = decodedBitmap;
                        // This branch always halves, with no 2500-pixel check: a 4000x3000 capture
                        // becomes 2000x1500, and a 1200x900 one becomes 600x450.
                        Airport_Main_Screen.cachedBitmap = Bitmap.createScaledBitmap(decodedBitmap, decodedBitmap.getWidth() / 2, Airport_Main_Screen.cachedBitmap.getHeight() / 2, false);
                        // ExifRotation.rotate receives the file as well as the scaled bitmap, so
                        // it has to run before the file is deleted below.
                        Airport_Main_Screen.cachedBitmap = ExifRotation.rotate(photoFile, Airport_Main_Screen.cachedBitmap);
                        activity.startActivity(new Intent(activity, Airport_FreeHandCut_Screen.class));
                        activity.finish();
                    } catch (Exception e) {
                        Toast.makeText(activity, "Invalid photo", Toast.LENGTH_SHORT).show();
                    }
                    // Both the success path and the catch reach this delete, so the temp file is
                    // removed whether or not the photo loaded. The boolean that delete returns is
                    // ignored.
                    photoFile.delete();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Called with each loaded native ad. The method either keeps the ad on the activity or
     * destroys it at the end.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Airport_Main_Screen activity;
        activity = screen;
        // The ad is attached only while the activity is alive and not changing configuration;
        // otherwise it is destroyed at the end without being shown.
        if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
            // Any previous ad is destroyed before the new one replaces it.
            NativeAd previousAd = activity.nativeAd;
            if (previousAd != null) {
                previousAd.destroy();
            }
            // Storing the ad on the activity is what lets the next load destroy it above.
            activity.nativeAd = nativeAd;

            FrameLayout nativeAdFrame = (FrameLayout) activity.findViewById(R.id.main_native_frame);
            // Inflated with a null parent so it can be added to the frame later; addView supplies
            // its layout params.
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_native, (ViewGroup) null);

            // Every asset view is registered on the NativeAdView before setNativeAd below, so the
            // SDK knows which view shows which asset. The headline is then set with no null check.
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            View headlineView = adView.findViewById(R.id.ad_headline);
            adView.setHeadlineView(headlineView);
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            MediaContent mediaContent;
            try {
                // Media content is built from the delegate's media source. A null source, or a
                // RemoteException from the call, leaves it null, and null is then passed to the
                // media view.
                NativeAdDelegate delegate = nativeAd.delegate;
                if (delegate.getMediaSource() != null) {
                    mediaContent = new MediaContent(delegate.getMediaSource());
                } else {
                    mediaContent = null;
                }
            } catch (RemoteException e) {
                AdLog.logError("", e);
                mediaContent = null;
            }
            adView.getMediaView().setMediaContent(mediaContent);

            // Each optional asset below follows one rule: null hides its view, otherwise the view
            // is filled and shown. Text assets use INVISIBLE, which keeps their space in the
            // layout, while the icon uses GONE, which collapses it.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // setNativeAd comes after all assets are bound, tying the filled-in view to this ad.
            adView.setNativeAd(nativeAd);
            // Clearing the frame first drops any earlier ad view, so only the new one is shown.
            nativeAdFrame.removeAllViews();
            nativeAdFrame.addView(adView);
            return;
        }
        nativeAd.destroy();
    }
}
