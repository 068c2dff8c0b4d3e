/*
 * Home screen activity. onCreate checks that every required view is in the main layout, builds a
 * MainBinding, loads one native ad when ConsentChecker.shouldShowAds allows, and wires the camera,
 * gallery, creations and menu buttons to onClick. On API 33 and later, onClick first requests
 * notification permission through PermissionRequester and passes the follow-up to a
 * PermissionResultHandler. On older versions it acts at once: it launches the camera, opens the
 * image picker or starts the creations screen. Camera and picker results come back through
 * launchers registered when the activity is constructed. Static flags such as ignoreResult are
 * also reset from Airport_MyCreate_Screen.
 */
package com.garnerex.airportphotobackgroundedt;

import androidx.core.app.ActivityCompat;
import com.google.android.gms.internal.ads.PostedActionRunnable;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.AdLoader;

import results.SettingsResultCallback;

import com.google.android.gms.internal.ads.NativeAdLoadService;
import com.google.android.gms.internal.ads.AdRequestHelper;
import com.google.android.gms.internal.ads.FlagRegistry;
import com.google.android.gms.internal.ads.VideoOptionsParcel;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.AdLog;

import consent.ConsentChecker;

import app.launch.DelayedLaunchTask;

import app.airport.cutout.MainScreenCallback;
import app.airport.cutout.LoadErrorLogger;
import app.airport.cutout.MainMenuClickListener;
import app.airport.cutout.BackPressCallback;
import app.airport.cutout.PermissionResultHandler;

import app.dialogs.ActionClickListener;
import app.dialogs.DialogClickListener;

import androidx.appcompat.app.AlertDialog;


import permissions.PermissionRequester;

import androidx.activity.result.contract.ActivityResultContracts;

import net.lingala.zip4j.exception.ZipException;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.NativeAdListenerHolder;
import net.lingala.zip4j.ZipFile;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.BackgroundLoadFlag;

import androidx.activity.result.ActivityResultLauncher;

import views.ViewFinder;

import ui.HostScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import layouts.MainBinding;

public class Airport_Main_Screen extends HostScreen implements View.OnClickListener {
    /**
     * Static, so it outlives any one instance; onCreate here and in Airport_MyCreate_Screen both
     * set it back to false.
     */
    public static Boolean ignoreResult = false;

    public ProgressDialog progressDialog;
    /**
     * Static and assigned in onCreate to the app-name folder under the first external media
     * directory.
     */
    public static String albumPath;
    /**
     * Millisecond timestamp of the last launchCamera call, kept as a string. It names the temp
     * file filesDir/temp<captureTime>.jpg, so any code reading the photo back must use this same
     * value.
     */
    public static String captureTime;
    public File albumDir;

    public PopupWindow popupMenu;
    public MainBinding binding;

    /**
     * Released in onDestroy when non-null.
     */
    public NativeAd nativeAd;

    public static boolean exitRequested = false;
    public static Bitmap cachedBitmap;
    /**
     * Set to true just before the camera or the gallery picker is launched.
     */
    public static boolean awaitingImageResult = false;

    /**
     * Launchers are field initializers because registerForActivityResult must be called before the
     * activity reaches STARTED, and registering later throws IllegalStateException.
     * MainScreenCallback with argument 1 receives the gallery picker's result.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher = this.registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new MainScreenCallback(this, 1)
    );

    /**
     * Receives the camera result. Because launchCamera passes an output URI, the full photo is
     * written to that file and is not carried back in the result intent.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = this.registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new MainScreenCallback(this, 2)
    );

    public final ActivityResultLauncher<Intent> settingsLauncher = this.registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new SettingsResultCallback(3)
    );

    /**
     * Added to the back dispatcher in onCreate.
     */
    public final BackPressCallback backPressCallback = new BackPressCallback(this, 8);

