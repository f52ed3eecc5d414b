/*
 * Tests UI_RemoteCtrlMain against a StubCamera on a temporary folder. open() connects the main
 * menu, taps its control button and starts the remote screen from the intent the menu sent. Each
 * test then taps or touches the screen's views and checks both the screen and what the camera
 * recorded in camera.controls: zoom, captured files, settings and free shots. Waits use the local
 * waitFor, which advances the looper's clock as well as real time. tearDown first stops the app's
 * polling, listener thread, timers and idle checker, then the RTSP client and the session, and
 * closes the camera last.
 */
package com.main.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.rtsp.client.RtspClient;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.DialogHelper;
import com.main.background.OsdBitmaps;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

import stubcamera.StubCamera;

/**
 * The remote shutter screen against the stand-in camera: the screen is started as the main menu's
 * Remote Shutter button starts it, and driven through its buttons, its handler and its worker.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCtrlMainTest {
    /**
     * Holds the camera's pictures; captured shots land here and JUnit removes them after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UI_ModeMain app;
    private StubCamera camera;
    private UI_RemoteCtrlMain ui;

    @Before
    public void setUp() throws Exception {
        app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        camera = CameraHost.startCamera(tmp.getRoot());
        CameraHost.joinCameraWifi(app);
        // the camera's network name carries its model, which the screen reads (sLastMessage)
        shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setSSID("VSE1200Z");
        CameraHost.configure(app, camera.ptpPort(), 0);
    }

    @After
    public void tearDown() throws InterruptedException {
        app.isWorking = true;
        app.stopPolling();
        app.wifiThread = null;
        // Waits up to 5 s for the listener thread to end before the camera below is closed.
        if (app.listenerThread != null) app.listenerThread.join(5000);
        if (app.retryTimer != null) app.retryTimer.cancel();
        if (app.idleChecker != null) app.idleChecker.stopChecking();
        // rtspClient is null unless a session has been set up; idleModeTakesLiveViewOverUdp and
        // cameraGoneShowsTheConnectionLostDialog turn on the idle check that makes one.
        RtspClient rtsp = app.controller.controller.params.rtspClient;
        if (rtsp != null) {
            if (app.controller.controller.params.rtspRunning) app.controller.requestStopSession();
            // Polled with waitFor, so the test fails after 20 s if the connection status never
            // leaves 0.
            waitFor(() -> rtsp.getConnectionStatus() != 0);
            rtsp.release();
        }
        // The session is stopped before it is released.
        app.controller.stopSession();
        app.controller.releaseSession();
        camera.close();
    }

    /** Main menu, connected, Remote Shutter: the screen opens and shows live view. */
    private void open() {
        ActivityController<UI_WelcomeMain> menu = Robolectric.buildActivity(UI_WelcomeMain.class).setup();
        // Waits for the connection (status 4) and for any dialog to close, since the control
        // button is tapped next.
        waitFor(() -> app.cameraModel.wifi.status == 4 && !DialogHelper.isShowing(menu.get()));
        tap(menu.get().controlButton);
        waitFor(() -> shadowOf(menu.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(menu.get()).getNextStartedActivity();
        // The menu is torn down before the remote screen is built, so only one screen is live.
        menu.pause().stop().destroy();
        ui = Robolectric.buildActivity(UI_RemoteCtrlMain.class, next).setup().get();
        // The screen is ready once cameraModel.state is 515, the value tests also wait for after
        // each shot, and the first live view frame is in previewView.
        waitFor(() -> app.cameraModel.state == 515 && ui.previewView.getDrawable() != null);
    }

    /** Runs the main looper (its clock too, for the delayed messages) until done holds. */
    private static void waitFor(BooleanSupplier done) {
        // Deadline of 20000 ms of real time. Each round advances the main looper by 50 ms of its
        // clock and sleeps 10 ms so background threads can progress.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void touch(View v, int action) {
        // A single-pointer event at the view's centre with meta state 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** A tap as the user makes it: only on an enabled view. */
    private static void tap(View v) {
        assertTrue("enabled", v.isEnabled());
        // The down/up pair reaches the view's touch handling, which some buttons use on press;
        // performClick then runs the click listener.
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
        v.performClick();
    }

    private boolean background(View v, BackgroundId id) {
        // Compares by identity: the background must be the exact object OsdBitmaps returns for id,
        // not an equal copy.
        return v.getBackground() == OsdBitmaps.getBitmap2(id);
    }

    private String getString(int id) {
        return ui.getResources().getString(id);
    }

    /** Opens the settings menu, picks item and its sub-item, waits for the menu to take it, closes it. */
    private String choose(int item, int subItem) {
        tap(ui.mControlSettingButton);
        waitFor(() -> ui.menuState == 1 && ui.mMenuDialog.getVisibility() == View.VISIBLE);
        // Picks menu row item; the submenu opens only after later looper turns, hence the wait
        // before picking subItem.
        ui.mMenuList.performItemClick(null, item, item);
        ListView sub = (ListView) ui.findViewById(R.id.remoteControl_submenu_listOption);
        waitFor(() -> ui.mSubMenuDialog.getVisibility() == View.VISIBLE);
        sub.performItemClick(null, subItem, subItem);
        // The choice is taken once the submenu has closed, processFlags is 0 and key mask 0x200000
        // is enabled again.
        waitFor(() -> ui.menuState == 1 && ui.mSubMenuDialog.getVisibility() != View.VISIBLE
                && app.cameraModel.processFlags == 0 && app.isKeyEnabled(0x200000L));
        View row = ui.mMenuItemAdp.getView(item, null, ui.mMenuList);
        String shown = ((TextView) row.findViewById(R.id.main_menu_choiceText)).getText().toString();
        // The main menu row must now show the same text as the picked sub-item; that text is
        // returned.
        assertEquals(((TextView) sub.getAdapter().getView(subItem, null, sub).findViewById(R.id.sub_menu_choiceText)).getText(), shown);
        tap(ui.mControlSettingButton);
        // The second tap closes the menu; menuState returns to 0 and every key in mask 0xfffffff
        // is enabled again.
        waitFor(() -> ui.menuState == 0 && app.isKeyEnabled(0xfffffffL));
        return shown;
    }

    @Test
    public void liveViewShowsTheCamerasFrames() {
        open();
        BitmapDrawable frame = (BitmapDrawable) ui.previewView.getDrawable();
        // The frame is 320 pixels wide, the width the camera reports for its live view.
        assertEquals(320, frame.getBitmap().getWidth());
        assertEquals(View.INVISIBLE, ui.mCameraViewWaitBar.getVisibility());
        // A new drawable shows frames keep arriving after the first one.
        waitFor(() -> ui.previewView.getDrawable() != frame);
    }

    @Test
    public void idleModeTakesLiveViewOverUdp() {
        app.isIdleCheckEnabled = true;
        open();
        // With the idle check on, the screen runs the controller's session for live view.
        assertTrue(app.controller.isSessionRunning());
        BitmapDrawable frame = (BitmapDrawable) ui.previewView.getDrawable();
        waitFor(() -> ui.previewView.getDrawable() != frame);
    }

    @Test
    public void zoomBarZoomsTeleAndWide() {
        open();
        tap(ui.mControlZoomingButton);
        waitFor(() -> ui.mZoomDialog.getVisibility() == View.VISIBLE);
        touch(ui.mControlZoomingTeleButton, MotionEvent.ACTION_DOWN);
        // Holding tele drives the camera's zoom to 6 before the click ends the press.
        waitFor(() -> camera.controls.zoom == 6);
        ui.mControlZoomingTeleButton.performClick();
        // The model's nOpticalZoomStep follows the camera's status to 6, and key mask 0x01000000
        // is enabled again before wide is pressed.
        waitFor(() -> app.cameraModel.dscStatus.nOpticalZoomStep == 6 && app.cameraModel.processFlags == 0 && app.isKeyEnabled(0x01000000));
        touch(ui.mControlZoomingWideButton, MotionEvent.ACTION_DOWN);
        waitFor(() -> camera.controls.zoom == 0);
        ui.mControlZoomingWideButton.performClick();
    }

    @Test
    public void photoShowsQuickViewAndSyncSaveDownloadsIt() throws Exception {
        open();
        // Row 13, sub-item 0 shows the on label; with it set, the shot below is downloaded to the
        // phone as well as shown.
        assertEquals(getString(R.string.on), choose(13, 0));
        tap(ui.mCameraButton);
        waitFor(() -> ui.findViewById(R.id.remoteControl_ThumbFrame).getVisibility() == View.VISIBLE && app.cameraModel.state == 515
                && ui.previewView.getDrawable() != null);
        assertEquals(1, camera.controls.captured.size());
        File shot = camera.controls.captured.get(0);
        assertNotNull(ui.mShow);
        // The download keeps the camera's folder name under saveDir; equal length shows the whole
        // file arrived.
        File saved = new File(app.cameraModel.browseData.saveDir + "100TESTNIKON/" + shot.getName());
        assertEquals(shot.length(), saved.length());
        tap(ui.mThumbButton);
        // The quick view thumbnail finishes this screen and launches the camera album.
        waitFor(() -> ui.isFinishing());
        assertEquals(UI_BrowseDSCMultiMain.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfTimerCountsDownAndASecondPressCancels() {
        open();
        // Row 1, sub-item 2 sets the self-timer choice the countdown below uses.
        choose(1, 2);
        tap(ui.mCameraButton);
        // Waits for state 522 and the countdown text reaching "1".
        waitFor(() -> app.cameraModel.state == 522 && "1".equals(ui.mTimerCountText.getText().toString()));
        assertEquals(View.VISIBLE, ui.mTimerCountText.getVisibility());
        // The second press cancels the countdown: state returns to 515 and the count is hidden.
        ui.mCameraButton.performClick();
        waitFor(() -> app.cameraModel.state == 515);
        assertEquals(View.INVISIBLE, ui.mTimerCountText.getVisibility());
        choose(1, 3);
        tap(ui.mCameraButton);
        // After row 1, sub-item 3 and one press, the test waits for the camera to have 2 captured
        // files in all.
        waitFor(() -> camera.controls.captured.size() == 2 && app.cameraModel.state == 515);
    }

    @Test
    public void videoRecordsWithTheClockRunningAndStopWritesAMovie() {
        open();
        // A press on the switch moves to movie mode; keys are disabled while it switches and all
        // come back when it is done.
        touch(ui.mVideoSwitchLayout, MotionEvent.ACTION_DOWN);
        waitFor(() -> app.keyDisabled && app.isKeyEnabled(0xfffffffL));
        tap(ui.mCameraButton);
        // Recording is under way when useAlternateBackKey is set, waitStartTime has reached 1 and
        // key mask 0x400000 is enabled.
        waitFor(() -> ui.useAlternateBackKey && app.waitStartTime >= 1 && app.isKeyEnabled(0x400000L));
        tap(ui.mCameraButton);
        waitFor(() -> !ui.useAlternateBackKey && camera.controls.captured.size() == 1 && app.cameraModel.state == 515);
        // Stopping leaves exactly one file, and its name ends in .MOV.
        assertTrue(camera.controls.captured.get(0).getName().endsWith(".MOV"));
    }

    @Test
    public void statusShowsBatteryAndShotsAndAFullCardStopsTheShutter() {
        // With one free shot, the first capture uses it up.
        camera.controls.freeShots = 1;
        open();
        assertTrue(background(ui.findViewById(R.id.remoteControl_batteryIcon), BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_FULL));
        tap(ui.mCameraButton);
        waitFor(() -> camera.controls.captured.size() == 1 && app.cameraModel.state == 515);
        // After that capture the shutter is disabled and the memory_full message shows.
        assertFalse(ui.mCameraButton.isEnabled());
        assertEquals(getString(R.string.memory_full), ui.mMsgText.getText().toString());
        assertEquals(View.VISIBLE, ui.mMsgText.getVisibility());
    }

    @Test
    public void flashMenuSetsTheModeOnTheCamera() {
        open();
        touch(ui.mControlFlashButton, MotionEvent.ACTION_DOWN);
        // A press cancelled before release must not leave other keys disabled.
        touch(ui.mControlFlashButton, MotionEvent.ACTION_CANCEL);
        assertTrue("a cancelled press gives the other keys back", app.isKeyEnabled(0x04000000L));
        tap(ui.mControlFlashButton);
        waitFor(() -> ui.mFlashDialog.getVisibility() == View.VISIBLE);
        tap(ui.findViewById(R.id.hotkeyMenu_Button2));
        waitFor(() -> ui.mFlashDialog.getVisibility() != View.VISIBLE && app.cameraModel.processFlags == 0);
        // The camera records value 3 for code 0x500C, and the flash button shows the matching
        // icon.
        assertEquals(Integer.valueOf(3), camera.controls.setting(0x500C));
        assertTrue(background(ui.mControlFlashButton, BackgroundId.REMOTE_CONTROL_FLASH_ON_UNSELECT));
    }

    @Test
    public void eachSettingIsSetOnTheCameraAndShown() {
        open();
        // One code per menu row. A 0 marks row 3, checked by the image size string instead. For
        // example, row 0 sets code 0x5010 to 2; row 9 expects 3 instead of 2.
        int[] codes = {0x5010, 0xDA34, 0x500A, 0, 0xDA31, 0x5005, 0xDA32, 0xDA33, 0x500B, 0xDA23, 0xDA24, 0xDA26, 0xDA29};
        for (int item = 0; item < codes.length; item++) {
            choose(item, 1);
            if (codes[item] == 0) assertEquals("3264x2448", camera.controls.imageSize());
            else assertEquals(item == 9 ? 3 : 2, (int) camera.controls.setting(codes[item]));
        }
        // Row 5, sub-item 6 shows the custom white balance label and the camera records 7 for
        // 0x5005.
        assertEquals(getString(R.string.white_balance_custom), choose(5, 6));
        assertEquals(7, (int) camera.controls.setting(0x5005));
        touch(ui.mVideoSwitchLayout, MotionEvent.ACTION_DOWN);
        // In movie mode the info layout shows, the flash button is hidden and the shutter shows
        // the record key.
        waitFor(() -> app.keyDisabled && ui.mInfoEnableLayout.getVisibility() == View.VISIBLE && app.isKeyEnabled(0x200000L));
        assertEquals(View.INVISIBLE, ui.mControlFlashButton.getVisibility());
        assertTrue(background(ui.mCameraButton, BackgroundId.REMOTE_CONTROL_RECORD_KEY_NORMAL));
        // Movie mode has its own menu; its first three rows set these codes, each to 2 with
        // sub-item 1.
        int[] movieCodes = {0xDA13, 0xDA2B, 0xDA25};
        for (int item = 0; item < movieCodes.length; item++) {
            choose(item, 1);
            assertEquals(2, (int) camera.controls.setting(movieCodes[item]));
        }
    }

    @Test
    public void statusShowsBatteryAndRemainingShots() {
        camera.controls.battery = 1;
        // 42 free shots: the fifth digit shows 4, the sixth shows 2, and the fourth has no
        // background, so unused leading digits stay blank.
        camera.controls.freeShots = 42;
        open();
        assertTrue(background(ui.findViewById(R.id.remoteControl_batteryIcon), BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_LOW));
        assertTrue(background(ui.findViewById(R.id.remoteControl_RemainNumber5), BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_4));
        assertTrue(background(ui.findViewById(R.id.remoteControl_RemainNumber6), BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_2));
        assertEquals(null, ui.findViewById(R.id.remoteControl_RemainNumber4).getBackground());
    }

    @Test
    public void cameraGoneShowsTheConnectionLostDialog() {
        app.isIdleCheckEnabled = true;
        open();
        // The camera closes after the screen is open; the next zoom press is what finds it gone.
        camera.close();
        tap(ui.mControlZoomingButton);
        waitFor(() -> ui.mZoomDialog.getVisibility() == View.VISIBLE);
        touch(ui.mControlZoomingTeleButton, MotionEvent.ACTION_DOWN);
        // The failed call drops wifi.status to 0 and shows the connect_offline dialog.
        waitFor(() -> app.cameraModel.wifi.status == 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(getString(R.string.connect_offline), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void toolbarOpensTheCameraAlbum() {
        open();
        // The camera album button finishes this screen and launches UI_BrowseDSCMultiMain.
        tap(ui.mCameraBrowseCameraModeButton);
        waitFor(() -> ui.isFinishing());
        assertEquals(UI_BrowseDSCMultiMain.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheMainMenuWhichTakesTheCamerasRequestsAgain() {
        open();
        ui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ui.isFinishing());
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(UI_WelcomeMain.class.getName(), next.getComponent().getClassName());
        // The menu is rebuilt from the intent the remote screen sent, as the system would start
        // it.
        Robolectric.buildActivity(UI_WelcomeMain.class, next).setup();
        camera.ptp.sendEvent(0x4009, 0);
        // The new menu shows the clock-sync prompt, so it handles camera events again after the
        // remote screen.
        waitFor(() -> MainMenuJobsTest.dialogSays("Synchronize the time to Camera."));
    }
}
