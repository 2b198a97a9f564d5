package com.fentedex.anc_vid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentedex.anc_vid.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The message the consent dialog shows, which lets a test tell that dialog apart from other
     * dialogs.
     */
    private static final String PRIVACY_URL = "https://consent.example/privacy.html";

    /**
     * Runs the activity through create, start and resume and returns it, for tests that need no
     * further lifecycle control.
     */
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launchShowsCopyrightCountsLaunchesOpensConsentAndAnimatesButtons() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();

        assertEquals("Copyright © Anc Vid version 3.22 ( unofficial version )",
                ((TextView) activity.findViewById(R.id.tvCopyright)).getText().toString());
        assertEquals(PRIVACY_URL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The count lives in the settings preferences, so a second launch in the same test reads 1
        // and stores 2.
        assertEquals(1, new AppSettings(activity).getLaunchCount());
        launch();
        assertEquals(2, new AppSettings(activity).getLaunchCount());

        View start = activity.findViewById(R.id.ibStart);
        // With the choreographer paused, animation frames advance only as the main looper's clock
        // is idled, so the alpha can be sampled at set times.
        ShadowChoreographer.setPaused(true);
        // The start button's alpha is sampled 100 ms and then 2100 ms after the window gains
        // focus: first under half, then fully opaque.
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertTrue(start.getAlpha() < 0.5f);
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertEquals(1f, start.getAlpha(), 0.001f);
    }

    @Test
    public void startOnThisBuildOnlyShowsTheFakeVersionToast() {
        SplashActivity activity = launch();

        activity.findViewById(R.id.ibStart).performClick();

        assertEquals(activity.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        // The start button leads nowhere on this build: no intent is queued, the activity keeps
        // running and the ads container gets no child.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.containerAds)).getChildCount());
    }

    @Test
    public void shareDialogExitsOrSendsTheStoreLinkThroughAChooser() {
        SplashActivity activity = launch();

        activity.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share dialog ignores back, so only its two buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        // Exit closes the dialog without starting anything. The second round opens a fresh dialog
        // to test the confirm path.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.send_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // Confirm wraps the plain-text send intent in a chooser titled with send_title, and the
        // send intent is read back from the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.fentedex.anc_vid",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void legalOpensTheConsentForm() {
        SplashActivity activity = launch();
        Dialog atLaunch = ShadowAlertDialog.getLatestAlertDialog();
        // The launch dialog is dismissed first, so the form found after the click must be a new
        // dialog and not the one from launch.
        atLaunch.dismiss();

        activity.findViewById(R.id.ibLegal).performClick();

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(atLaunch, form);
        assertTrue(form.isShowing());
        assertEquals(PRIVACY_URL, shadowOf(form).getMessage().toString());
    }
}
