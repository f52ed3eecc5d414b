/*
 * Exercises UI_GeoTaggingMain under Robolectric, with GPS fixes fed through ShadowLocationManager
 * and a StubCamera on the other end. The tests cover recording fixes into the day's GPX file, the
 * hint dialogs when the camera or location is missing, the day-grouped track list, uploading a
 * track's points to the camera and cancelling that upload, and the toolbar and Back. setUp
 * prepares Wi-Fi, the app's WifiManager, the camera and config.txt, so GPX files live under
 * gpsData.address. connect starts the app's link thread; the upload path instead goes through the
 * main menu's time-sync prompts using MainMenuJobsTest helpers. Tracks are written with
 * GpxFile.writeGpxFile and counted with readGpxFile.
 */
package com.main.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.gps.GpsPoint;
import com.main.gps.GpxFile;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stubcamera.CameraControls;
import stubcamera.StubCamera;

/**
 * The geotagging screen, opened as the main menu opens it, with the phone's location provider
 * (ShadowLocationManager) and the stand-in camera: record a track, the track list, the upload of
 * the points, the toolbar and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoTaggingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UI_ModeMain app;
    private StubCamera camera;
    /**
     * Shadow of the app's LocationManager; fix sends positions through it.
     */
    private ShadowLocationManager location;
    /**
     * Kept so that assertOpens can destroy the screen and startUpload can replace it.
     */
    private ActivityController<UI_GeoTaggingMain> controller;
    private UI_GeoTaggingMain screen;

    @Before
    public void setUp() throws Exception {
        app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        CameraHost.joinCameraWifi(app);
        // Gives the app the WifiManager that joinCameraWifi has just set up.
        app.mWifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        camera = CameraHost.startCamera(tmp.getRoot());
        CameraHost.configure(app, camera.ptpPort(), 0);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS starts enabled; the location-off test turns it off before connecting.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // Cancels the app's poll timer if a test started it.
        if (app.pollTimer != null) app.pollTimer.cancel();
        app.isWorking = true;
        camera.close();
        // Undoes the upload test's zone change; null makes TimeZone use the system default again.
        TimeZone.setDefault(null);
    }

    private void connect() {
        // Starts the app's link with the camera and waits for wifi status 4.
        app.startCancelThread();
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.wifi.status == 4));
    }

    /** Starts the screen as the main menu's Geotagging button does (an intent for the class). */
    private void open() {
        controller = Robolectric.buildActivity(UI_GeoTaggingMain.class, new Intent(app, UI_GeoTaggingMain.class)).setup();
        screen = controller.get();
        // Waits until the screen has assigned mRecordButton before any test uses it.
        assertTrue(CameraHost.idleUntil(() -> screen.mRecordButton != null));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String string(int id, Object... args) {
        return app.getString(id, args);
    }

    private boolean dialogSays(int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // True only while the latest alert is showing and its message equals the given string
        // resource.
        return dialog != null && dialog.isShowing() && string(message).equals(shadowOf(dialog).getMessage().toString());
    }

    private String gpx(String name) {
        // A track path: the gpx folder under gpsData.address plus a day name in yyyy_MM_dd form.
        return app.cameraModel.gpsData.address + "gpx/" + name + ".gpx";
    }

    /** Writes a track of count points, a minute apart from start, with the app's GPX writer. */
    private void writeTrack(String path, long start, int count) {
        ArrayList<GpsPoint> points = new ArrayList<>();
        // Longitude grows by 0.001 per point and time by 60000 ms; e.g. count 3 gives longitudes
        // 11.5, 11.501 and 11.502 at the start, one minute later and two minutes later, all in
        // track 0.
        for (int i = 0; i < count; i++) points.add(new GpsPoint(11.5 + i / 1000.0, 48.1, 520, start + i * 60000L, 0));
        assertTrue(GpxFile.writeGpxFile(points, path));
    }

    private void fix(double latitude, double longitude, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(time);
        // Elapsed realtime in nanoseconds comes from the same millisecond value, so it rises with
        // time from fix to fix.
        fix.setElapsedRealtimeNanos(time * 1000000L);
        location.simulateLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static int count(String path) {
        ArrayList points = GpxFile.readGpxFile(path);
        // A null result counts as zero points.
        return points == null ? 0 : points.size();
    }

    @Test
    public void recordsATrackToTheDaysGpxFile() throws Exception {
        connect();
        open();
        screen.mRecordButton.performClick();
        // Recording counts as started once gpsData.connected is true; the record text then reads
        // recording and upload is disabled.
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.gpsData.connected));
        assertEquals(string(R.string.recording), text(R.id.geotagging_recordText));
        assertFalse(screen.mUploadDSCButton.isEnabled());

        long now = System.currentTimeMillis();
        fix(48.137, 11.575, now);
        // Two fixes 30 s apart, each at its own position.
        fix(48.138, 11.577, now + 30000);
        SimpleDateFormat day = new SimpleDateFormat("yyyy_MM_dd");
        // The expected file is named from today's date in GMT, formatted yyyy_MM_dd.
        day.setTimeZone(TimeZone.getTimeZone("GMT"));
        String track = gpx(day.format(new Date()));
        // Both fixes must reach the file, and both the total and today's tag counts must show 2.
        assertTrue(CameraHost.idleUntil(() -> count(track) == 2));
        assertTrue(CameraHost.idleUntil(() -> text(R.id.geotagging_allTagNumText).equals(string(R.string.show_totaltags, 2))));
        assertEquals(string(R.string.record_tag_state, 2), text(R.id.geotagging_sumTagTodayText));
        GpsPoint second = (GpsPoint) GpxFile.readGpxFile(track).get(1);
        assertEquals(48.138, second.latitude, 1e-6);
        assertEquals(11.577, second.longitude, 1e-6);

        // The second press stops recording: connected is false, the model is dropped, the text is
        // empty and upload is enabled again.
        screen.mRecordButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> !app.cameraModel.gpsData.connected));
        assertNull(app.cameraModel.gpsData.model);
        assertEquals("", text(R.id.geotagging_recordText));
        assertTrue(screen.mUploadDSCButton.isEnabled());
        // A fix after the stop is ignored: itemsA keeps 2 points and the file keeps 2.
        fix(48.139, 11.579, now + 60000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, app.cameraModel.gpsData.itemsA.size());
        assertEquals(2, count(track));
        // The first line of gps.txt holds the total as totalGpsDataNum:N.
        assertEquals("totalGpsDataNum:2", Files.readAllLines(new File(app.cameraModel.gpsData.address, "gps.txt").toPath()).get(0));
    }

    @Test
    public void recordWithoutTheCameraShowsItsHint() {
        open();
        // Without connect, record shows synctime_hint and does not start.
        screen.mRecordButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> dialogSays(R.string.synctime_hint)));
        assertFalse(app.cameraModel.gpsData.connected);
    }

    @Test
    public void recordWithLocationOffShowsItsDialog() {
        // The provider is off before connecting, so record shows enableGPS_hint and creates no
        // model.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        connect();
        open();
        screen.mRecordButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> dialogSays(R.string.enableGPS_hint)));
        assertFalse(app.cameraModel.gpsData.connected);
        assertNull(app.cameraModel.gpsData.model);
    }

    @Test
    public void trackListShowsEachDaysTracks() throws Exception {
        long jan5 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-05 10:00").getTime();
        // Three days' tracks of 3, 2 and 1 points, with times parsed in the default zone.
        writeTrack(gpx("2024_01_05"), jan5, 3);
        long jan6 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-06 14:30").getTime();
        writeTrack(gpx("2024_01_06"), jan6, 2);
        long jan7 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-07 00:30").getTime();
        writeTrack(gpx("2024_01_07"), jan7, 1);
        open();
        // The list starts hidden; mSwitchModeButton shows it, and a second press hides it again.
        assertEquals(View.INVISIBLE, screen.mGpsInfoListView.getVisibility());

        screen.mSwitchModeButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> screen.mGpsInfoListView.getVisibility() == View.VISIBLE));
        // Each day gives a date row, then a row with the point count and the first and last times;
        // e.g. 3 points from 10:00, one minute apart, end at 10:02.
        String[] rows = {"Jan 5,2024", "3 10:00 AM - 10:02 AM", "Jan 6,2024", "2 2:30 PM - 2:31 PM", "Jan 7,2024", "1 12:30 AM - 12:30 AM"};
        assertEquals(rows.length, screen.mGpsListAdapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = screen.mGpsListAdapter.getView(i, null, screen.mGpsInfoListView);
            // A row shows its date text when the date layout is visible, otherwise its count and
            // time texts joined by a space.
            String shown = row.findViewById(R.id.gps_list_style_dateLayout).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.gps_list_style_dateText)).getText().toString()
                    : ((TextView) row.findViewById(R.id.gps_list_style_countText)).getText() + " "
                            + ((TextView) row.findViewById(R.id.gps_list_style_timeText)).getText();
            assertEquals(rows[i], shown);
        }

        screen.mSwitchModeButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> screen.mGpsInfoListView.getVisibility() == View.INVISIBLE));
    }

    /**
     * A day's track of count points and its tag count, then Upload with the camera in its GPS upload mode (link mode 1),
     * reached as the app reaches it: the camera asks for the time on the main menu, Sync, then the geotagging screen.
     */
    private String startUpload(int count) throws Exception {
        String track = gpx("2024_01_05");
        // A fixed start time whose UTC form the upload test later finds in the file.
        writeTrack(track, 1704448800000L, count);
        // gps.txt gets a total equal to the track's point count.
        FileWriter writer = new FileWriter(app.cameraModel.gpsData.address + "gps.txt");
        writer.write("totalGpsDataNum:" + count + "\r\n");
        writer.close();
        // A main menu already linked to the camera, from MainMenuJobsTest.
        ActivityController<UI_WelcomeMain> menu = MainMenuJobsTest.connectedMenu(app);
        // The menu answers camera event 0x4009 with the Synchronize prompt that the next wait
        // expects.
        camera.ptp.sendEvent(0x4009, 0);
        assertTrue(CameraHost.idleUntil(() -> MainMenuJobsTest.dialogSays("Synchronize the time to Camera.")));
        // Confirms the sync prompt, then the done dialog; next then follows into the geotagging
        // screen.
        MainMenuJobsTest.pressDialogButton();
        assertTrue(CameraHost.idleUntil(() -> MainMenuJobsTest.dialogSays("The time is synchronized.")));
        MainMenuJobsTest.pressDialogButton();
        controller = MainMenuJobsTest.next(menu, UI_GeoTaggingMain.class);
        screen = controller.get();
        assertTrue(CameraHost.idleUntil(() -> screen.mUploadDSCButton != null && screen.mUploadDSCButton.isEnabled()));
        screen.mUploadDSCButton.performClick();
        return track;
    }

    @Test
    public void uploadSendsThePointsThenDeletesTheFiles() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")); // GPX times are UTC in any zone
        String track = startUpload(3);
        // After the upload, the uploaded_keepdata question shows and the file still holds the
        // points with UTC times.
        assertTrue(CameraHost.idleUntil(() -> dialogSays(R.string.uploaded_keepdata)));
        assertTrue(new String(Files.readAllBytes(new File(track).toPath())).contains("<time>2024-01-05T10:00:00.000Z</time>"));

        // All three points reach the camera in order; remaining counts 3, 2, 1, and the
        // colon-separated times match the UTC times despite the non-GMT default zone.
        assertEquals(3, camera.controls.gpsPoints.size());
        for (int i = 0; i < 3; i++) {
            CameraControls.GpsFix fix = camera.controls.gpsPoints.get(i);
            assertEquals(48.1, fix.latitude, 0.001);
            assertEquals(11.5 + i / 1000.0, fix.longitude, 0.001);
            assertEquals(3 - i, fix.remaining);
            assertEquals("2024:01:05 10:0" + i + ":00", fix.time);
        }
        ProgressDialog progress = null;
        // Takes the last ProgressDialog shown; its max and progress must both be 3.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = (ProgressDialog) d;
        assertEquals(3, progress.getMax());
        assertEquals(3, progress.getProgress());

        // The positive answer deletes the track file, the shown total drops to 0, and gps.txt is
        // rewritten with 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(CameraHost.idleUntil(() -> !new File(track).exists()));
        assertTrue(CameraHost.idleUntil(() -> text(R.id.geotagging_allTagNumText).equals(string(R.string.show_totaltags, 0))));
        assertEquals("totalGpsDataNum:0", Files.readAllLines(new File(app.cameraModel.gpsData.address, "gps.txt").toPath()).get(0));
    }

    @Test
    public void cancelStopsTheUploadAndKeepsTheFiles() throws Exception {
        // 1000 points keep the upload running long enough to press Cancel once the camera has a
        // point and the progress dialog is the latest dialog.
        String track = startUpload(1000);
        assertTrue(CameraHost.idleUntil(() -> !camera.controls.gpsPoints.isEmpty() && ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A non-zero getRecordState is taken as the upload having stopped before the checks below.
        assertTrue(CameraHost.idleUntil(() -> app.controller.getRecordState() != 0));

        // Fewer than 1000 points reached the camera, no keep-data question was asked, and the file
        // still has all 1000 points.
        assertTrue(camera.controls.gpsPoints.size() < 1000);
        assertFalse(dialogSays(R.string.uploaded_keepdata));
        assertEquals(1000, count(track));
    }

    /**
     * Opens a new screen, runs the press, waits for the screen to finish, checks the class of the
     * started activity, then destroys the screen so the next call can open its own.
     */
    private void assertOpens(Runnable press, Class<?> next) {
        open();
        press.run();
        assertTrue(CameraHost.idleUntil(screen::isFinishing));
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void toolbarOpensTheOtherScreensAndBackReturns() {
        connect();
        // Each toolbar button and Back is checked on its own new screen; Back leads to the main
        // menu.
        assertOpens(() -> screen.mBrowsePictureModeButton.performClick(), UI_BrowseLocalMultiMain.class);
        assertOpens(() -> screen.mBrowseCameraModeButton.performClick(), UI_BrowseDSCMultiMain.class);
        assertOpens(() -> screen.mControlModeButton.performClick(), UI_RemoteCtrlMain.class);
        assertOpens(() -> screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)),
                UI_WelcomeMain.class);
    }
}
