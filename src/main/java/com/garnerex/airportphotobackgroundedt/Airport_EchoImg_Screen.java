/*
 * Edits the bitmap left by the free-hand cut screen: it paints that bitmap into every thumbnail of
 * an inflated canvas and lets the user flip it, send it through the erase screen, toggle touch
 * handling, switch among twelve frame panels and export the canvas. The static currentBitmap is
 * the shared state: onCreate seeds it, flip and a successful erase replace it, and
 * refreshThumbnails repaints from it. The erase round trip runs from onClick to onActivityResult
 * under request code 302. The ok button renders the canvas, trims it to its non-zero pixels,
 * stores the result in currentBitmap and finishes with RESULT_OK.
 */
package com.garnerex.airportphotobackgroundedt;

import app.airport.cutout.BackPressCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.EchoView;
import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

import views.ViewFinder;

import ui.HostScreen;

import gesture.TouchTransform;

import bindings.EchoImgBinding;

import overlay.OverlayConfig;

import tooltips.InstructionBubble;

/**
 * One onClick handles the toolbar and header buttons by view id, while OnClickmirror handles the
 * twelve icon slots. All view fields are plain references filled in onCreate, so every handler
 * assumes onCreate has already run to its end.
 */
public class Airport_EchoImg_Screen extends HostScreen implements View.OnClickListener {
    /**
     * Static, so it is shared with the other screens and outlives this instance. onCreate copies
     * it from Airport_FreeHandCut_Screen.sourceBitmap, flip and an accepted erase result replace
     * it, and the ok button first nulls it and then sets it to the trimmed canvas snapshot just
     * before the screen finishes. refreshThumbnails reads it for every thumbnail, so it must be
     * non-null whenever that method runs.
     */
    public static Bitmap currentBitmap;
    /**
     * Set true just before the erase screen is started and set false by a RESULT_OK or
     * RESULT_CANCELED reply for request 302, and again by the ok button. A reply with any other
     * result code leaves it true.
     */
    public static boolean awaitingEraseResult = false;

    /**
     * Built in onCreate from the validated root layout; the ok and cancel buttons and the
     * container that receives the canvas are reached through it.
     */
    public EchoImgBinding binding;
    /**
     * The container found in echo_img_canvas. The ok button renders this view into a bitmap, so
     * whatever it shows at that moment becomes the exported image. Both lock branches clear its
     * touch listener.
     */
    public RelativeLayout canvasLayout;
    /**
     * Found by id eraseButton in the canvas layout; its click starts the erase screen with request
     * code 302.
     */
    public ImageView eraseButton;
    /**
     * Its click mirrors currentBitmap left to right and repaints the thumbnails.
     */
    public ImageView flipButton;
    /**
     * framePanel1 to framePanel12 are found by ids mirrot01 to mirrot12. OnClickmirror hides all
     * twelve and then shows the one paired with the clicked icon slot; onCreate starts with only
     * framePanel1 visible.
     */
    public RelativeLayout framePanel1;
    public RelativeLayout framePanel10;
    public RelativeLayout framePanel11;
    public RelativeLayout framePanel12;
    public RelativeLayout framePanel2;
    public RelativeLayout framePanel3;
    public RelativeLayout framePanel4;
    public RelativeLayout framePanel5;
    public RelativeLayout framePanel6;
    public RelativeLayout framePanel7;
    public RelativeLayout framePanel8;
    public RelativeLayout framePanel9;
    /**
     * iconSlot1 to iconSlot12 are the views with ids mirror01 to mirror12, the same ids
     * OnClickmirror switches on. Slot N is paired with framePanelN.
     */
    public ImageView iconSlot1;
    public ImageView iconSlot10;
    public ImageView iconSlot11;
    public ImageView iconSlot12;
    public ImageView iconSlot2;
    public ImageView iconSlot3;
    public ImageView iconSlot4;
    public ImageView iconSlot5;
    public ImageView iconSlot6;
    public ImageView iconSlot7;
    public ImageView iconSlot8;
    public ImageView iconSlot9;
    /**
     * Starts false. The lock button flips it and picks the branch from its current value, so
     * consecutive clicks alternate between applying TouchTransform to the thumbnails and clearing
     * their touch listeners.
     */
    public boolean isLocked = false;
    public ImageView lockButton;
    /**
     * Created along with the instance and registered on the back dispatcher in onCreate, after
     * setContentView.
     */
    public final BackPressCallback backCallback = new BackPressCallback(this, 4);
    /**
     * Holds the panel chosen by the last OnClickmirror call. onCreate does not set it, so it stays
     * null until OnClickmirror has run once.
     */
    public RelativeLayout selectedPanel;
    /**
     * The thumbnail fields are each bound in onCreate to the view with the matching thumb id.
     * refreshThumbnails gives every one of them currentBitmap, and the lock button sets or clears
     * touch handling on every one of them.
     */
    public ImageView thumbnail01;
    public ImageView thumbnail02;
    public ImageView thumbnail03;
    public ImageView thumbnail04;
    public ImageView thumbnail05;
    public ImageView thumbnail06;
    public ImageView thumbnail07;
    public ImageView thumbnail08;
    public ImageView thumbnail09;
    public ImageView thumbnail10;
    public ImageView thumbnail11;
    public ImageView thumbnail12;
    public ImageView thumbnail13;
    public ImageView thumbnail14;
    public ImageView thumbnail15;
    public ImageView thumbnail16;
    public ImageView thumbnail17;
    public ImageView thumbnail18;
    public ImageView thumbnail19;
    public ImageView thumbnail20;
    public ImageView thumbnail21;
    public ImageView thumbnail22;
    public ImageView thumbnail23;
    public ImageView thumbnail24;
    public ImageView thumbnail25;
    public ImageView thumbnail26;
    public ImageView thumbnail27;
    public ImageView thumbnail28;
    public ImageView thumbnail29;
    public ImageView thumbnail30;
    public ImageView thumbnail31;
    public ImageView thumbnail32;
    public ImageView thumbnail33;
    public ImageView thumbnail34;
    public ImageView thumbnail35;
    public ImageView thumbnail36;
    public ImageView thumbnail37;
    public ImageView thumbnail38;
    public ImageView thumbnail39;
    public ImageView thumbnail40;
    public ImageView thumbnail41;
    public ImageView thumbnail42;
    public ImageView thumbnail43;
    public ImageView thumbnail44;
    public ImageView thumbnail45;
    public ImageView thumbnail46;
    public ImageView thumbnail47;
    public ImageView thumbnail48;
    public ImageView thumbnail49;
    public ImageView thumbnail50;
    public ImageView thumbnail51;
    public ImageView thumbnail52;
    public ImageView thumbnail53;
    public ImageView thumbnail54;
    public ImageView thumbnail55;
    public ImageView thumbnail59;
    public ImageView thumbnail60;
    public ImageView thumbnail61;
    public ImageView thumbnail62;
    public ImageView thumbnail63;
    public ImageView thumbnail64;
    public ImageView thumbnail65;
    public ImageView thumbnail66;
    public ImageView thumbnail67;
    public ImageView thumbnail68;
    public ImageView thumbnail69;
    public ImageView thumbnail70;
    public ImageView thumbnail71;
    public ImageView thumbnail72;
    public ImageView thumbnail73;
    public ImageView thumbnail74;
    public ImageView thumbnail75;
    public ImageView thumbnail76;
    public ImageView thumbnail77;
    public ImageView thumbnail78;
    public ImageView thumbnail79;
    /**
     * The horizontal tool strip that the setting button shows and hides; it is toggled between
     * VISIBLE and GONE.
     */
    public HorizontalScrollView toolbarScroll;
    /**
     * Bound to the view with id settingButton, so its clicks reach the R.id.settingButton case in
     * onClick, which also swaps its icon and background.
     */
    public ImageView toggleButton;

