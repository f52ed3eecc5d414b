/*
 * Tests the phone album screens over cameraModel.browseData.saveDir, with no camera connection.
 * Tests write two JPEGs and a movie into that folder, open UI_BrowseLocalMultiMain as the grid and
 * drive it through taps, its options menu and its toolbar. From the grid they open
 * UI_BrowseLocalSingleMain for single items. Both screens load in the background, so each check
 * waits with CameraHost.idleUntil on fields the screens expose (gridView, typeList, checkedList,
 * browseMode) and on cameraModel's step, uiState and browseIndex. Launched activities are read
 * from the Robolectric shadow and, when needed, built by hand from the captured intent.
 */
package com.main.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ability.cameraapp.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The phone album (grid and single view) over the folder the camera album's download fills. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAlbumTest {
    private UI_ModeMain app;
    private File folder;
    /**
     * Set by openAlbum. Kept as the controller so deletesCurrentInSingleViewAndBackReloadsGrid can
     * resume the grid after the single view closes.
     */
    private ActivityController<UI_BrowseLocalMultiMain> albumController;
    private UI_BrowseLocalMultiMain album;
    /**
     * Set by startSingle; needed to destroy the single view before the grid is resumed.
     */
    private ActivityController<UI_BrowseLocalSingleMain> singleController;

    @Before
    public void setUp() throws IOException {
        app = (UI_ModeMain) RuntimeEnvironment.getApplication();
        folder = new File(app.cameraModel.browseData.saveDir);
        // Creates the save folder when a run starts without it; the boolean result is ignored
        // because the folder may already exist.
        folder.mkdirs();
    }

    @After
    public void tearDown() {
        app.isWorking = true;
        app.setCallback(null);
    }

    /** Two photos and a movie, as a download leaves them. */
    private void fillAlbum() throws IOException {
        // Writes all-black 640x480 JPEGs. The 640 width is what listsPicturesAndVideosAsGrid
        // divides by 8 to check the thumbnail.
        for (int i = 1; i <= 2; i++)
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file("IMG_000" + i + ".JPG"));
        // The movie is 100 zero bytes. No test decodes it: playsAVideo only checks the path handed
        // to the video view, and the grid types it as 1 in typeList.
        FileOutputStream movie = new FileOutputStream(file("MOV_0003.MOV"));
        movie.write(new byte[100]);
        movie.close();
    }

    private File file(String name) {
        return new File(folder, name);
    }

    /** Starts the grid as the main menu's My Album button does and waits for it. */
    private void openAlbum(int count) {
        // Built from an explicit Intent, the way the main menu's button launches the grid;
        // emptyAlbumSaysNoImage builds it without one.
        albumController = Robolectric.buildActivity(UI_BrowseLocalMultiMain.class,
                new Intent(app, UI_BrowseLocalMultiMain.class)).setup();
        album = albumController.get();
        // Loading is done only when gridView exists, holds count items, is visible and
        // cameraModel.step is back at 0; count must equal the number of files written.
        assertTrue(CameraHost.idleUntil(() -> album.gridView != null && album.gridView.getCount() == count
                && album.gridView.getVisibility() == View.VISIBLE && app.cameraModel.step == 0));
    }

    /** Taps a grid item and starts the single view the grid asks for. */
    private UI_BrowseLocalSingleMain openSingle(int position) {
        // The position is passed as both position and id; the view is null because the grid's
        // click handling is called directly.
        album.gridView.performItemClick(null, position, position);
        return startSingle();
    }

    private UI_BrowseLocalSingleMain startSingle() {
        assertTrue(CameraHost.idleUntil(() -> shadowOf(album).peekNextStartedActivity() != null));
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(UI_BrowseLocalSingleMain.class.getName(), intent.getComponent().getClassName());
        // The grid is paused before the single view is built, so only one screen is resumed.
        albumController.pause();
        singleController = Robolectric.buildActivity(UI_BrowseLocalSingleMain.class, intent).setup();
        UI_BrowseLocalSingleMain single = singleController.get();
        waitShown(single);
        return single;
    }

    private void waitShown(UI_BrowseLocalSingleMain single) {
        waitShown(single, -1);
    }

    /** Waits until the single view shows the item at index (any index for -1). */
    private void waitShown(UI_BrowseLocalSingleMain single, int index) {
        // The view counts as shown when uiState is 0 and waitProgress exists and is invisible.
        // With index 1, a view still on item 0 keeps the wait going until browseIndex becomes 1.
        assertTrue(CameraHost.idleUntil(() -> app.cameraModel.uiState == 0 && single.waitProgress != null
                && single.waitProgress.getVisibility() == View.INVISIBLE
                && (index < 0 || app.cameraModel.browseData.browseIndex == index)));
    }

    /**
     * row indexes the options list. In these tests row 0 enters share selection (browseMode 2),
     * row 1 opens the single view on the movie at index 2, and row 2 enters delete selection
     * (browseMode 1).
     */
    private void menu(int row) {
        album.settingButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> album.menuLayout.getVisibility() == View.VISIBLE));
        ListView options = album.findViewById(R.id.browsePicture_menu_listOption);
        options.performItemClick(null, row, row);
    }

    private Intent startedFor(android.app.Activity activity) {
        // Waits for any launch and consumes it, so the caller checks the component or action
        // itself.
        assertTrue(CameraHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    private void confirm() {
        // Waits until a dialog is showing before pressing its positive button, since the
        // confirmation appears only after later looper turns.
        assertTrue(CameraHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * xy holds x,y pairs, one pair per pointer, so n = xy.length / 2. For example, four floats
     * give two pointers with ids 0 and 1.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, with x and
        // y precision of 1; only the action and the pointer positions matter to the views.
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void listsPicturesAndVideosAsGrid() throws IOException {
        fillAlbum();
        openAlbum(3);
        // The expected order is file-name order, with both JPEGs before MOV_0003.MOV.
        assertEquals(Arrays.asList(file("IMG_0001.JPG").getPath(), file("IMG_0002.JPG").getPath(),
                file("MOV_0003.MOV").getPath()), app.cameraModel.browseData.fileList);
        // Type 0 for each photo and 1 for the movie, in the same order as fileList.
        assertEquals(Arrays.asList(0, 0, 1), album.typeList);
        assertEquals(View.INVISIBLE, album.titleText.getVisibility());
        assertTrue(CameraHost.idleUntil(() -> album.gridView.getChildCount() == 3
                && album.gridView.getChildAt(0).findViewById(R.id.grid_progressBar).getVisibility() == View.INVISIBLE));
        ImageView thumbnail = album.gridView.getChildAt(0).findViewById(R.id.grid_img);
        // 640 / 8 = 80: the thumbnail bitmap is one eighth of the 640-pixel source width.
        assertEquals(640 / 8, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void emptyAlbumSaysNoImage() {
        // No files are written first, so the grid finds nothing, shows the no_image title and
        // never creates gridView.
        albumController = Robolectric.buildActivity(UI_BrowseLocalMultiMain.class).setup();
        album = albumController.get();
        assertTrue(CameraHost.idleUntil(() -> album.titleText != null && album.titleText.getVisibility() == View.VISIBLE));
        assertEquals(album.getString(R.string.no_image), album.titleText.getText().toString());
        assertNull(album.gridView);
    }

    @Test
    public void opensOneFullSizeThenArrowsSwipeAndZoom() throws IOException {
        fillAlbum();
        openAlbum(3);
        UI_BrowseLocalSingleMain single = openSingle(0);
        assertNotNull(single.currentBitmap);
        // On item 0 the left arrow is disabled, so there is no earlier item to move to.
        assertFalse(single.leftButton.isEnabled());
        single.rightButton.performClick();
        waitShown(single, 1);
        single.leftButton.performClick();
        waitShown(single, 0);

        float[] values = new float[9];
        single.imageMatrix.getValues(values);
        // values[0] is the matrix's x scale, the fit-to-frame scale the pinch is measured against.
        float fit = values[0];
        float x = single.imageFrame.getWidth() / 2f, y = single.imageFrame.getHeight() / 2f;
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 50, y));
        // The pointer index 1 is shifted into the action bits, so this is the second finger going
        // down; the fingers start 100 apart.
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y));
        // The fingers spread from 100 apart (x-50 to x+50) to 200 apart (x-100 to x+100), doubling
        // their distance, so the scale is expected to double.
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 100, y, x + 100, y));
        single.imageMatrix.getValues(values);
        assertEquals(2 * fit, values[0], 0.01f);
        // Lifting the second finger ends the pinch before the swipe starts.
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 100, y, x + 100, y));

        float w = single.imageFrame.getWidth();
        // A one-finger drag from the right edge (w-1) to -w moves nearly two frame widths
        // leftwards. Even at twice the fit scale, the view ends on the next item, index 1.
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, w - 1, y));
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -w, y));
        single.imageFrame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, -w, y));
        assertEquals(1, app.cameraModel.browseData.browseIndex);
    }

    @Test
    public void deletesSelectedFromGrid() throws IOException {
        fillAlbum();
        openAlbum(3);
        menu(2);
        // Options row 2 enters delete selection, where the bottom button reads delete.
        assertTrue(CameraHost.idleUntil(() -> album.browseMode == 1));
        assertEquals(album.getString(R.string.delete), album.deleteButton.getText().toString());
        album.gridView.performItemClick(null, 0, 0);
        // Selects items 0 and 2, the first photo and the movie, leaving IMG_0002.JPG.
        album.gridView.performItemClick(null, 2, 2);
        album.deleteButton.performClick();
        confirm();
        // After the confirmed delete the grid reloads to one item and returns to browseMode 0.
        assertTrue(CameraHost.idleUntil(() -> album.gridView.getCount() == 1 && album.browseMode == 0));
        assertFalse(file("IMG_0001.JPG").exists());
        assertFalse(file("MOV_0003.MOV").exists());
        assertEquals(Arrays.asList(file("IMG_0002.JPG").getPath()), app.cameraModel.browseData.fileList);
    }

    @Test
    public void deletesCurrentInSingleViewAndBackReloadsGrid() throws IOException {
        fillAlbum();
        openAlbum(3);
        UI_BrowseLocalSingleMain single = openSingle(0);
        single.deleteButton.performClick();
        confirm();
        // The delete is done when the file is gone and uiState is back at 0; IMG_0002.JPG then
        // moves to the head of fileList.
        assertTrue(CameraHost.idleUntil(() -> !file("IMG_0001.JPG").exists() && app.cameraModel.uiState == 0));
        assertEquals(file("IMG_0002.JPG").getPath(), app.cameraModel.browseData.fileList.get(0));

        single.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(CameraHost.idleUntil(single::isFinishing));
        // Robolectric does not run the lifecycle by itself. The test destroys the finished single
        // view and resumes the grid, whose resume reloads the two remaining files.
        singleController.pause().stop().destroy();
        albumController.resume();
        assertTrue(CameraHost.idleUntil(() -> album.gridView != null && album.gridView.getCount() == 2
                && album.gridView.getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList(0, 1), album.typeList);
    }

    @Test
    public void selectsAllAndNone() throws IOException {
        fillAlbum();
        openAlbum(3);
        menu(2);
        assertTrue(CameraHost.idleUntil(() -> album.browseMode == 1));
        assertTrue(album.selectAllButton.isShown());
        album.selectAllButton.performClick();
        // The first press checks every entry, the second clears every entry, so the button toggles
        // between all and none.
        assertTrue(CameraHost.idleUntil(() -> !album.checkedList.contains(false)));
        album.selectAllButton.performClick();
        assertTrue(CameraHost.idleUntil(() -> !album.checkedList.contains(true)));
    }

    @Test
    public void sharesSelectedPhotos() throws IOException {
        fillAlbum();
        openAlbum(3);
        menu(0);
        assertTrue(CameraHost.idleUntil(() -> album.browseMode == 2));
        album.selectAllButton.performClick();
        // In share mode select-all checks only the two photos; the movie at index 2 stays false.
        assertTrue(CameraHost.idleUntil(() -> album.checkedList.equals(Arrays.asList(true, true, false))));
        album.deleteButton.performClick();
        Intent share = startedFor(album);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/*", share.getType());
        ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.fromFile(file("IMG_0001.JPG")), Uri.fromFile(file("IMG_0002.JPG"))), files);
    }

    @Test
    public void sharesAMovie() throws IOException {
        fillAlbum();
        openAlbum(3);
        menu(1);
        // Options row 1 launches the single view directly, on the movie at index 2.
        UI_BrowseLocalSingleMain single = startSingle();
        assertEquals(2, app.cameraModel.browseData.browseIndex);
        single.shareButton.performClick();
        Intent share = startedFor(single);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.fromFile(file("MOV_0003.MOV")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playsAVideo() throws IOException {
        fillAlbum();
        openAlbum(3);
        UI_BrowseLocalSingleMain single = openSingle(2);
        // For a movie item the single view hands its path to the video view and shows the play
        // button.
        assertEquals(file("MOV_0003.MOV").getPath(), shadowOf(single.videoFrame).getVideoPath());
        assertEquals(View.VISIBLE, single.videoPlayButton.getVisibility());
        single.videoPlayButton.performClick();
        Intent view = startedFor(single);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(Uri.fromFile(file("MOV_0003.MOV")), view.getData());
    }

    @Test
    public void toolbarOpensOtherScreensOrAsksForTheCamera() throws IOException {
        fillAlbum();
        openAlbum(3);
        album.browseCameraModeButton.performClick();
        // With no camera connected, the camera album button shows the connect_to_camera_hint
        // dialog instead of opening a screen; confirm dismisses it.
        assertTrue(CameraHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(album.getString(R.string.connect_to_camera_hint), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        album.geotaggingModeButton.performClick();
        // The geotagging button launches UI_GeoTaggingMain and finishes the grid.
        assertEquals(UI_GeoTaggingMain.class.getName(), startedFor(album).getComponent().getClassName());
        assertTrue(album.isFinishing());
    }

    @Test
    public void backReturnsToTheMainMenu() throws IOException {
        fillAlbum();
        openAlbum(3);
        // Back does not just close the grid: it launches UI_WelcomeMain explicitly and finishes.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(UI_WelcomeMain.class.getName(), startedFor(album).getComponent().getClassName());
        assertTrue(album.isFinishing());
    }
}