	/**
	 * Deletes depth-first: children go before their parent because File.delete fails on a
	 * non-empty directory. A plain file skips the loop and is deleted directly, and the boolean
	 * result of each delete is dropped.
	 */
	public static void deleteRecursively(File directory) {
		if (directory.isDirectory()) {
			File[] files = directory.listFiles();

			for(File child : files){
				deleteRecursively(child);
			}
		}

		directory.delete();
	}

	/**
	 * Creates an empty temp file in internal filesDir and exposes it through the FileProvider
	 * authority "<package>.provider". It then starts the camera app with that content URI as its
	 * output. Example: if captureTime is "123", the file is filesDir/temp123.jpg.
	 */
	public final void launchCamera() {
		awaitingImageResult = true;
		captureTime = String.valueOf(System.currentTimeMillis());

		File photoFile = new File(this.getFilesDir(), "temp" + captureTime + ".jpg"
		);
		try{
			photoFile.createNewFile();
		}
		catch(Exception ex){
		}

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(
			"output",
			FileProvider.getUriForFile(
				this, this.getPackageName() + ".provider", photoFile
			)
		);
		// Grants the camera app temporary read access to the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		this.cameraLauncher.launch(intent);
	}

	/**
	 * Below API 33 POST_NOTIFICATIONS is not a runtime permission, so the rationale is taken as
	 * false and the settings dialog is shown directly. On API 33 and later, a true rationale only
	 * shows a toast; otherwise the dialog offers "Open settings" or "Later".
	 */
	public final void showPermissionDialog() {
		String permission = "android.permission.POST_NOTIFICATIONS";
		boolean shouldShowRationale;
		// The string comparison always holds because permission is fixed above, so only the SDK
		// check decides the branch.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permission, "android.permission.POST_NOTIFICATIONS")) {
			shouldShowRationale = false;
		} else {
			shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
		}