    /**
     * Gives every thumbnail field the same bitmap, currentBitmap, and then sets a fixed image
     * alpha on a subset of them. Thumbnails outside that subset keep whatever alpha they already
     * had, since this method never touches it. Because the values are fixed, repeated calls give
     * the same result, so it is safe to call after each change of currentBitmap. It dereferences
     * every thumbnail field, which is why onCreate calls it only after all of them are looked up.
     */
    public final void refreshThumbnails() {
        this.thumbnail07.setImageBitmap(currentBitmap);
        this.thumbnail08.setImageBitmap(currentBitmap);
        this.thumbnail09.setImageBitmap(currentBitmap);
        this.thumbnail10.setImageBitmap(currentBitmap);
        this.thumbnail11.setImageBitmap(currentBitmap);
        this.thumbnail12.setImageBitmap(currentBitmap);
        this.thumbnail13.setImageBitmap(currentBitmap);
        this.thumbnail14.setImageBitmap(currentBitmap);
        this.thumbnail15.setImageBitmap(currentBitmap);
        this.thumbnail16.setImageBitmap(currentBitmap);
        this.thumbnail17.setImageBitmap(currentBitmap);
        this.thumbnail18.setImageBitmap(currentBitmap);
        this.thumbnail19.setImageBitmap(currentBitmap);
        this.thumbnail20.setImageBitmap(currentBitmap);
        this.thumbnail21.setImageBitmap(currentBitmap);
        this.thumbnail22.setImageBitmap(currentBitmap);
        this.thumbnail23.setImageBitmap(currentBitmap);
        this.thumbnail24.setImageBitmap(currentBitmap);
        this.thumbnail25.setImageBitmap(currentBitmap);
        this.thumbnail26.setImageBitmap(currentBitmap);
        this.thumbnail27.setImageBitmap(currentBitmap);
        this.thumbnail28.setImageBitmap(currentBitmap);
        this.thumbnail29.setImageBitmap(currentBitmap);
        this.thumbnail30.setImageBitmap(currentBitmap);
        this.thumbnail31.setImageBitmap(currentBitmap);
        this.thumbnail32.setImageBitmap(currentBitmap);
        this.thumbnail33.setImageBitmap(currentBitmap);
        this.thumbnail34.setImageBitmap(currentBitmap);
        this.thumbnail35.setImageBitmap(currentBitmap);
        this.thumbnail36.setImageBitmap(currentBitmap);
        this.thumbnail37.setImageBitmap(currentBitmap);
        this.thumbnail37.setImageBitmap(currentBitmap);
        this.thumbnail38.setImageBitmap(currentBitmap);
        this.thumbnail39.setImageBitmap(currentBitmap);
        this.thumbnail40.setImageBitmap(currentBitmap);
        this.thumbnail41.setImageBitmap(currentBitmap);
        this.thumbnail42.setImageBitmap(currentBitmap);
        this.thumbnail43.setImageBitmap(currentBitmap);
        this.thumbnail44.setImageBitmap(currentBitmap);
        this.thumbnail45.setImageBitmap(currentBitmap);
        this.thumbnail46.setImageBitmap(currentBitmap);
        this.thumbnail47.setImageBitmap(currentBitmap);
        this.thumbnail48.setImageBitmap(currentBitmap);
        this.thumbnail49.setImageBitmap(currentBitmap);
        this.thumbnail50.setImageBitmap(currentBitmap);
        this.thumbnail51.setImageBitmap(currentBitmap);
        this.thumbnail52.setImageBitmap(currentBitmap);
        this.thumbnail52.setImageBitmap(currentBitmap);
        this.thumbnail53.setImageBitmap(currentBitmap);
        this.thumbnail54.setImageBitmap(currentBitmap);
        this.thumbnail55.setImageBitmap(currentBitmap);
        this.thumbnail02.setImageBitmap(currentBitmap);
        this.thumbnail04.setImageBitmap(currentBitmap);
        this.thumbnail06.setImageBitmap(currentBitmap);
        this.thumbnail59.setImageBitmap(currentBitmap);
        this.thumbnail60.setImageBitmap(currentBitmap);
        this.thumbnail61.setImageBitmap(currentBitmap);
        this.thumbnail62.setImageBitmap(currentBitmap);
        this.thumbnail63.setImageBitmap(currentBitmap);
        this.thumbnail64.setImageBitmap(currentBitmap);
        this.thumbnail65.setImageBitmap(currentBitmap);
        this.thumbnail66.setImageBitmap(currentBitmap);
        this.thumbnail67.setImageBitmap(currentBitmap);
        this.thumbnail68.setImageBitmap(currentBitmap);
        this.thumbnail69.setImageBitmap(currentBitmap);
        this.thumbnail70.setImageBitmap(currentBitmap);
        this.thumbnail71.setImageBitmap(currentBitmap);
        this.thumbnail72.setImageBitmap(currentBitmap);
        this.thumbnail73.setImageBitmap(currentBitmap);
        this.thumbnail74.setImageBitmap(currentBitmap);
        this.thumbnail75.setImageBitmap(currentBitmap);
        this.thumbnail76.setImageBitmap(currentBitmap);
        this.thumbnail77.setImageBitmap(currentBitmap);
        this.thumbnail78.setImageBitmap(currentBitmap);
        this.thumbnail79.setImageBitmap(currentBitmap);
        this.thumbnail01.setImageBitmap(currentBitmap);
        this.thumbnail03.setImageBitmap(currentBitmap);
        this.thumbnail05.setImageBitmap(currentBitmap);
        // ImageView.setAlpha(int) takes an image alpha from 0 to 255. For example, 127 / 255 is
        // about 0.5, so those thumbnails draw at roughly half opacity, 210 is about 0.82, and 100
        // is about 0.39. Each value stays within 0 to 255.
        this.thumbnail09.setAlpha(210);
        this.thumbnail10.setAlpha(167);
        this.thumbnail11.setAlpha(127);
        this.thumbnail12.setAlpha(100);
        this.thumbnail15.setAlpha(210);
        this.thumbnail16.setAlpha(167);
        this.thumbnail17.setAlpha(127);
        this.thumbnail18.setAlpha(127);
        this.thumbnail21.setAlpha(210);
        this.thumbnail22.setAlpha(127);
        this.thumbnail23.setAlpha(100);
        this.thumbnail26.setAlpha(210);
        this.thumbnail27.setAlpha(127);
        this.thumbnail28.setAlpha(100);
        this.thumbnail29.setAlpha(127);
        this.thumbnail30.setAlpha(180);
        this.thumbnail31.setAlpha(180);
        this.thumbnail32.setAlpha(210);
        this.thumbnail33.setAlpha(210);
        this.thumbnail47.setAlpha(220);
        this.thumbnail48.setAlpha(220);
        this.thumbnail49.setAlpha(180);
        this.thumbnail50.setAlpha(180);
        this.thumbnail51.setAlpha(127);
        this.thumbnail52.setAlpha(127);
    }

