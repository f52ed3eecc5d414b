/*
 * Builds UI_WelcomeMain with Robolectric, as at the app's start, and checks how the main menu
 * reacts to a connected camera, a lost camera, no camera and phone Wi-Fi off. setUp starts a
 * StubCamera on a temporary folder, joins its Wi-Fi and configures the app for its PTP port. Each
 * test builds the menu itself, because the camera or Wi-Fi state has to be arranged before the
 * menu starts. Tests that need a live link go through startConnected first. tearDown stops the
 * stats timer, sets isWorking, clears wifiThread and closes the camera.
 */
package com.main.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;

import com.ability.cameraapp.R;

import com.main.background.DialogHelper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import stubcamera.StubCamera;

/** The main menu from the app's start, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UI_ModeMain app;
    private StubCamera camera;
    private UI_WelcomeMain menu;

    @Before
    public void setUp() throws Exception {
        app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        camera = CameraHost.startCamera(tmp.getRoot());
        CameraHost.joinCameraWifi(app);
        CameraHost.configure(app, camera.ptpPort(), 1);
    }

    @After
    public void tearDown() {
        // menu stays null when a test fails before building it, so the stats timer is stopped only
        // if a menu exists.
        if (menu != null) menu.stopStatsTimer();
        app.isWorking = true;
        app.wifiThread = null;
        camera.close();
    }

    /**
     * Returns only once the status is 4 and DialogHelper shows no dialog on the menu, so each test
     * starts from a menu with no dialog pending.
     */
    private void startConnected() {
        menu = Robolectric.buildActivity(UI_WelcomeMain.class).setup().get();
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.wifi.status == 4 && !DialogHelper.isShowing(menu)));
    }

    /**
     * Returns null when no dialog has been shown; a dialog without a message yields the text
     * "null", which matches no resource string.
     */
    private String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void startsAndConnectsToTheCamera() {
        startConnected();
        // TestButton must be visible once the camera is connected.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.TestButton).getVisibility());
        // Connecting must leave a gps.txt file in the directory named by gpsData.address.
        assertTrue(new File(app.cameraModel.gpsData.address, "gps.txt").exists());
        assertTrue(app.controller.isSocketAlive());
    }

    @Test
    public void cameraLinkButtonStartsTheCameraAlbum() {
        startConnected();
        menu.browseButton.performClick();
        // peek waits for the start without consuming it; getNextStartedActivity then takes it for
        // the class check.
        assertTrue(CameraHost.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(UI_BrowseDSCMultiMain.class.getName(), next.getComponent().getClassName());
        // The menu finishes itself when it hands over to the album.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backClosesTheSessionThroughTheWorkerAndExits() {
        startConnected();
        // The back key goes straight to onKeyDown, the path a hardware back press takes.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(CameraHost.idleUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid())));
        // The controller's record state must be 1 after the session close that runs before the
        // process is killed.
        assertEquals(1, app.controller.getRecordState());
        assertEquals(0, app.cameraModel.wifi.status);
    }

    @Test
    public void lostCameraShowsConnectionLost() {
        startConnected();
        camera.close();
        String lost = menu.getString(R.string.connect_offline);
        assertTrue(CameraHost.idleUntil(() -> lost.equals(latestDialogMessage())));
        // A camera lost after connecting leaves status 5, whereas a camera never found leaves 0
        // (see the next test).
        assertEquals(5, app.cameraModel.wifi.status);
    }

    @Test
    public void noCameraShowsTheConnectHint() throws Exception {
        // The camera is closed before the menu exists, so the first connection attempt finds
        // nothing at the port.
        camera.close();
        menu = Robolectric.buildActivity(UI_WelcomeMain.class).setup().get();
        String hint = menu.getString(R.string.connect_to_camera_hint);
        assertTrue(CameraHost.idleUntil(() -> hint.equals(latestDialogMessage())));
        assertEquals(0, app.cameraModel.wifi.status);
    }

    @Test
    public void wifiOffDialogLeadsToTheWifiSettings() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        menu = Robolectric.buildActivity(UI_WelcomeMain.class).setup().get();
        // The dialog's message is not checked; the test only checks that its positive button leads
        // to the Wi-Fi settings.
        assertTrue(CameraHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(CameraHost.idleUntil(() -> shadowOf(menu).peekNextStartedActivityForResult() != null));
        // The settings screen must be started for a result with the WIFI_SETTINGS action.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
    }
}