		if (shouldShowRationale) {
			Toast.makeText(this, "Please allow the permission", Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
			builder.setMessage("Please allow the permission or you can't use this application");
			builder.setPositiveButton(
				"Open settings",
				new ActionClickListener(11, this)
			);
			builder.setNegativeButton("Later", new DialogClickListener(2));
			Dialog dialog = builder.create();
			// The dialog cannot be dismissed by back press or an outside touch, only by its two
			// buttons.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Copies the whole stream to filesDir/AerportAssetsData.zip, replacing any earlier copy. Both
	 * streams are closed on every path. Returns null on IOException.
	 */
	public final File copyStreamToFile(InputStream inputStream) {
		String path = this.getFilesDir() + "/AerportAssetsData.zip";
		File outputFile = new File(path);
		try (inputStream; OutputStream outputStream = new FileOutputStream(outputFile)) {
			byte[] buffer = new byte[1024];

			while (true) {
				int bytesRead = inputStream.read(buffer);
				// read returns -1 at end of stream, and 0 only for a zero-length buffer, so any
				// value of 0 or below ends the copy and returns the file.
				if (bytesRead <= 0) {
					return outputFile;
				}

				// Only bytesRead bytes are written. A final short chunk, for example 300 of 1024,
				// therefore does not append stale buffer contents.
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException ex) {
			Log.e("error", ex.getMessage());
			return null;
		}
	}

	/**
	 * Reads the provider's "orientation" column for one image URI and returns the value from its
	 * single row. Returns -1 when the cursor is null, when it has zero rows or more than one row,
	 * or when the query throws.
	 */
	public final int getImageOrientation(Context context, Uri imageUri) {
		try (Cursor cursor = context.getContentResolver()
				.query(imageUri, new String[]{"orientation"}, null, null, null
				)) {
			if (cursor != null) {
				if (cursor.getCount() != 1) {
					cursor.close();
					return -1;
				}
			}

			if (cursor != null && cursor.moveToFirst()) {
				int orientation = cursor.getInt(0);
				cursor.close();
				return orientation;
			}
		} catch (Exception ex) {
		}

		return -1;
	}
    
	/**
	 * Copies the bundled zip asset into filesDir through copyStreamToFile, then unpacks every
	 * entry into filesDir with zip4j. A ZipException from zip4j and an IOException from opening
	 * the asset are each logged and not rethrown, so callers get no failure signal.
	 */
	public final void extractAssetsData() {
		AssetManager assetManager = this.getAssets();

		try {
			InputStream inputStream = assetManager.open("AerportAssetsData.zip");
			File zipFile = this.copyStreamToFile(inputStream);

			try {
				ZipFile zipArchive = new ZipFile(zipFile);
				if (zipArchive.isEncrypted()) {
					zipArchive.setPassword(new char[0]);
				}

				zipArchive.extractAll(this.getFilesDir() + "/");
			} catch (ZipException ex) {
				Log.e("error", ex.getMessage());
			}
		} catch (IOException ex) {
			Log.e("error", ex.getMessage());
		}
	}

	/**
	 * The three action buttons share one gate. On API 33 and later, the method requests
	 * notification permission and returns, handing the action to PermissionResultHandler: mode 0
	 * for camera, 1 for gallery, 2 for creations. Older versions run the action inline.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.main_camera:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					PermissionRequester.request(
						this, new String[]{"android.permission.POST_NOTIFICATIONS"}, new PermissionResultHandler(this, 0)
					);
					return;
				}

				this.launchCamera();
				break;
			case R.id.main_creations:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					PermissionRequester.request(
						this, new String[]{"android.permission.POST_NOTIFICATIONS"}, new PermissionResultHandler(this, 2)
					);
					return;
				}

				this.startActivity(new Intent(this, Airport_MyCreate_Screen.class));
				// This activity finishes right after starting the creations screen, so it is not
				// left beneath it.
				this.finish();
				break;
			case R.id.main_gallery:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					PermissionRequester.request(
						this, new String[]{"android.permission.POST_NOTIFICATIONS"}, new PermissionResultHandler(this, 1)
					);
					return;
				}

				awaitingImageResult = true;
				Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				pickIntent.setType("image/*");
				this.pickImageLauncher.launch(pickIntent);
				break;
			// Builds a fresh PopupWindow from activity_main_menu on every tap. The share, rate and
			// privacy rows get MainMenuClickListener modes 0, 1 and 2. If any row is missing, the
			// nested checks fall through to the throw below.
			case R.id.main_menu:
				popupMenu = new PopupWindow(this);
				// On older Android versions a PopupWindow closes on an outside touch only when it
				// has a background, so an empty BitmapDrawable is set.
				popupMenu.setBackgroundDrawable(new BitmapDrawable());

				View menuView = this.getLayoutInflater().inflate(R.layout.activity_main_menu, null, false);

				// missingId holds the id of the view being looked up, for the error message
				int missingId = R.id.menu_rate;
				LinearLayout rateItem = (LinearLayout) ViewFinder.findChildViewById(menuView, R.id.menu_rate);
				if (rateItem != null) {
					missingId = R.id.menu_share;
					LinearLayout shareItem = (LinearLayout) ViewFinder.findChildViewById(menuView, R.id.menu_share);
					if (shareItem != null) {
						missingId = R.id.menu_privacy;
						LinearLayout privacyItem = (LinearLayout) ViewFinder.findChildViewById(menuView, R.id.menu_privacy);
						if (privacyItem != null) {
							popupMenu.setContentView((LinearLayout) menuView);
							shareItem.setOnClickListener(new MainMenuClickListener(this, 0));
							rateItem.setOnClickListener(new MainMenuClickListener(this, 1));
							privacyItem.setOnClickListener(new MainMenuClickListener(this, 2));
							popupMenu.setFocusable(true);
							popupMenu.setWindowLayoutMode(-2, -2);
							popupMenu.setOutsideTouchable(true);
							// Anchored below the tapped menu button with a 1 px vertical offset.
							popupMenu.showAsDropDown(view, 0, 1);
							return;
						}
					}
				}

				// Reached only when a row lookup returned null. missingId then holds that row's
				// id; for example, menu_share if the rate row was found but the share row was not.
				String resourceName = menuView.getResources().getResourceName(missingId);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            default:
                break;
		}
	}

	/**
	 * Validates the layout top-down. Each lookup first stores its id in missingId, so the first
	 * null lookup exits the nested ifs and the final throw names that exact view. Only when every
	 * view exists does setup run, in this order: binding, content view, ads, back callback,
	 * status-bar spacer, album folder, click listeners, flag resets, and a delayed
	 * DelayedLaunchTask.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View root = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);

		// missingId holds the id of the view being looked up, for the error message
		int missingId = R.id.main_picture;
		if ((ImageView) ViewFinder.findChildViewById(root, R.id.main_picture) != null) {
			missingId = R.id.ad_container;
			LinearLayout adContainer = (LinearLayout) ViewFinder.findChildViewById(root, R.id.ad_container);
			if (adContainer != null) {
				missingId = R.id.main_camera;
				ImageView cameraButton = (ImageView) ViewFinder.findChildViewById(root, R.id.main_camera);
				if (cameraButton != null) {
					missingId = R.id.main_creations;
					ImageView myCreationsButton = (ImageView) ViewFinder.findChildViewById(root, R.id.main_creations);
					if (myCreationsButton != null) {
						missingId = R.id.main_gallery;
						ImageView galleryButton = (ImageView) ViewFinder.findChildViewById(root, R.id.main_gallery);
						if (galleryButton != null) {
							missingId = R.id.main_native_frame;
							FrameLayout nativeAdFrame = (FrameLayout) ViewFinder.findChildViewById(root, R.id.main_native_frame);
							if (nativeAdFrame != null) {
								missingId = R.id.main_box1;
								if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.main_box1) != null) {
									missingId = R.id.main_menu;
									ImageView menuButton = (ImageView) ViewFinder.findChildViewById(root, R.id.main_menu);
									if (menuButton != null) {
										missingId = R.id.main_box2;
										if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.main_box2) != null) {
											missingId = R.id.main_logo;
											if ((ImageView) ViewFinder.findChildViewById(root, R.id.main_logo) != null) {
												missingId = R.id.main_status_space;
												ImageView statusBarSpace = (ImageView) ViewFinder.findChildViewById(root, R.id.main_status_space);
												if (statusBarSpace != null) {
													missingId = R.id.rltab;
													if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.rltab) != null) {
														// The root of activity_main must be a
														// ConstraintLayout, or this cast throws
														// ClassCastException.
														ConstraintLayout rootLayout = (ConstraintLayout) root;
														this.binding = new MainBinding(rootLayout, adContainer, cameraButton,
																myCreationsButton, galleryButton, nativeAdFrame, menuButton, statusBarSpace);
														this.setContentView(rootLayout);
														new ConsentChecker(this);
														this.getSharedPreferences(this.getString(R.string.app_name), MODE_PRIVATE).edit();
														// With consent, the ad container is shown and one
														// native ad is requested; without it, the container
														// is GONE and no ad code runs.
														if (ConsentChecker.shouldShowAds(this)) {
															((LinearLayout)this.binding.adContainer).setVisibility(View.VISIBLE);
															AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, this.getString(R.string.native_unit_id));
															// The builder's delegate receives the listener and
															// the options directly. Each of these remote calls
															// can throw RemoteException, which is only logged,
															// so setup continues.
															NativeAdLoadService adLoaderService = adLoaderBuilder.delegate;
															MainScreenCallback nativeAdCallback = new MainScreenCallback(this, 0);
															try {
																adLoaderService.setNativeAdListener(new NativeAdListenerHolder(1, nativeAdCallback));
															} catch (RemoteException ex) {
																AdLog.logWarning("Failed to add google native ad listener", ex);
															}

															new ConsentChecker(4);
															VideoOptions videoOptions = new VideoOptions();
															videoOptions.muted = true;
															videoOptions.customControls = false;
															videoOptions.clickToExpand = false;
															try {
																adLoaderService.setNativeAdOptions(
																		new NativeAdOptionsParcel(
																				4,
																				false,
																				-1,
																				false,
																				1,
																				new VideoOptionsParcel(videoOptions),
																				false,
																				0,
																				0,
																				false,
																				0
																		)
																);
															} catch (RemoteException ex) {
																AdLog.logWarning("Failed to specify native ad options", ex);
															}

															adLoaderBuilder.withAdListener(new LoadErrorLogger());
															AdLoader adLoader = adLoaderBuilder.build();
															AdRequest.Builder requestBuilder = new AdRequest.Builder();
															requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
															AdRequest adRequest = new AdRequest(requestBuilder);
															Context adContext = adLoader.context;
															AdFlags.initialize(adContext);
															// If both background-load flags are on, the load is
															// posted to the SDK's background executor. Otherwise
															// loadAd is called on this thread, and a
															// RemoteException is only logged.
															if ((Boolean) BackgroundLoadFlag.instance.get()
																	&& (Boolean) FlagRegistry.instance.flags.read(AdFlags.backgroundLoad)) {
																AdExecutors.background.execute(new PostedActionRunnable(adLoader, 5, adRequest));
															} else {
																try {
																	adLoader.service.loadAd(AdRequestHelper.build(adContext, adRequest));
																} catch (RemoteException ex) {
																	AdLog.logError("Failed to load ad.", ex);
																}
															}
														} else {
															((LinearLayout)this.binding.adContainer).setVisibility(View.GONE);
														}

														this.getBackDispatcher().addCallback(this.backPressCallback);
														ViewGroup.LayoutParams layoutParams = this.binding.statusBarSpace.getLayoutParams();
														Resources resources = this.getResources();
														// Looks up the platform dimen status_bar_height. If
														// the identifier is 0 (not found), it falls back to
														// 24 dp rounded up. Example: at density 2.75,
														// ceil(24 × 2.75) = 66 px.
														int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
														layoutParams.height = statusBarHeightId > 0
																? resources.getDimensionPixelSize(statusBarHeightId)
																: (int) Math.ceil(24 * resources.getDisplayMetrics().density);
														// An empty VmPolicy enables no VM checks, so it
														// replaces any earlier VM policy for the process
														// with one that reports nothing.
														StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder()).build());
														// mkdir creates only the final app-name folder, not
														// missing parents.
														albumPath = this.getExternalMediaDirs()[0] + "/" + this.getResources().getString(R.string.app_name);
														this.albumDir = new File(albumPath);
														if (!this.albumDir.exists()) {
															this.albumDir.mkdir();
														}

														this.binding.cameraButton.setOnClickListener(this);
														this.binding.galleryButton.setOnClickListener(this);
														this.binding.myCreationsButton.setOnClickListener(this);
														this.binding.menuButton.setOnClickListener(this);

														// Reset static editing flags
														Airport_FirstEditing_Screen.isLaunchingScreen = false;
														Airport_SecondEditing_Screen.isProcessing = false;
														ignoreResult = false;

														// Close FreeHandCut if open
														if (Airport_FreeHandCut_Screen.instance != null) {
															Airport_FreeHandCut_Screen.instance.finish();
															Airport_FreeHandCut_Screen.instance = null;
														}

														(new Handler()).postDelayed(new DelayedLaunchTask(15, this), 500L);
														return;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// missingId names the first view whose lookup returned null.
		String resourceName = root.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	@Override
    public final void onDestroy() {
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            // Releases the native ad's resources before the activity is torn down.
            ad.destroy();
        }

        super.onDestroy();
    }

    @Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result on to PermissionRequester, which made the requests started in onClick.
		PermissionRequester.handleResult(requestCode, permissions, grantResults);
	}
}