    /**
     * Handles a click on one of the twelve icon slots. It first hides every frame panel, then uses
     * the clicked view's id to decide two things. It chooses which panel to show, and it resets
     * all twelve slot icons so that only the clicked slot shows its alternate drawable. The shown
     * panel is kept in selectedPanel and made visible at the end. After the call, exactly one of
     * the twelve panels is visible.
     */
    public void OnClickmirror(View view) {
        // All twelve panels are set INVISIBLE first, so the panel shown before this click
        // disappears even when a different slot is chosen. INVISIBLE keeps each panel's layout
        // space, so the canvas does not reflow.
        this.framePanel1.setVisibility(View.INVISIBLE);
        this.framePanel2.setVisibility(View.INVISIBLE);
        this.framePanel3.setVisibility(View.INVISIBLE);
        this.framePanel4.setVisibility(View.INVISIBLE);
        this.framePanel5.setVisibility(View.INVISIBLE);
        this.framePanel6.setVisibility(View.INVISIBLE);
        this.framePanel7.setVisibility(View.INVISIBLE);
        this.framePanel8.setVisibility(View.INVISIBLE);
        this.framePanel9.setVisibility(View.INVISIBLE);
        this.framePanel10.setVisibility(View.INVISIBLE);
        this.framePanel11.setVisibility(View.INVISIBLE);
        this.framePanel12.setVisibility(View.INVISIBLE);
        // Every case follows one pattern. Eleven slots get a common default set: slot1
        // m_mirror100, slot2 mirror112, slot3 m_mirror115, slot4 m_mirror130, slot5 m_mirror133,
        // slot6 m_mirror141, slot7 m_mirror143, slot8 m_mirror145, slot9 m_mirror117, slot10
        // m_mirror150, slot11 m_mirror103 and slot12 m_mirror92. The clicked slot alone gets a
        // different drawable. For example, clicking mirror05 gives iconSlot5 mirror132, leaves the
        // other eleven at the defaults, and shows framePanel5. The cases appear out of numeric
        // order, which has no effect on a switch.
        switch (view.getId()) {
            case R.id.mirror01:
                this.iconSlot1.setImageResource(R.drawable.mirror101);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel1;
                break;
            case R.id.mirror10:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.mirror118);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel10;
                break;
            case R.id.mirror11:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror105);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel11;
                break;
            case R.id.mirror12:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                // For the twelfth slot the alternate drawable is remove_mirror rather than one of
                // the numbered mirror images.
                this.iconSlot12.setImageResource(R.drawable.remove_mirror);
                this.selectedPanel = this.framePanel12;
                break;
            case R.id.mirror02:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.m_mirror101);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel2;
                break;
            case R.id.mirror03:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror116);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel3;
                break;
            case R.id.mirror04:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.mirror127);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel4;
                break;
            case R.id.mirror05:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.mirror132);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel5;
                break;
            case R.id.mirror06:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror142);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel6;
                break;
            case R.id.mirror07:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.mirror144);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel7;
                break;
            case R.id.mirror08:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.mirror147);
                this.iconSlot9.setImageResource(R.drawable.m_mirror117);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel8;
                break;
            case R.id.mirror09:
                this.iconSlot1.setImageResource(R.drawable.m_mirror100);
                this.iconSlot2.setImageResource(R.drawable.mirror112);
                this.iconSlot3.setImageResource(R.drawable.m_mirror115);
                this.iconSlot4.setImageResource(R.drawable.m_mirror130);
                this.iconSlot5.setImageResource(R.drawable.m_mirror133);
                this.iconSlot6.setImageResource(R.drawable.m_mirror141);
                this.iconSlot7.setImageResource(R.drawable.m_mirror143);
                this.iconSlot8.setImageResource(R.drawable.m_mirror145);
                this.iconSlot9.setImageResource(R.drawable.mirror148);
                this.iconSlot10.setImageResource(R.drawable.m_mirror150);
                this.iconSlot11.setImageResource(R.drawable.m_mirror103);
                this.iconSlot12.setImageResource(R.drawable.m_mirror92);
                this.selectedPanel = this.framePanel9;
                break;
        }
        // Runs after the switch. Because every panel was hidden above, this leaves selectedPanel
        // as the only visible one.
        this.selectedPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Completes the erase round trip started in onClick. Only request code 302, the code passed to
     * startActivityForResult there, is handled; other request codes fall through with no effect
     * here. The returned Intent is never read, because the erased image comes back through a
     * static field on the erase screen instead.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 302 must stay equal to the request code used in the eraseButton case of onClick, or
        // accepted results would be ignored.
        if (requestCode == 302) {
            // -1 is Activity.RESULT_OK. The new image is taken from
            // Airport_EraseImg_Screen.sourceBitmap and pushed into every thumbnail. The early
            // return skips the cancel check below.
            if (-1 == resultCode) {
                currentBitmap = Airport_EraseImg_Screen.sourceBitmap;
                refreshThumbnails();
                awaitingEraseResult = false;
                return;
            }
            // 0 is Activity.RESULT_CANCELED. Only the flag is cleared, and currentBitmap keeps the
            // image it had before the erase screen opened.
            if (resultCode == 0) {
                awaitingEraseResult = false;
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. The six views registered at the end of onCreate all
     * share this handler. Ids that match no case are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hands the cancel button to the same back dispatcher that backCallback was added to
            // in onCreate, so a tap on the button and a system back press take one path.
            case R.id.cancelButton:
                getBackDispatcher().onBackPressed();
                break;
            case R.id.eraseButton:
                Intent intent = new Intent(this, Airport_EraseImg_Screen.class);
                // The flag is raised before the erase screen starts. onActivityResult clears it
                // again when the erase screen answers with RESULT_OK or RESULT_CANCELED.
                awaitingEraseResult = true;
                startActivityForResult(intent, 302);
                break;
            // Mirrors the whole image horizontally and repaints. This relies on currentBitmap
            // being non-null, as it is after onCreate has copied it from the free-hand cut screen.
            case R.id.flipButton:
                Bitmap bitmap = currentBitmap;
                Matrix matrix = new Matrix();
                // A scale of -1 on x and 1 on y reflects the image across its vertical axis.
                // createBitmap then shifts the result so it starts at the origin again. For
                // example, in a 200-pixel-wide bitmap, a pixel at x = 10 ends up at x = 200 - 1 -
                // 10 = 189, with its y unchanged.
                matrix.preScale(-1.0f, 1.0f);
                // The full source rectangle is used, so the flipped bitmap has the same width and
                // height as the original. The final true asks for filtered sampling while the
                // matrix is applied. The new bitmap replaces currentBitmap before
                // refreshThumbnails reads it.
                currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                refreshThumbnails();
                break;
            case R.id.lockButton:
                // Locking passes every thumbnail to TouchTransform.applyTo and clears the
                // canvas touch listener. Unlocking clears the touch listener on every thumbnail
                // and on the canvas. Both branches leave canvasLayout without a touch listener.
                if (!this.isLocked) {
                    // isLocked is set first, so the next click of the same button takes the other
                    // branch.
                    this.isLocked = true;
                    TouchTransform.applyTo(this.thumbnail07);
                    TouchTransform.applyTo(this.thumbnail08);
                    TouchTransform.applyTo(this.thumbnail09);
                    TouchTransform.applyTo(this.thumbnail10);
                    TouchTransform.applyTo(this.thumbnail11);
                    TouchTransform.applyTo(this.thumbnail12);
                    TouchTransform.applyTo(this.thumbnail13);
                    TouchTransform.applyTo(this.thumbnail14);
                    TouchTransform.applyTo(this.thumbnail15);
                    TouchTransform.applyTo(this.thumbnail16);
                    TouchTransform.applyTo(this.thumbnail17);
                    TouchTransform.applyTo(this.thumbnail18);
                    TouchTransform.applyTo(this.thumbnail19);
                    TouchTransform.applyTo(this.thumbnail20);
                    TouchTransform.applyTo(this.thumbnail21);
                    TouchTransform.applyTo(this.thumbnail22);
                    TouchTransform.applyTo(this.thumbnail23);
                    TouchTransform.applyTo(this.thumbnail24);
                    TouchTransform.applyTo(this.thumbnail25);
                    TouchTransform.applyTo(this.thumbnail26);
                    TouchTransform.applyTo(this.thumbnail27);
                    TouchTransform.applyTo(this.thumbnail28);
                    TouchTransform.applyTo(this.thumbnail29);
                    TouchTransform.applyTo(this.thumbnail30);
                    TouchTransform.applyTo(this.thumbnail31);
                    TouchTransform.applyTo(this.thumbnail32);
                    TouchTransform.applyTo(this.thumbnail33);
                    TouchTransform.applyTo(this.thumbnail34);
                    TouchTransform.applyTo(this.thumbnail35);
                    TouchTransform.applyTo(this.thumbnail36);
                    TouchTransform.applyTo(this.thumbnail37);
                    TouchTransform.applyTo(this.thumbnail37);
                    TouchTransform.applyTo(this.thumbnail38);
                    TouchTransform.applyTo(this.thumbnail39);
                    TouchTransform.applyTo(this.thumbnail40);
                    TouchTransform.applyTo(this.thumbnail41);
                    TouchTransform.applyTo(this.thumbnail42);
                    TouchTransform.applyTo(this.thumbnail43);
                    TouchTransform.applyTo(this.thumbnail44);
                    TouchTransform.applyTo(this.thumbnail45);
                    TouchTransform.applyTo(this.thumbnail46);
                    TouchTransform.applyTo(this.thumbnail47);
                    TouchTransform.applyTo(this.thumbnail48);
                    TouchTransform.applyTo(this.thumbnail49);
                    TouchTransform.applyTo(this.thumbnail50);
                    TouchTransform.applyTo(this.thumbnail51);
                    TouchTransform.applyTo(this.thumbnail52);
                    TouchTransform.applyTo(this.thumbnail52);
                    TouchTransform.applyTo(this.thumbnail53);
                    TouchTransform.applyTo(this.thumbnail54);
                    TouchTransform.applyTo(this.thumbnail55);
                    TouchTransform.applyTo(this.thumbnail02);
                    TouchTransform.applyTo(this.thumbnail04);
                    TouchTransform.applyTo(this.thumbnail06);
                    TouchTransform.applyTo(this.thumbnail59);
                    TouchTransform.applyTo(this.thumbnail60);
                    TouchTransform.applyTo(this.thumbnail61);
                    TouchTransform.applyTo(this.thumbnail62);
                    TouchTransform.applyTo(this.thumbnail63);
                    TouchTransform.applyTo(this.thumbnail64);
                    TouchTransform.applyTo(this.thumbnail65);
                    TouchTransform.applyTo(this.thumbnail66);
                    TouchTransform.applyTo(this.thumbnail67);
                    TouchTransform.applyTo(this.thumbnail68);
                    TouchTransform.applyTo(this.thumbnail69);
                    TouchTransform.applyTo(this.thumbnail70);
                    TouchTransform.applyTo(this.thumbnail71);
                    TouchTransform.applyTo(this.thumbnail72);
                    TouchTransform.applyTo(this.thumbnail73);
                    TouchTransform.applyTo(this.thumbnail74);
                    TouchTransform.applyTo(this.thumbnail75);
                    TouchTransform.applyTo(this.thumbnail76);
                    TouchTransform.applyTo(this.thumbnail77);
                    TouchTransform.applyTo(this.thumbnail78);
                    TouchTransform.applyTo(this.thumbnail79);
                    TouchTransform.applyTo(this.thumbnail01);
                    TouchTransform.applyTo(this.thumbnail03);
                    TouchTransform.applyTo(this.thumbnail05);
                    // The canvas itself gets no touch listener in the locked state, so from here
                    // on touch handling comes only from what TouchTransform.applyTo attached to
                    // each thumbnail.
                    this.canvasLayout.setOnTouchListener(null);
                    // The highlighted background from the selectedColor resource and the lock_2
                    // icon mark the locked state on the button itself.
                    this.lockButton.setBackgroundColor(getResources().getColor(R.color.selectedColor));
                    this.lockButton.setImageResource(R.drawable.lock_2);
                    break;
                } else {
                    // Leaving the locked state removes whatever listener TouchTransform attached,
                    // by setting each thumbnail's touch listener to null.
                    this.isLocked = false;
                    this.thumbnail07.setOnTouchListener(null);
                    this.thumbnail08.setOnTouchListener(null);
                    this.thumbnail09.setOnTouchListener(null);
                    this.thumbnail10.setOnTouchListener(null);
                    this.thumbnail11.setOnTouchListener(null);
                    this.thumbnail12.setOnTouchListener(null);
                    this.thumbnail13.setOnTouchListener(null);
                    this.thumbnail14.setOnTouchListener(null);
                    this.thumbnail15.setOnTouchListener(null);
                    this.thumbnail16.setOnTouchListener(null);
                    this.thumbnail17.setOnTouchListener(null);
                    this.thumbnail18.setOnTouchListener(null);
                    this.thumbnail19.setOnTouchListener(null);
                    this.thumbnail20.setOnTouchListener(null);
                    this.thumbnail21.setOnTouchListener(null);
                    this.thumbnail22.setOnTouchListener(null);
                    this.thumbnail23.setOnTouchListener(null);
                    this.thumbnail24.setOnTouchListener(null);
                    this.thumbnail25.setOnTouchListener(null);
                    this.thumbnail26.setOnTouchListener(null);
                    this.thumbnail27.setOnTouchListener(null);
                    this.thumbnail28.setOnTouchListener(null);
                    this.thumbnail29.setOnTouchListener(null);
                    this.thumbnail30.setOnTouchListener(null);
                    this.thumbnail31.setOnTouchListener(null);
                    this.thumbnail32.setOnTouchListener(null);
                    this.thumbnail33.setOnTouchListener(null);
                    this.thumbnail34.setOnTouchListener(null);
                    this.thumbnail35.setOnTouchListener(null);
                    this.thumbnail36.setOnTouchListener(null);
                    this.thumbnail37.setOnTouchListener(null);
                    this.thumbnail37.setOnTouchListener(null);
                    this.thumbnail38.setOnTouchListener(null);
                    this.thumbnail39.setOnTouchListener(null);
                    this.thumbnail40.setOnTouchListener(null);
                    this.thumbnail41.setOnTouchListener(null);
                    this.thumbnail42.setOnTouchListener(null);
                    this.thumbnail43.setOnTouchListener(null);
                    this.thumbnail44.setOnTouchListener(null);
                    this.thumbnail45.setOnTouchListener(null);
                    this.thumbnail46.setOnTouchListener(null);
                    this.thumbnail47.setOnTouchListener(null);
                    this.thumbnail48.setOnTouchListener(null);
                    this.thumbnail49.setOnTouchListener(null);
                    this.thumbnail50.setOnTouchListener(null);
                    this.thumbnail51.setOnTouchListener(null);
                    this.thumbnail52.setOnTouchListener(null);
                    this.thumbnail52.setOnTouchListener(null);
                    this.thumbnail53.setOnTouchListener(null);
                    this.thumbnail54.setOnTouchListener(null);
                    this.thumbnail55.setOnTouchListener(null);
                    this.thumbnail02.setOnTouchListener(null);
                    this.thumbnail04.setOnTouchListener(null);
                    this.thumbnail06.setOnTouchListener(null);
                    this.thumbnail59.setOnTouchListener(null);
                    this.thumbnail60.setOnTouchListener(null);
                    this.thumbnail61.setOnTouchListener(null);
                    this.thumbnail62.setOnTouchListener(null);
                    this.thumbnail63.setOnTouchListener(null);
                    this.thumbnail64.setOnTouchListener(null);
                    this.thumbnail65.setOnTouchListener(null);
                    this.thumbnail66.setOnTouchListener(null);
                    this.thumbnail67.setOnTouchListener(null);
                    this.thumbnail68.setOnTouchListener(null);
                    this.thumbnail69.setOnTouchListener(null);
                    this.thumbnail70.setOnTouchListener(null);
                    this.thumbnail71.setOnTouchListener(null);
                    this.thumbnail72.setOnTouchListener(null);
                    this.thumbnail73.setOnTouchListener(null);
                    this.thumbnail74.setOnTouchListener(null);
                    this.thumbnail75.setOnTouchListener(null);
                    this.thumbnail76.setOnTouchListener(null);
                    this.thumbnail77.setOnTouchListener(null);
                    this.thumbnail78.setOnTouchListener(null);
                    this.thumbnail79.setOnTouchListener(null);
                    this.thumbnail01.setOnTouchListener(null);
                    this.thumbnail03.setOnTouchListener(null);
                    this.thumbnail05.setOnTouchListener(null);
                    this.canvasLayout.setOnTouchListener(null);
                    // A colour int of 0 is fully transparent, which removes the highlight set when
                    // locking. The open icon then marks the unlocked state.
                    this.lockButton.setBackgroundColor(0);
                    this.lockButton.setImageResource(R.drawable.open);
                    break;
                }
            // Exports the canvas. The flags are reset, canvasLayout is rendered into a bitmap,
            // that bitmap is cropped to the smallest box holding every non-zero pixel, and the
            // crop is stored in currentBitmap for whoever reads it after this screen finishes.
            case R.id.okButton:
                // Clearing the field before the snapshot does not blank the thumbnails. Each
                // ImageView was handed the bitmap earlier and draws it from its own drawable.
                currentBitmap = null;
                awaitingEraseResult = false;
                // postInvalidate only schedules a redraw. The snapshot comes from
                // buildDrawingCache, which renders canvasLayout into its drawing cache; enabling
                // the cache first is what lets getDrawingCache return that render.
                this.canvasLayout.postInvalidate();
                this.canvasLayout.setDrawingCacheEnabled(true);
                this.canvasLayout.buildDrawingCache();
                // The snapshot is taken before destroyDrawingCache releases the cache on the next
                // line. Every crop coordinate below is measured against this bitmap.
                Bitmap snapshot = Bitmap.createBitmap(this.canvasLayout.getDrawingCache());
                this.canvasLayout.destroyDrawingCache();
                // Despite their names, width and height hold the last column and row index, not
                // sizes. Their defaults are the right and bottom edges, and the scans below lower
                // them to the last column and row that hold content.
                int width = snapshot.getWidth() - 1;
                int height = snapshot.getHeight() - 1;
                // getPixels with a stride equal to the bitmap width fills the array row by row, so
                // pixel (x, y) sits at index width * y + x. In a 100-pixel-wide snapshot, for
                // example, pixel (20, 5) is at index 100 * 5 + 20 = 520. The array holds width *
                // height ints, such as 10,000 for 100 x 100.
                int[] pixels = new int[(snapshot.getWidth() * snapshot.getHeight())];
                snapshot.getPixels(pixels, 0, snapshot.getWidth(), 0, 0, snapshot.getWidth(), snapshot.getHeight());
                // Trim the transparent border: leftmost column holding a non-transparent pixel
                int left = 0;
                // Walks columns from the left edge and, within each column, rows from the top. The
                // first non-zero pixel found fixes left, and the labelled break leaves both loops
                // at once.
                leftScan:
                for (int x = 0; x < snapshot.getWidth(); x++) {
                    for (int y = 0; y < snapshot.getHeight(); y++) {
                        // A pixel counts as content whenever its whole ARGB int is non-zero. Only
                        // a pixel whose colour and alpha bits are all zero is treated as empty. A
                        // pixel with zero alpha but non-zero colour bits still counts as content.
                        if (pixels[(snapshot.getWidth() * y) + x] != 0) {
                            left = x;
                            break leftScan;
                        }
                    }
                }
                // Topmost row
                int top = 0;
                // Rows are scanned from the top. Columns start at left because every column before
                // left was already found to be all zero, so skipping them cannot change which row
                // is found first.
                topScan:
                for (int y = 0; y < snapshot.getHeight(); y++) {
                    for (int x = left; x < snapshot.getWidth(); x++) {
                        if (pixels[(snapshot.getWidth() * y) + x] != 0) {
                            top = y;
                            break topScan;
                        }
                    }
                }
                // Rightmost column
                rightScan:
                for (int x = snapshot.getWidth() - 1; x >= left; x--) {
                    // Scans columns from the right edge back to left, and rows from the bottom
                    // back to top, because the area left of left and above top is already known to
                    // be empty. The first hit becomes the last content column, stored in width.
                    for (int y = snapshot.getHeight() - 1; y >= top; y--) {
                        if (pixels[(snapshot.getWidth() * y) + x] != 0) {
                            width = x;
                            break rightScan;
                        }
                    }
                }
                // Bottommost row
                bottomScan:
                for (int y = snapshot.getHeight() - 1; y >= top; y--) {
                    // Mirrors the right-edge scan for rows: it moves from the bottom row up to
                    // top, checking columns from the right back to left, and stores the first row
                    // holding content in height.
                    for (int x = snapshot.getWidth() - 1; x >= left; x--) {
                        if (pixels[(snapshot.getWidth() * y) + x] != 0) {
                            height = y;
                            break bottomScan;
                        }
                    }
                }
                // Crop size is last index minus start plus one. For example, with content in columns 20..79
                // and rows 5..64 of a 100 x 100 snapshot, left = 20, width = 79, top = 5 and
                // height = 64, giving a 60 x 60 crop starting at (20, 5). If the snapshot is
                // entirely transparent, every scan misses: left and top stay 0, width and height
                // stay at the last index, and the whole snapshot is kept.
                currentBitmap = Bitmap.createBitmap(snapshot, left, top, width - left + 1, height - top + 1);
                // -1 is Activity.RESULT_OK. The Intent carries no extras, because the trimmed
                // image is passed back only through the static currentBitmap.
                setResult(-1, new Intent());
                finish();
                break;
            case R.id.settingButton:
                // Any state other than VISIBLE, which covers both INVISIBLE and GONE, counts as
                // hidden and opens the strip. Otherwise the strip is closed. The button's icon and
                // background are switched in step with the strip.
                if (this.toolbarScroll.getVisibility() != View.VISIBLE) {
                    this.toggleButton.setImageResource(R.drawable.long_press_3);
                    this.toggleButton.setBackgroundColor(getResources().getColor(R.color.selectedColor));
                    this.toolbarScroll.setVisibility(View.VISIBLE);
                    break;
                } else {
                    this.toggleButton.setImageResource(R.drawable.long_press_2);
                    this.toggleButton.setBackgroundColor(0);
                    // GONE, unlike INVISIBLE, also removes the strip from layout, so surrounding
                    // views can take its space until it is shown again.
                    this.toolbarScroll.setVisibility(View.GONE);
                    break;
                }
        }
    }

    /**
     * The required views of echo_img are looked up one at a time. `missingId` always holds the id
     * currently being checked, so the exception at the end names the first one missing. Everything
     * after setContentView depends on all five lookups succeeding.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The root is inflated without a parent so it can be checked before it becomes the content
        // view. It is cast to ConstraintLayout only once all five required views have been found.
        View rootView = getLayoutInflater().inflate(R.layout.echo_img, null, false);
        int missingId = R.id.cancelButton;
        View cancelButton = ViewFinder.findChildViewById(rootView, R.id.cancelButton);
        if (cancelButton != null) {
            missingId = R.id.okButton;
            View okButton = ViewFinder.findChildViewById(rootView, R.id.okButton);
            if (okButton != null) {
                missingId = R.id.penContainer;
                View penContainer = ViewFinder.findChildViewById(rootView, R.id.penContainer);
                if (penContainer != null) {
                    missingId = R.id.rltab;
                    // rltab and tvTitle are only checked for presence, and no reference to them is
                    // kept. The casts would throw ClassCastException if those ids resolved to
                    // views of another type.
                    if (((RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.rltab)) != null) {
                        missingId = R.id.tvTitle;
                        if (((MyPopins_RegularTextView) ViewFinder.findChildViewById(rootView, R.id.tvTitle)) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                            // The binding wraps the root together with the cancel button, the ok
                            // button and the container that receives the canvas later on.
                            this.binding = new EchoImgBinding(constraintLayout, (ImageView) cancelButton, (ImageView) okButton, (EchoView) penContainer, 16);
                            // The content view is set only after every lookup has succeeded, so a
                            // failed lookup throws before anything is shown.
                            setContentView(constraintLayout);
                            // Registering the callback here ties it to this screen's dispatcher.
                            // The cancel button in onClick reaches the same dispatcher.
                            getBackDispatcher().addCallback(this.backCallback);
                            // The image is read from the free-hand cut screen's static field once,
                            // at creation. Later changes on this screen go only into
                            // currentBitmap.
                            currentBitmap = Airport_FreeHandCut_Screen.sourceBitmap;
                            // The canvas is a separate layout, inflated without a parent and added
                            // to the binding's container only near the end of this method. Until
                            // then every lookup has to go through canvasRoot, because the views
                            // are not yet part of this activity's content.
                            View canvasRoot = getLayoutInflater().inflate(R.layout.echo_img_canvas, null, false);
                            this.canvasLayout = (RelativeLayout) canvasRoot.findViewById(R.id.canvasLayout);
                            RelativeLayout toolScrollLayout = (RelativeLayout) canvasRoot.findViewById(R.id.toolscroll);
                            this.toolbarScroll = (HorizontalScrollView) canvasRoot.findViewById(R.id.img_tool_horizontalscroll);
                            RelativeLayout toolLayout = (RelativeLayout) canvasRoot.findViewById(R.id.tool);
                            // Panel ids run mirrot01 to mirrot12 and slot ids mirror01 to
                            // mirror12. Keeping framePanelN and iconSlotN on the same number is
                            // what lets OnClickmirror show the matching panel for a clicked slot.
                            this.framePanel1 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot01);
                            this.framePanel2 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot02);
                            this.framePanel3 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot03);
                            this.framePanel4 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot04);
                            this.framePanel5 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot05);
                            this.framePanel6 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot06);
                            this.framePanel7 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot07);
                            this.framePanel8 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot08);
                            this.framePanel9 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot09);
                            this.framePanel10 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot10);
                            this.framePanel11 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot11);
                            this.framePanel12 = (RelativeLayout) canvasRoot.findViewById(R.id.mirrot12);
                            this.iconSlot1 = (ImageView) canvasRoot.findViewById(R.id.mirror01);
                            this.iconSlot2 = (ImageView) canvasRoot.findViewById(R.id.mirror02);
                            this.iconSlot3 = (ImageView) canvasRoot.findViewById(R.id.mirror03);
                            this.iconSlot4 = (ImageView) canvasRoot.findViewById(R.id.mirror04);
                            this.iconSlot5 = (ImageView) canvasRoot.findViewById(R.id.mirror05);
                            this.iconSlot6 = (ImageView) canvasRoot.findViewById(R.id.mirror06);
                            this.iconSlot7 = (ImageView) canvasRoot.findViewById(R.id.mirror07);
                            this.iconSlot8 = (ImageView) canvasRoot.findViewById(R.id.mirror08);
                            this.iconSlot9 = (ImageView) canvasRoot.findViewById(R.id.mirror09);
                            this.iconSlot10 = (ImageView) canvasRoot.findViewById(R.id.mirror10);
                            this.iconSlot11 = (ImageView) canvasRoot.findViewById(R.id.mirror11);
                            this.iconSlot12 = (ImageView) canvasRoot.findViewById(R.id.mirror12);
                            // The field is named toggleButton but is bound to the id
                            // settingButton, which is the id the matching onClick case checks.
                            this.toggleButton = (ImageView) canvasRoot.findViewById(R.id.settingButton);
                            this.flipButton = (ImageView) canvasRoot.findViewById(R.id.flipButton);
                            this.eraseButton = (ImageView) canvasRoot.findViewById(R.id.eraseButton);
                            this.lockButton = (ImageView) canvasRoot.findViewById(R.id.lockButton);
                            // The starting state shows only framePanel1. selectedPanel stays unset
                            // until the first OnClickmirror call.
                            this.framePanel1.setVisibility(View.VISIBLE);
                            this.framePanel2.setVisibility(View.INVISIBLE);
                            this.framePanel3.setVisibility(View.INVISIBLE);
                            this.framePanel4.setVisibility(View.INVISIBLE);
                            this.framePanel5.setVisibility(View.INVISIBLE);
                            this.framePanel6.setVisibility(View.INVISIBLE);
                            this.framePanel7.setVisibility(View.INVISIBLE);
                            this.framePanel8.setVisibility(View.INVISIBLE);
                            this.framePanel9.setVisibility(View.INVISIBLE);
                            this.framePanel10.setVisibility(View.INVISIBLE);
                            this.framePanel11.setVisibility(View.INVISIBLE);
                            this.framePanel12.setVisibility(View.INVISIBLE);
                            // Each thumbnail field is bound to the thumb id with the same number,
                            // so thumbnail07 is thumb7 and thumbnail02 is thumb2.
                            this.thumbnail07 = (ImageView) canvasRoot.findViewById(R.id.thumb7);
                            this.thumbnail08 = (ImageView) canvasRoot.findViewById(R.id.thumb8);
                            this.thumbnail09 = (ImageView) canvasRoot.findViewById(R.id.thumb9);
                            this.thumbnail10 = (ImageView) canvasRoot.findViewById(R.id.thumb10);
                            this.thumbnail11 = (ImageView) canvasRoot.findViewById(R.id.thumb11);
                            this.thumbnail12 = (ImageView) canvasRoot.findViewById(R.id.thumb12);
                            this.thumbnail13 = (ImageView) canvasRoot.findViewById(R.id.thumb13);
                            this.thumbnail14 = (ImageView) canvasRoot.findViewById(R.id.thumb14);
                            this.thumbnail15 = (ImageView) canvasRoot.findViewById(R.id.thumb15);
                            this.thumbnail16 = (ImageView) canvasRoot.findViewById(R.id.thumb16);
                            this.thumbnail17 = (ImageView) canvasRoot.findViewById(R.id.thumb17);
                            this.thumbnail18 = (ImageView) canvasRoot.findViewById(R.id.thumb18);
                            this.thumbnail19 = (ImageView) canvasRoot.findViewById(R.id.thumb19);
                            this.thumbnail20 = (ImageView) canvasRoot.findViewById(R.id.thumb20);
                            this.thumbnail21 = (ImageView) canvasRoot.findViewById(R.id.thumb21);
                            this.thumbnail22 = (ImageView) canvasRoot.findViewById(R.id.thumb22);
                            this.thumbnail23 = (ImageView) canvasRoot.findViewById(R.id.thumb23);
                            this.thumbnail24 = (ImageView) canvasRoot.findViewById(R.id.thumb24);
                            this.thumbnail25 = (ImageView) canvasRoot.findViewById(R.id.thumb25);
                            this.thumbnail26 = (ImageView) canvasRoot.findViewById(R.id.thumb26);
                            this.thumbnail27 = (ImageView) canvasRoot.findViewById(R.id.thumb27);
                            this.thumbnail28 = (ImageView) canvasRoot.findViewById(R.id.thumb28);
                            this.thumbnail29 = (ImageView) canvasRoot.findViewById(R.id.thumb29);
                            this.thumbnail30 = (ImageView) canvasRoot.findViewById(R.id.thumb30);
                            this.thumbnail31 = (ImageView) canvasRoot.findViewById(R.id.thumb31);
                            this.thumbnail32 = (ImageView) canvasRoot.findViewById(R.id.thumb32);
                            this.thumbnail33 = (ImageView) canvasRoot.findViewById(R.id.thumb33);
                            this.thumbnail34 = (ImageView) canvasRoot.findViewById(R.id.thumb34);
                            this.thumbnail35 = (ImageView) canvasRoot.findViewById(R.id.thumb35);
                            this.thumbnail36 = (ImageView) canvasRoot.findViewById(R.id.thumb36);
                            this.thumbnail37 = (ImageView) canvasRoot.findViewById(R.id.thumb37);
                            this.thumbnail38 = (ImageView) canvasRoot.findViewById(R.id.thumb38);
                            this.thumbnail39 = (ImageView) canvasRoot.findViewById(R.id.thumb39);
                            this.thumbnail40 = (ImageView) canvasRoot.findViewById(R.id.thumb40);
                            this.thumbnail41 = (ImageView) canvasRoot.findViewById(R.id.thumb41);
                            this.thumbnail42 = (ImageView) canvasRoot.findViewById(R.id.thumb42);
                            this.thumbnail43 = (ImageView) canvasRoot.findViewById(R.id.thumb43);
                            this.thumbnail44 = (ImageView) canvasRoot.findViewById(R.id.thumb44);
                            this.thumbnail45 = (ImageView) canvasRoot.findViewById(R.id.thumb45);
                            this.thumbnail46 = (ImageView) canvasRoot.findViewById(R.id.thumb46);
                            this.thumbnail47 = (ImageView) canvasRoot.findViewById(R.id.thumb47);
                            this.thumbnail48 = (ImageView) canvasRoot.findViewById(R.id.thumb48);
                            this.thumbnail49 = (ImageView) canvasRoot.findViewById(R.id.thumb49);
                            this.thumbnail50 = (ImageView) canvasRoot.findViewById(R.id.thumb50);
                            this.thumbnail51 = (ImageView) canvasRoot.findViewById(R.id.thumb51);
                            this.thumbnail52 = (ImageView) canvasRoot.findViewById(R.id.thumb52);
                            this.thumbnail53 = (ImageView) canvasRoot.findViewById(R.id.thumb53);
                            this.thumbnail54 = (ImageView) canvasRoot.findViewById(R.id.thumb54);
                            this.thumbnail55 = (ImageView) canvasRoot.findViewById(R.id.thumb55);
                            this.thumbnail02 = (ImageView) canvasRoot.findViewById(R.id.thumb2);
                            this.thumbnail04 = (ImageView) canvasRoot.findViewById(R.id.thumb4);
                            this.thumbnail06 = (ImageView) canvasRoot.findViewById(R.id.thumb6);
                            this.thumbnail59 = (ImageView) canvasRoot.findViewById(R.id.thumb59);
                            this.thumbnail60 = (ImageView) canvasRoot.findViewById(R.id.thumb60);
                            this.thumbnail61 = (ImageView) canvasRoot.findViewById(R.id.thumb61);
                            this.thumbnail62 = (ImageView) canvasRoot.findViewById(R.id.thumb62);
                            this.thumbnail63 = (ImageView) canvasRoot.findViewById(R.id.thumb63);
                            this.thumbnail64 = (ImageView) canvasRoot.findViewById(R.id.thumb64);
                            this.thumbnail65 = (ImageView) canvasRoot.findViewById(R.id.thumb65);
                            this.thumbnail66 = (ImageView) canvasRoot.findViewById(R.id.thumb66);
                            this.thumbnail67 = (ImageView) canvasRoot.findViewById(R.id.thumb67);
                            this.thumbnail68 = (ImageView) canvasRoot.findViewById(R.id.thumb68);
                            this.thumbnail69 = (ImageView) canvasRoot.findViewById(R.id.thumb69);
                            this.thumbnail70 = (ImageView) canvasRoot.findViewById(R.id.thumb70);
                            this.thumbnail71 = (ImageView) canvasRoot.findViewById(R.id.thumb71);
                            this.thumbnail72 = (ImageView) canvasRoot.findViewById(R.id.thumb72);
                            this.thumbnail73 = (ImageView) canvasRoot.findViewById(R.id.thumb73);
                            this.thumbnail74 = (ImageView) canvasRoot.findViewById(R.id.thumb74);
                            this.thumbnail75 = (ImageView) canvasRoot.findViewById(R.id.thumb75);
                            this.thumbnail76 = (ImageView) canvasRoot.findViewById(R.id.thumb76);
                            this.thumbnail77 = (ImageView) canvasRoot.findViewById(R.id.thumb77);
                            this.thumbnail78 = (ImageView) canvasRoot.findViewById(R.id.thumb78);
                            this.thumbnail79 = (ImageView) canvasRoot.findViewById(R.id.thumb79);
                            this.thumbnail01 = (ImageView) canvasRoot.findViewById(R.id.thumb1);
                            this.thumbnail03 = (ImageView) canvasRoot.findViewById(R.id.thumb3);
                            this.thumbnail05 = (ImageView) canvasRoot.findViewById(R.id.thumb5);
                            ImageView mainImage1 = (ImageView) canvasRoot.findViewById(R.id.main1);
                            ImageView mainImage2 = (ImageView) canvasRoot.findViewById(R.id.main2);
                            ImageView mainImage3 = (ImageView) canvasRoot.findViewById(R.id.main3);
                            ImageView mainImage4 = (ImageView) canvasRoot.findViewById(R.id.main4);
                            ImageView mainImage5 = (ImageView) canvasRoot.findViewById(R.id.main5);
                            // This call must come after every thumbnail field is assigned, because
                            // refreshThumbnails dereferences each one and would throw on a field
                            // that is still null.
                            refreshThumbnails();
                            // Once the canvas is attached to the binding's container, its views
                            // become part of the visible hierarchy. canvasLayout can be rendered
                            // on the ok button only from this point on.
                            this.binding.echoView.addView(canvasRoot);
                            // This activity is the single listener for the setting, flip, erase,
                            // ok, cancel and lock buttons; onClick tells them apart by view id.
                            // The twelve icon slots are not registered here.
                            this.toggleButton.setOnClickListener(this);
                            this.flipButton.setOnClickListener(this);
                            this.eraseButton.setOnClickListener(this);
                            this.binding.doneButton.setOnClickListener(this);
                            this.binding.backButton.setOnClickListener(this);
                            this.lockButton.setOnClickListener(this);
                            // Show a one-time hint bubble over the lock button
                            ImageView anchorView = this.lockButton;
                            OverlayConfig overlayConfig = new OverlayConfig(8);
                            // The bubble is built with this activity and the lock button as its
                            // anchor. Its fields and texts are then set before it is attached to
                            // the window.
                            InstructionBubble instructionBubble = new InstructionBubble(this, anchorView);
                            instructionBubble.placementMode = 1;
                            instructionBubble.dismissMode = 2;
                            instructionBubble.indicatorMode = 1;
                            float density = getResources().getDisplayMetrics().density;
                            instructionBubble.setTitle("Instruction");
                            instructionBubble.setContentText("Lock : Don't move photo. \nUnlock : Move photo.");
                            instructionBubble.setTitleTextSize(18);
                            instructionBubble.setContentTextSize(16);
                            instructionBubble.overlayConfig = overlayConfig;
                            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height,
                            // so the bubble fills the view it is added to. setClickable(false) is
                            // called on it before it is added.
                            instructionBubble.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                            // The next line adds the bubble to the window's decor view rather than
                            // to the content layout, so it is drawn over the whole screen, header
                            // included.
                            instructionBubble.setClickable(false);
                            ((ViewGroup) ((Activity) instructionBubble.getContext()).getWindow().getDecorView()).addView(instructionBubble);
                            // The bubble fades in from fully transparent to fully opaque over 400
                            // ms. setFillAfter(true) keeps it at full opacity after the animation
                            // ends instead of snapping back.
                            Animation animation = new AlphaAnimation(0.0f, 1.0f);
                            animation.setDuration(400L);
                            animation.setFillAfter(true);
                            instructionBubble.startAnimation(animation);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the required lookups above returned null. The message names
        // that view's resource, taken from `missingId`.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
