/*
 * Drives the clock-sync screen with Robolectric against a StubCamera whose card is a temporary
 * folder. setUp joins the camera's Wi-Fi, points the app at the camera's PTP port and starts the
 * app's cancel thread. It then waits for connection status 4, opens the geotagging screen and has
 * the camera send event 0x4009, after which the app moves on to UI_TimeSyncMain. Each test acts on
 * that screen's sync button and reads the newest alert dialog. tearDown sets isWorking, cancels
 * any retry timer and closes the camera.
 */
package com.main.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.ability.cameraapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import stubcamera.StubCamera;

/**
 * The clock-sync screen against the stand-in camera, opened by the camera's request for the time: Sync sets the camera's
 * clock; a lost camera is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
    /**
     * TemporaryFolder gives each test a fresh directory for the camera's card and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Robolectric application is cast to UI_ModeMain, so the cast throws unless that class is
     * the configured application.
     */
    private UI_ModeMain app;
    private StubCamera camera;
    private UI_TimeSyncMain screen;

    @Before
    public void setUp() throws Exception {
        app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        CameraHost.joinCameraWifi(app);
        app.mWifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        camera = CameraHost.startCamera(tmp.getRoot());
        CameraHost.configure(app, camera.ptpPort(), 0);
        app.startCancelThread();
        // idleUntil returns false if the status never reaches 4, and assertTrue then fails setup
        // instead of letting tests run unconnected.
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.wifi.status == 4));
        // the camera asks for the time while the geotagging screen is on top, which opens this screen
        ActivityController<UI_GeoTaggingMain> geotagging = Robolectric.buildActivity(UI_GeoTaggingMain.class).setup();
        // The time request is sent only after the geotagging screen has built its record button,
        // so that screen is fully set up to react to it.
        assertTrue(CameraHost.idleUntil(() -> geotagging.get().mRecordButton != null));
        camera.ptp.sendEvent(0x4009, 0);
        // The activity that the geotagging screen starts must be UI_TimeSyncMain; get() gives the
        // running instance.
        screen = MainMenuJobsTest.next(geotagging, UI_TimeSyncMain.class).get();
        // Tests click syncButton directly, so setup waits until the screen has created it.
        assertTrue(CameraHost.idleUntil(() -> screen.syncButton != null));
    }

    @After
    public void tearDown() {
        app.isWorking = true;
        // retryTimer is null when no retry was ever scheduled.
        if (app.retryTimer != null) app.retryTimer.cancel();
        camera.close();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * True only when the newest dialog exists, is still showing and has exactly this message; a
     * dismissed earlier dialog does not count.
     */
    private boolean dialogSays(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void syncSetsTheCameraClockThenLeaves() throws Exception {
        // The pattern has no space after the comma: abbreviated month, day without a leading zero,
        // then the year.
        String day = new SimpleDateFormat("MMM d,yyyy").format(new Date());
        assertEquals(day, text(R.id.timeSync_dateText));
        // The time is a 12-hour clock with a one- or two-digit hour, e.g. 9:05:07 PM.
        assertTrue(text(R.id.timeSync_timeText).matches("\\d{1,2}:\\d\\d:\\d\\d [AP]M"));
        String zone = TimeZone.getDefault().getID();
        // For a zone ID such as Europe/Paris the label must start with Paris; an ID with no slash
        // gives indexOf -1, so the whole ID is compared.
        assertTrue(text(R.id.timeSync_locationText).startsWith(zone.substring(zone.indexOf('/') + 1)));

        screen.syncButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> dialogSays("The time is synchronized")));
        // clock() is the camera's time now, derived from the offset the sync set, so it matches
        // the phone only if the synced value was current.
        Date set = new SimpleDateFormat("yyyyMMdd'T'HHmmss").parse(camera.controls.clock());
        // Five seconds of slack covers the delay between sending the time and reading it back.
        assertTrue(Math.abs(set.getTime() - System.currentTimeMillis()) < 5000);
        assertTrue(camera.controls.clockSet != null);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog ends the app; the test waits until Robolectric records
        // that the process was killed.
        assertTrue(CameraHost.idleUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid())));
        assertEquals(0, app.cameraModel.wifi.status);
    }

    @Test
    public void cameraGoneDuringSyncShowsConnectionLost() {
        // The camera is closed before the click, so the sync request finds no camera.
        camera.close();
        screen.syncButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> dialogSays("Connection has been interrupted")));
        assertEquals(0, app.cameraModel.wifi.status);
    }
}
