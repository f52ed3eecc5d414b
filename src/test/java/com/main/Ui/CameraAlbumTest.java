/*
 * Drives the camera album screens under Robolectric against a StubCamera that serves two JPEGs
 * from a temporary folder. Each test opens the main menu, waits for the Wi-Fi link, presses the
 * browse button and follows the recorded intent into UI_BrowseDSCMultiMain. From there it checks
 * the thumbnail grid, selection, downloads into the app's save directory (whole, cancelled, and
 * with the camera closed), the full-size view with pinch zoom and swipe, the toolbar and Back. All
 * waiting goes through CameraHost.idleUntil, which runs the main looper while the app's background
 * threads talk to the camera.
 */
package com.main.Ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.background.DialogHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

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

/** The camera album screens from the main menu's Camera Link button, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraAlbumTest {
    /**
     * Root folder for the camera's pictures; setUp passes it to CameraHost.startCamera.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UI_ModeMain app;
    /**
     * Replaced when the cancel test restarts the camera over more pictures, so tearDown always
     * closes the current server.
     */
    private StubCamera camera;
    /**
     * Set by openAlbum; most tests act on it.
     */
    private UI_BrowseDSCMultiMain album;

    @Before
    public void setUp() throws Exception {
        // The Robolectric application is the app's UI_ModeMain, whose cameraModel the assertions
        // read.
        app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        camera = CameraHost.startCamera(tmp.getRoot());
        // Both the Wi-Fi join and config.txt (camera PTP port, test mode 0) are in place before
        // any activity is built.
        CameraHost.joinCameraWifi(app);
        CameraHost.configure(app, camera.ptpPort(), 0);
    }

    @After
    public void tearDown() {
        // Sets isWorking, stops the app's polling and drops its Wi-Fi thread reference, then
        // closes the camera server.
        app.isWorking = true;
        app.stopPolling();
        app.wifiThread = null;
        camera.close();
    }

    /** Starts the activity the screen started last, as the system would, after the old one is gone. */
    private <T extends Activity> T follow(Activity from, ActivityController<?> old, Class<T> type) {
        // Robolectric records started activities without launching them, so this waits for the
        // intent and builds the activity from it.
        assertTrue(CameraHost.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // With a controller, the old activity is driven to destroyed first; callers passing null
        // keep the old screen alive, e.g. the album behind the single view.
        if (old != null) old.pause().stop().destroy();
        // setup creates, starts and resumes the new activity with the captured intent.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Main menu, connected, Camera Link: the album lists the camera's two pictures. */
    private void openAlbum() {
        ActivityController<UI_WelcomeMain> menu = Robolectric.buildActivity(UI_WelcomeMain.class).setup();
        // Waits for wifi status 4 and for the menu's dialog to close before pressing browse.
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.wifi.status == 4 && !DialogHelper.isShowing(menu.get())));
        menu.get().browseButton.performClick();
        album = follow(menu.get(), menu, UI_BrowseDSCMultiMain.class);
        // The album counts as ready when the model's status is 0 and uploadAllButton is enabled;
        // every test relies on both before it touches the grid.
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.status == 0 && album.uploadAllButton.isEnabled()));
    }

    private String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown yet; otherwise the latest alert's message as a string.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private byte[] picture(String name) throws Exception {
        return Files.readAllBytes(new File(camera.pictures, name).toPath());
    }

    private byte[] saved(String name) throws Exception {
        // Downloads are expected under saveDir followed by the camera folder name 100TEST.
        return Files.readAllBytes(new File(app.cameraModel.browseData.saveDir + "100TEST/" + name).toPath());
    }

    @Test
    public void listsThePicturesAsThumbnails() throws Exception {
        openAlbum();
        // The camera folder holds two pictures, so the grid has two items.
        assertEquals(2, album.gridView.getAdapter().getCount());
        for (String path : app.cameraModel.browseData.thumbnailPaths) {
            assertTrue(path.startsWith(app.cameraModel.browseData.thumbnailDir));
            // Each thumbnail lies under thumbnailDir and is 160 pixels wide, half the 320-pixel
            // source width.
            assertEquals(160, ImageIO.read(new File(path)).getWidth());
        }
        assertEquals(View.VISIBLE, album.controlButtonLayout.getVisibility());
        assertEquals(View.INVISIBLE, album.titleText.getVisibility());
    }

    @Test
    public void selectsOneThenAllThenNone() {
        openAlbum();
        // Position 1 selects the second picture; one click gives a count of 1.
        album.gridView.performItemClick(null, 1, 1);
        assertEquals(1, album.checkedCount);
        // The first press selects both pictures and the second clears them; each change is awaited
        // with idleUntil rather than asserted at once.
        album.uploadAllButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> album.checkedCount == 2 && album.allSelected));
        album.uploadAllButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> album.checkedCount == 0 && !album.allSelected));
    }

    @Test
    public void downloadsTheSelectedPicturesToThePhone() throws Exception {
        openAlbum();
        album.uploadAllButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> album.checkedCount == 2));
        album.uploadButton.performClick();
        String done = album.getString(R.string.download_complete);
        // The download ends in an alert with the download_complete text; both saved files must
        // then match the camera's bytes exactly.
        assertTrue(CameraHost.idleUntil(() -> done.equals(dialogMessage())));
        assertArrayEquals(picture("IMG_0001.JPG"), saved("IMG_0001.JPG"));
        assertArrayEquals(picture("IMG_0002.JPG"), saved("IMG_0002.JPG"));
    }

    @Test
    public void cancelStopsTheDownloadAfterTheCurrentFileAndTheNextDownloadIsWhole() throws Exception {
        // six more small pictures, so that the cancel comes while they are fetched one chunk each,
        // then one of more than one 512 KB chunk: noise does not compress
        camera.close();
        // Files are added while the camera is closed; it is restarted over the same folder below.
        for (int i = 3; i <= 8; i++)
            Files.copy(new File(camera.pictures, "IMG_0001.JPG").toPath(), new File(camera.pictures, "IMG_000" + i + ".JPG").toPath());
        // Seeded random colours on 1600x1200 pixels keep the JPEG above 512 KB, which the next
        // assert checks; seed 1 gives the same pixels on every run.
        BufferedImage noise = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 1200; y++)
            for (int x = 0; x < 1600; x++) noise.setRGB(x, y, random.nextInt());
        ImageIO.write(noise, "jpg", new File(camera.pictures, "IMG_0009.JPG"));
        assertTrue(new File(camera.pictures, "IMG_0009.JPG").length() > 512 * 1024);
        // Restarted on any free port, so config.txt is written again with the new port.
        camera = StubCamera.start(camera.pictures, 0);
        CameraHost.configure(app, camera.ptpPort(), 0);
        openAlbum();
        album.uploadAllButton.performClick();
        // Nine pictures: the two from setUp, six copies and the noise picture.
        assertTrue(CameraHost.idleUntil(() -> album.checkedCount == 9));
        album.uploadButton.performClick();
        // the progress dialog's Cancel, pressed as soon as the dialog shows
        new Handler(Looper.getMainLooper()).post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        String stopped = album.getString(R.string.download_uncomplete);
        // All three conditions are awaited together: the download_uncomplete message, fileIndex
        // back at 0, and busy cleared.
        assertTrue(CameraHost.idleUntil(() -> stopped.equals(dialogMessage()) && album.fileIndex == 0 && !album.busy));
        // The first picture is saved whole, and no file at all exists for the large ninth picture,
        // so no partial copy is left behind.
        assertArrayEquals(picture("IMG_0001.JPG"), saved("IMG_0001.JPG"));
        assertFalse(new File(app.cameraModel.browseData.saveDir + "100TEST/IMG_0009.JPG").exists());
        // Dismisses the result dialog; the selection must then be empty and key 0x4000000L enabled
        // again before the next download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(CameraHost.idleUntil(() -> album.checkedCount == 0 && app.isKeyEnabled(0x4000000L)));
        // Position 8 is the ninth picture; downloaded alone after the cancel, it must arrive
        // whole, as the byte comparison checks.
        album.gridView.performItemClick(null, 8, 8);
        album.uploadButton.performClick();
        String done = album.getString(R.string.download_complete);
        assertTrue(CameraHost.idleUntil(() -> done.equals(dialogMessage())));
        assertArrayEquals(picture("IMG_0009.JPG"), saved("IMG_0009.JPG"));
    }

    /**
     * Builds a MotionEvent with one pointer per (x, y) pair in xy, ids 0, 1, … in order; e.g.
     * touch(ACTION_MOVE, 100, 100, 300, 100) gives pointer 0 at (100, 100) and pointer 1 at (300,
     * 100).
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the pointer arrays come meta state 0, button state 0, x and y precision 1, device
        // 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void opensOneFullSizeZoomsSwipesAndImports() throws Exception {
        openAlbum();
        // A long click on position 0 opens the first picture; follow gets no controller, so the
        // album stays alive behind it.
        album.gridView.getOnItemLongClickListener().onItemLongClick(album.gridView, null, 0, 0);
        UI_BrowseDSCSingleMain single = follow(album, null, UI_BrowseDSCSingleMain.class);
        // Waits for imageFrame to be enabled before any touch is sent.
        assertTrue(CameraHost.idleUntil(() -> single.imageFrame.isEnabled()));
        assertTrue(info(single).startsWith("IMG_0001.JPG"));
        // The x scale of drawMatrix while the picture fits the frame; the zoom is measured against
        // it.
        float fit = scale(single);
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index 1, shifted into the action's index bits, marks the second finger going
        // down, 100 pixels right of the first.
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 100, 200, 100));
        // Moving the second finger to x 300 doubles the finger distance from 100 to 200, so the
        // scale must double.
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        assertEquals(2 * fit, scale(single), 0.01f);
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << 8, 100, 100, 300, 100));
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        // A one-finger drag from x 300 to -5000 goes far past the frame edge; it must bring up the
        // next picture, IMG_0002.JPG.
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 100));
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -5000, 100));
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, -5000, 100));
        assertTrue(CameraHost.idleUntil(() -> info(single).startsWith("IMG_0002.JPG") && single.imageFrame.isEnabled()));
        single.importButton.performClick();
        // Waits until the saved file's length equals the camera file's length, then compares the
        // bytes.
        assertTrue(CameraHost.idleUntil(() -> new File(app.cameraModel.browseData.saveDir + "100TEST/IMG_0002.JPG").length() == new File(camera.pictures, "IMG_0002.JPG").length()));
        assertArrayEquals(picture("IMG_0002.JPG"), saved("IMG_0002.JPG"));
    }

    private static String info(UI_BrowseDSCSingleMain single) {
        return ((TextView) single.findViewById(R.id.browseSingle_infoText)).getText().toString();
    }

    private static float scale(UI_BrowseDSCSingleMain single) {
        float[] values = new float[9];
        single.drawMatrix.getValues(values);
        // Index 0 of the values array is the matrix's MSCALE_X entry, the horizontal scale.
        return values[0];
    }

    @Test
    public void toolbarOpensTheGeotaggingScreen() {
        openAlbum();
        album.geotaggingButton.performClick();
        follow(album, null, UI_GeoTaggingMain.class);
        // The album must finish itself once the geotagging screen is started.
        assertTrue(album.isFinishing());
    }

    @Test
    public void backClearsTheSelectionThenReturnsToTheMenu() {
        openAlbum();
        album.gridView.performItemClick(null, 0, 0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only clears the selection: the count drops to 0, item 0 is unchecked, and
        // the album stays open.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, album.checkedCount);
        assertFalse(album.checkedList.get(0));
        // Key 1L must be enabled again before the second Back, which opens the main menu.
        assertTrue(CameraHost.idleUntil(() -> app.isKeyEnabled(1L)));
        album.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        follow(album, null, UI_WelcomeMain.class);
    }

    @Test
    public void cameraGoneWhileDownloadingShowsConnectionLost() {
        openAlbum();
        album.uploadAllButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> album.checkedCount == 2));
        // Closed after selecting but before the download, so the download fails and shows
        // connect_offline.
        camera.close();
        album.uploadButton.performClick();
        String lost = album.getString(R.string.connect_offline);
        assertTrue(CameraHost.idleUntil(() -> lost.equals(dialogMessage())));
    }

    @Test
    public void cameraGoneWhileListingShowsConnectionLost() {
        ActivityController<UI_WelcomeMain> menu = Robolectric.buildActivity(UI_WelcomeMain.class).setup();
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.wifi.status == 4 && !DialogHelper.isShowing(menu.get())));
        menu.get().browseButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> shadowOf(menu.get()).peekNextStartedActivity() != null));
        // Closed after the menu has asked for the album but before the album is built, so the
        // listing fails instead.
        camera.close();
        album = follow(menu.get(), menu, UI_BrowseDSCMultiMain.class);
        String lost = album.getString(R.string.connect_offline);
        assertTrue(CameraHost.idleUntil(() -> lost.equals(dialogMessage())));
    }
}
