/*
 * Robolectric tests that drive the settings, help, control, privacy and player-help screens
 * through their view fields and check which screen opens next, what text and pages they show, the
 * preferences they write and how they finish. Every screen is built with open, which runs the
 * activity through its lifecycle before returning it. Preferences written through Prefs stay in
 * place for later activities in the same test, so a help screen opened after a put reads the
 * changed value.
 */
package com.aldeza.swifsen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    /**
     * setup() takes the activity through create, start and resume, so views are laid out and click
     * handlers are attached before the caller touches them.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent)
    {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void helpPagesOpenFromSettings()
    {
        ActSetup setup = open(ActSetup.class, null);
        assertEquals(setup.getString(R.string.act_setting_title), setup.headerTitle.getText().toString());
        setup.helpEntry.performClick();
        // The shadow records the started intent instead of launching it; that intent is then
        // passed to open so the help screen is built as the settings screen started it.
        Intent intent = shadowOf(setup).getNextStartedActivity();
        assertEquals(ActHelp.class.getName(), intent.getComponent().getClassName());

        ActHelp help = open(ActHelp.class, intent);
        assertEquals(setup.getString(R.string.help_title), help.titleText.getText().toString());
        assertEquals(Arrays.asList(R.drawable.help_uav_all_en, R.drawable.help_fld_en), help.imageResIds);
        assertEquals(2, help.pager.getAdapter().getCount());
        assertEquals(2, help.dotViews.size());
        // Reading with a null default makes the check fail if nothing was stored; the first long
        // press gives TRUE and the second gives FALSE, so each press flips the stored value.
        help.versionText.performLongClick();
        assertEquals(Boolean.TRUE, Prefs.get(help, "bShowFpsText", null));
        help.versionText.performLongClick();
        assertEquals(Boolean.FALSE, Prefs.get(help, "bShowFpsText", null));
        help.backButton.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpDotsFollowThePageAndFlowSettingsHidePages()
    {
        ActHelp help = open(ActHelp.class, null);
        // Selecting page 1 should colour only dot 1 red, so the dots follow the pager's position.
        help.pager.setCurrentItem(1);
        assertEquals(Color.RED, ((ColorDrawable) help.dotViews.get(1).getBackground()).getColor());
        assertNotEquals(Color.RED, ((ColorDrawable) help.dotViews.get(0).getBackground()).getColor());

        // Only activities created after this put see it; the new screen keeps just the hand image,
        // and with one page it shows no dots.
        Prefs.put(help, "ePrsnFlowVisbKey", false);
        ActHelp handOnly = open(ActHelp.class, null);
        assertEquals(Arrays.asList(R.drawable.help_uav_all_en), handOnly.imageResIds);
        assertTrue(handOnly.dotViews.isEmpty());
    }

    @Test
    public void plainScreensShowAndClose()
    {
        ActCtrl ctrl = open(ActCtrl.class, null);
        assertEquals(ctrl.getString(R.string.ctrl_title), ctrl.headerTitle.getText().toString());
        ctrl.headerBack.performClick();
        assertTrue(ctrl.isFinishing());

        // A true eIsTemsKey extra selects the terms text; the later screen opened without it shows
        // the policy instead.
        ActPrivacy terms = open(ActPrivacy.class, new Intent().putExtra("eIsTemsKey", true));
        assertEquals(terms.getString(R.string.privacyTermsServicesTxt), terms.titleText.getText().toString());
        assertEquals(terms.getString(R.string.privacyTermsContent), terms.contentText.getText().toString());
        terms.okButton.performClick();
        assertTrue(terms.isFinishing());
        // The OK button leaves RESULT_OK, while leaving with back gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        ActPrivacy policy = open(ActPrivacy.class, null);
        assertEquals(policy.getString(R.string.privacyPolicyTxt), policy.titleText.getText().toString());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(policy).getResultCode());

        ActPlayerHelp player = open(ActPlayerHelp.class, new Intent().putExtra("PlayRidKey", R.raw.demo2));
        assertTrue(shadowOf(player.videoView).getVideoURIString().endsWith("/" + R.raw.demo2));
        assertTrue(player.videoView.isPlaying());
        // Calling the recorded completion listener by hand stands for the video reaching its end,
        // which should finish the screen.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
