/*
 * Tests the main menu's camera-driven jobs against a StubCamera on a temporary folder. setUp joins
 * the camera's Wi-Fi, starts the camera and points the app at its PTP port. Each test opens the
 * menu, waits for it to connect, then has the camera send PTP events, answers the dialogs that
 * follow and checks what the camera recorded. The static helpers poll through CameraHost.idleUntil
 * and are package-visible, so other tests reuse them; RemoteCtrlMainTest calls dialogSays.
 * tearDown cancels the app's poll timer, resets isWorking and wifiThread, and closes the camera.
 */
package com.main.Ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ability.cameraapp.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * Jobs reached from the main menu against the stand-in camera: its clock-sync and receive prompts
 * (the camera asks for them by event) and the test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuJobsTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so every test's camera
     * starts from its own picture folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UI_ModeMain app;
    private StubCamera camera;

    @Before
    public void setUp() throws Exception {
        // The cast only holds because the test application is the app's UI_ModeMain class.
        app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        CameraHost.joinCameraWifi(app);
        camera = CameraHost.startCamera(tmp.getRoot());
        // The last argument is 0 here. testScreenButtonsShowTheirCameraCalls calls configure again
        // with 1 before opening the menu, and with that value the menu shows its Test button.
        CameraHost.configure(app, camera.ptpPort(), 0);
    }

    @After
    public void tearDown() {
        // pollTimer is null when nothing in the test started polling, hence the check before
        // cancel.
        if (app.pollTimer != null) app.pollTimer.cancel();
        app.isWorking = true;
        app.wifiThread = null;
        camera.close();
    }

    /**
     * Returns false instead of throwing when no dialog exists yet, so it can be polled inside
     * idleUntil. It matches the message text exactly, not by prefix.
     */
    static boolean dialogSays(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
    }

    /**
     * Takes the latest dialog without waiting, so callers must first wait until dialogSays holds;
     * with no dialog at all this throws a NullPointerException.
     */
    static void pressDialogButton() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Once the screen has left, destroys it and starts the activity it left for. */
    static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        // peek leaves the intent queued; the get on the next line consumes it, so a later next on
        // the same screen waits for a new launch.
        assertTrue(CameraHost.idleUntil(() -> shadowOf(from.get()).peekNextStartedActivity() != null));
        Intent started = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The old screen runs through pause, stop and destroy before the new one is built, so only
        // one screen is live while the caller keeps polling.
        from.pause().stop().destroy();
        // Building with the started Intent passes its extras to the new screen, as the real launch
        // would.
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Opens the main menu and waits until it has connected to the camera. */
    static ActivityController<UI_WelcomeMain> connectedMenu(UI_ModeMain app) {
        ActivityController<UI_WelcomeMain> menu = Robolectric.buildActivity(UI_WelcomeMain.class).setup();
        // setup returns before the connection exists; idleUntil keeps pumping until
        // cameraModel.wifi.status reaches 4.
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.wifi.status == 4));
        return menu;
    }

    @Test
    public void clockSyncPromptSetsTheCameraClock() throws Exception {
        connectedMenu(app);
        // The event only queues work; the prompt appears after later looper turns, hence the wait.
        camera.ptp.sendEvent(0x4009, 0);
        assertTrue(CameraHost.idleUntil(() -> dialogSays("Synchronize the time to Camera.")));
        pressDialogButton();
        assertTrue(CameraHost.idleUntil(() -> dialogSays("The time is synchronized.")));
        // The camera stores the clock it was given as a yyyyMMdd'T'HHmmss string. Parsing it in
        // the local zone and comparing with now within 5000 ms shows the phone sent its current
        // time.
        Date set = new SimpleDateFormat("yyyyMMdd'T'HHmmss").parse(camera.controls.clockSet);
        assertTrue(Math.abs(set.getTime() - System.currentTimeMillis()) < 5000);
    }

    /** The camera asks to send pictures: the receive screen stores each one it pushes; Cancel goes back. */
    @Test
    public void receivePromptOpensReceiveScreenWhichStoresPushedPictures() throws Exception {
        ActivityController<UI_WelcomeMain> menu = connectedMenu(app);
        camera.ptp.sendEvent(0xC001, 0);
        assertTrue(CameraHost.idleUntil(() -> dialogSays("Receive images from camera?")));
        pressDialogButton();
        ActivityController<UI_ReceiveFileMain> receive = next(menu, UI_ReceiveFileMain.class);
        UI_ReceiveFileMain screen = receive.get();

        // the stand-in's pictures DCIM/100TEST/IMG_0001.JPG and IMG_0002.JPG are objects 3 and 4
        camera.ptp.sendEvent(0x4002, 3);
        camera.ptp.sendEvent(0x4002, 4);
        TextView count = (TextView) screen.findViewById(R.id.receiveFile_countText);
        // The count text goes from nothing to "2" only after both pushed objects are stored.
        assertTrue(CameraHost.idleUntil(() -> "2".equals(count.getText().toString())));
        assertNotNull(((ImageView) screen.findViewById(R.id.receiveFile_imageView)).getDrawable());
        for (String name : new String[] {"IMG_0001.JPG", "IMG_0002.JPG"}) {
            // Each picture is saved under the camera's folder name, here 100TEST, appended
            // straight to saveDir. This only yields a valid path if saveDir ends with a separator.
            File stored = new File(app.cameraModel.browseData.saveDir + "100TEST/" + name);
            // Byte-for-byte comparison with the camera's source file, so any truncation or
            // re-encoding fails the test.
            assertArrayEquals(Files.readAllBytes(new File(camera.pictures, name).toPath()), Files.readAllBytes(stored.toPath()));
        }

        screen.cancelButton.performClick();
        next(receive, UI_WelcomeMain.class);
    }

    @Test
    public void testScreenButtonsShowTheirCameraCalls() throws Exception {
        // This overrides setUp's configure with 1; it must happen before connectedMenu builds the
        // menu.
        CameraHost.configure(app, camera.ptpPort(), 1);
        ActivityController<UI_WelcomeMain> menu = connectedMenu(app);
        Button open = (Button) menu.get().findViewById(R.id.TestButton);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        UI_TestMain screen = next(menu, UI_TestMain.class).get();
        Button[] buttons = {screen.button00, screen.button01, screen.button02, screen.button03, screen.button04, screen.button05,
            screen.button06, screen.button07, screen.button08, screen.button09, screen.button10};
        // connection, capture mode set, capture state, clock synced, camera clock, live view size, record
        // state, property set, status, zoom maxima, AF areas of a half press then a capture
        String[] shown = {"get choose:0", "action success:true", "get choose:0", "action success:true",
            "result str:\\d{8}T\\d{6}", "result str:EncodeType:1height:240width:320", "get choose:0", "action success:true",
            "result str:RemainNum50 BatteryLevel:3 RemainVideoSec:150 OpticalZoomStep:0", "result str:zoom:6dzoom:4",
            "result str:NumberElements:1"};
        for (int i = 0; i < buttons.length; i++) {
            // The previous dialog is kept so the wait below notices a new dialog even when its
            // text would match the old one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            buttons[i].performClick();
            assertTrue("button " + i, CameraHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
            String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            // Each expected string is used as a regular expression. Only the clock entry holds a
            // pattern, accepting any eight-digit date and six-digit time; the rest match
            // literally.
            assertTrue(message, message.matches(shown[i]));
        }
        // clockSet is only filled by the camera when some button set its clock.
        assertTrue(camera.controls.clockSet != null);
        // Exactly one capture shows that only the last button, a half press then a capture, took a
        // picture.
        assertEquals(1, camera.controls.captured.size());
    }
}
