/*
 * Drives ActMain under Robolectric. start builds and resumes the screen and runs posted
 * main-thread work. connect fakes a joined network in the shadow WifiManager, tick waits out the
 * screen's timer, and prompt fetches the shared prompt view the same way the screen does. Each
 * test clicks views and then reads back views, started intents, requested permissions,
 * preferences, toasts or files. tearDown resets the static switches and destroys the activity, so
 * threads and SDK state do not carry into the next test.
 */
package com.aldeza.swifsen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldeza.swifsen.myview.lxPromitView;
import com.example.sdk.UAVSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;

import unnamed.FileUtils;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest
{
    ActivityController<ActMain> controller;
    ActMain act;

    /**
     * setup runs create, start and resume. The idle call then runs the layoutViews call that
     * onSizeChanged posted.
     */
    void start()
    {
        controller = Robolectric.buildActivity(ActMain.class).setup();
        act = controller.get();
        idle();
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A network id of 1 makes both getLinkState and getWifiStatusText see a live link carrying the
     * given name.
     */
    static void connect(String ssid)
    {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Waits past the timer's one second and lets the main thread run what it posted. */
    static void tick() throws InterruptedException
    {
        // 1300 ms leaves margin over the one-second period before the posted updates are run.
        Thread.sleep(1300);
        idle();
    }

    Intent nextStarted()
    {
        return shadowOf(act).getNextStartedActivity();
    }

    lxPromitView prompt()
    {
        return act.getPromptView();
    }

    /**
     * The static switches persist between tests in the same process, so they are reset. The
     * activity is destroyed unless the test already did so.
     */
    @After
    public void tearDown()
    {
        ActMain.privacyEnabled = false;
        ActMain.copyLogEnabled = false;
        if (controller != null && !act.isDestroyed())
        {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startLaysOutTheMainScreen()
    {
        start();
        assertEquals(R.drawable.startimg, shadowOf(act.rootLayout.getBackground()).getCreatedFromResId());
        assertTrue(act.unitSize > 0);
        TextView[] row = {act.helpVideoButton, act.startButton, act.settingButton, act.helpButton};
        for (int i = 1; i < row.length; i++)
        {
            assertEquals(View.VISIBLE, row[i].getVisibility());
            assertEquals((int) (act.unitSize * 3.5f), row[i].getWidth());
            assertEquals(row[0].getTop(), row[i].getTop());
            assertTrue(row[i - 1].getRight() < row[i].getLeft());
        }
        assertEquals(View.GONE, act.privacyButton.getVisibility());
        assertNotEquals(0, act.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        act.startButton.setText("");
        controller.pause().resume();
        assertEquals("Start", act.startButton.getText().toString());
    }

    @Test
    public void wifiBoxFollowsTheNetworkOnlyWhileResumed() throws Exception
    {
        start();
        tick();
        assertEquals(act.getString(R.string.wifi_not_connected), act.wifiButton.getText().toString());
        connect("Drone-1");
        tick();
        assertEquals("Drone-1", act.wifiButton.getText().toString());
        controller.pause();
        idle();
        connect("Other");
        tick();
        assertEquals("Drone-1", act.wifiButton.getText().toString());
        controller.resume();
        tick();
        assertEquals("Other", act.wifiButton.getText().toString());
    }

    @Test
    public void wifiButtonAsksForThePermissionOnlyAfterYes()
    {
        start();
        act.wifiButton.performClick();
        assertEquals(View.VISIBLE, prompt().getVisibility());
        assertEquals(act.getString(R.string.lcPermissionRqTip), prompt().messageView.getText().toString());
        prompt().button0.performClick();
        assertNull(shadowOf(act).getLastRequestedPermission());
        prompt().button1.performClick();
        assertEquals(View.GONE, prompt().getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(act).getLastRequestedPermission().requestedPermissions);
        assertNotEquals("android.settings.WIFI_SETTINGS", nextStarted().getAction());

        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        act.wifiButton.performClick();
        assertEquals("android.settings.WIFI_SETTINGS", nextStarted().getAction());
    }

    @Test
    public void buttonsOpenTheirScreens()
    {
        start();
        act.startButton.performClick();
        assertEquals(ActCtrl.class.getName(), nextStarted().getComponent().getClassName());
        act.settingButton.performClick();
        assertEquals(ActSetup.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void helpOverlayShowsHidesAndCopiesTheAddress()
    {
        start();
        act.helpButton.performClick();
        assertEquals(View.VISIBLE, act.helpOverlay.getVisibility());
        assertTrue(act.emailView.getText().toString().endsWith("help@mail.example"));
        act.emailView.performLongClick();
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@mail.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(act.getString(R.string.cpyEmailTip), ShadowToast.getTextOfLatestToast());
        act.helpOverlay.performClick();
        assertEquals(View.GONE, act.helpOverlay.getVisibility());
    }

    @Test
    public void helpVideoTapPlaysThatVideo()
    {
        start();
        act.helpVideoButton.performClick();
        assertTrue(act.helpPopup.isShowing());
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) act.helpPopup.getContentView()).getChildAt(1)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(act.getString(R.string.helpVideo3), ((ActMain.HelpVideoAdapter.ViewHolder) row.getTag()).label.getText().toString());
        list.performItemClick(row, 2, 0);
        Intent play = nextStarted();
        assertEquals(ActPlayerHelp.class.getName(), play.getComponent().getClassName());
        assertEquals(R.raw.demo3, play.getIntExtra("PlayRidKey", 0));
    }

    @Test
    public void privacyLinksOpenThePagesAndOkClosesThePrompt()
    {
        ActMain.privacyEnabled = true;
        start();
        assertEquals(View.VISIBLE, act.privacyButton.getVisibility());
        lxPromitView shown = prompt();
        assertEquals(View.VISIBLE, shown.getVisibility());
        Spanned text = (Spanned) shown.messageView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(act.getString(R.string.privacyPolicyTxt),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[1].onClick(prompt().messageView);
        Intent terms = nextStarted();
        assertEquals(ActPrivacy.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getBooleanExtra("eIsTemsKey", false));
        // The screen is paused before results arrive, matching the real order, in which
        // onActivityResult comes before onResume.
        controller.pause();
        shadowOf(act).receiveResult(terms, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, shown.getVisibility());
        links[0].onClick(prompt().messageView);
        Intent policy = nextStarted();
        assertFalse(policy.getBooleanExtra("eIsTemsKey", true));
        shadowOf(act).receiveResult(policy, Activity.RESULT_OK, null);
        controller.resume();
        assertEquals(View.GONE, shown.getVisibility());
        act.privacyButton.performClick();
        assertEquals(ActPrivacy.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void privacyGateStoresOnlyAgreement()
    {
        ActMain.privacyEnabled = true;
        // Stored through Prefs.put, so it is kept as a String, not a Boolean.
        Prefs.put(RuntimeEnvironment.getApplication(), "PrivacyKey", "true");
        start();
        prompt().button0.performClick();
        assertEquals(View.GONE, prompt().getVisibility());
        assertEquals("true", Prefs.get(act, "PrivacyKey", null));
        act.wifiButton.performClick();
        assertEquals(View.VISIBLE, prompt().getVisibility());
        assertNull(shadowOf(act).getLastRequestedPermission());
        prompt().button0.performClick();
        act.startButton.performClick();
        assertEquals(View.VISIBLE, prompt().getVisibility());
        assertNull(nextStarted());
        prompt().button1.performClick();
        assertEquals(Boolean.TRUE, Prefs.get(act, "PrivacyKey", null));
        assertEquals(ActCtrl.class.getName(), nextStarted().getComponent().getClassName());
        act.startButton.performClick();
        assertEquals(View.GONE, prompt().getVisibility());
        assertEquals(ActCtrl.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logResultKeepsOrDeletesTheLogFile()
    {
        start();
        File log = new File(lxApplication.logFilePath);
        assertTrue(log.isFile());
        Intent request = new Intent(act, ActSetup.class);
        act.startActivityForResult(request, 201);
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, null);
        prompt().button0.performClick();
        assertTrue(log.isFile());
        prompt().button1.performClick();
        assertFalse(log.exists());
        assertEquals(View.GONE, prompt().getVisibility());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assetIsCopiedOnceTheLinkIsUp() throws Exception
    {
        File copy = new File(FileUtils.getStorageDir(RuntimeEnvironment.getApplication(), null), "JL_ACSFC_pk.bfu");
        Files.write(copy.toPath(), "old".getBytes());
        ActMain.copyLogEnabled = true;
        start();
        Thread copyThread = act.copyThread;
        Thread.sleep(100);
        assertEquals("old", new String(Files.readAllBytes(copy.toPath())));
        connect("Drone-1");
        copyThread.join(2000);
        assertFalse(copyThread.isAlive());
        byte[] asset = act.getAssets().open("JL_ACSFC_pk.bfu").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void closeStopsTheThreadsAndReleasesTheSdk() throws Exception
    {
        start();
        Thread timer = act.timerThread;
        UAVSDK.getInstance().destroyed = false;
        controller.pause().stop().destroy();
        timer.join(1000);
        assertFalse(timer.isAlive());
        assertTrue(UAVSDK.getInstance().destroyed);
    }
}
