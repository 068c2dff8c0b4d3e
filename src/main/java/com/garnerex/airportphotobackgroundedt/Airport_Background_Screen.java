/*
 * Lists the bundled background images from app storage in a sorted grid, and offers a dialog for
 * taking or choosing an own photo instead. The choice is left in static fields that outlive this
 * activity; for example, BackgroundResultCallback reads cropApplied and selectedPath after the
 * screen closes. Camera and gallery results come back through two launchers that share one handler
 * class, told apart by a flag. Both the back button and the system back gesture go through one
 * dispatcher callback.
 */
package com.garnerex.airportphotobackgroundedt;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import bindings.ImageSourceDialogBinding;

import app.airport.cutout.BackgroundPickResultHandler;
import app.airport.cutout.BackgroundSourceClickListener;
import app.airport.cutout.DialogDismissListener;
import app.airport.cutout.BackPressCallback;
import app.airport.cutout.ThumbnailAdapter;

import helpers.ActivityLauncher;

import ui.HostScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Background picker: a grid of the bundled backgrounds, or an own photo cropped at 3:5. */
public class Airport_Background_Screen extends HostScreen implements View.OnClickListener {
    public static String selectedPath;
    /**
     * Reset to false on every onCreate, so a crop from an earlier visit cannot make the caller
     * show an old cropped bitmap. selectedPath and selectedBitmap are not reset here.
     */
    public static boolean cropApplied;
    public static Bitmap selectedBitmap;

    /**
     * Registered in field initialisers, before the activity starts, as registerForActivityResult
     * requires. The handler's flag is 1 for cameraLauncher and 0 for galleryLauncher; this
     * numbering is separate from BackgroundSourceClickListener's, where the camera button gets 0.
     */
    public final ActivityResultLauncher cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackgroundPickResultHandler(this, 1));

    public final ActivityResultLauncher galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackgroundPickResultHandler(this, 0));

    public ActivityLauncher resultLauncher;

    public final BackPressCallback backCallback = new BackPressCallback(this, 0);

    /**
     * Reads the content provider's orientation column for the URI. It returns the stored value
     * when the query yields exactly one row that can be read, and -1 otherwise: for a null cursor,
     * a row count other than one, or any exception. try-with-resources closes the cursor on every
     * path.
     */
    public final int exifOrientation(Context context, Uri imageUri) {
        try (Cursor cursor = context.getContentResolver().query(imageUri, new String[]{"orientation"}, null, null, null)) {
            if (cursor == null || cursor.getCount() != 1) return -1;
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        cropApplied = false;
        setContentView(R.layout.activity_background);
        resultLauncher = new ActivityLauncher(this, new ActivityResultContracts.StartActivityForResult());
        getBackDispatcher().addCallback(backCallback);

        ArrayList paths = new ArrayList();
        // listFiles returns null when the folder is missing or unreadable; the grid is then simply
        // empty.
        File[] files = new File(getFilesDir() + "/AerportAssetsData/Background").listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                paths.add(files[i].getAbsolutePath());
            }
        }
        // listFiles gives no fixed order, so the paths are sorted as plain strings. This is not a
        // numeric order: for example, ".../bg10.png" sorts before ".../bg2.png".
        Collections.sort(paths);
        ((GridView) findViewById(R.id.background_grid)).setAdapter(new ThumbnailAdapter(this, this, paths));

        findViewById(R.id.background_back).setOnClickListener(this);
        findViewById(R.id.background_own_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.background_back) {
            // The button goes through the dispatcher, so it gets exactly the same handling as the
            // system back gesture, via backCallback.
            getBackDispatcher().onBackPressed();
        } else if (id == R.id.background_own_photo) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the dialog layout draw its own shape instead of
            // sitting on the default dialog panel.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageSourceDialogBinding dialogBinding = ImageSourceDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView(dialogBinding.root);
            // Each source listener gets the dialog as well as its flag: 0 for camera and 1 for
            // gallery.
            dialogBinding.camera.setOnClickListener(new BackgroundSourceClickListener(this, dialog, 0));
            dialogBinding.gallery.setOnClickListener(new BackgroundSourceClickListener(this, dialog, 1));
            dialogBinding.close.setOnClickListener(new DialogDismissListener(dialog, 3));
            WindowManager.LayoutParams windowAttributes = dialog.getWindow().getAttributes();
            // 0.98 darkens the screen behind the dialog almost to black.
            windowAttributes.dimAmount = 0.98f;
            dialog.getWindow().setAttributes(windowAttributes);
            dialog.show();
        }
    }
}
