package com.main.ptpip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.main.camera.data.PacketBuffer;
import com.main.gps.GpsPoint;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.function.IntSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubcamera.StubCamera;

/** The camera album's protocol jobs as the screens drive CameraClient: request, then poll the state. */
@RunWith(RobolectricTestRunner.class)
public class CameraClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Index i in these names is expected to be object i of the folder when the tests select and
     * list pictures.
     */
    private final String[] names = {"IMG_0001.JPG", "IMG_0002.JPG", "IMG_0003.JPG"};
    private File pictures;
    private StubCamera camera;
    /**
     * JUnit makes a new instance for each test, so every test gets its own client.
     */
    private final CameraClient client = new CameraClient();

    @Before
    public void startCamera() throws Exception {
        pictures = tmp.newFolder("100TEST");
        // Seed 1 makes the noise, and so the JPEG sizes, the same on every run.
        Random random = new Random(1);
        for (int i = 0; i < names.length; i++) {
            // noise makes the last picture larger than one 512 KB part of a download
            BufferedImage image = new BufferedImage(320 << i, 240 << i, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++)
                for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, random.nextInt());
            ImageIO.write(image, "jpg", new File(pictures, names[i]));
        }
        camera = StubCamera.start(pictures, 0);
        client.setIpAddress("127.0.0.1");
        client.setPortNumber(camera.ptpPort());
    }

    @After
    public void stop() {
        // closeSession is sent only when the client opened a command socket.
        if (client.controller.params.commandSocket != null) {
            client.closeSession();
            // Waiting for a nonzero record state lets the close finish before the camera's sockets
            // go away.
            await(client::getRecordState);
        }
        camera.close();
    }

    /** Polls a state getter as UI_ModeMain.waitAction does, idling the main looper; 0 after 20 s. */
    private int await(IntSupplier state) {
        // 2000 rounds of a 10 ms sleep give the 20 s bound; the first nonzero value is returned as
        // is, so callers compare it with the expected code, e.g. 2 for a failed connect.
        for (int i = 0; i < 2000; i++) {
            int s = state.getAsInt();
            if (s != 0) return s;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return 0;
    }

    private void connect() {
        client.startPreview();
        assertEquals(1, await(client::getLiveState));
    }

    private void connectAndList() {
        connect();
        client.clearState();
        assertEquals(1, await(client::getFileListState));
    }

    @Test
    public void connectsAndListsTheFolderAndItsPictures() {
        connectAndList();
        assertEquals(1, client.getDirCount());
        assertEquals("100TEST", client.controller.params.folderNames[0]);
        // The single folder holds three handles, one for each written picture.
        assertArrayEquals(new int[]{3}, client.getHandleCounts());
        for (int i = 0; i < names.length; i++) {
            // selectObject takes folder 0 and the picture's index in it; the upload state then
            // says when getImageInfo holds that picture's data.
            client.selectObject(0, i);
            assertEquals(1, await(client::getUploadState));
            assertEquals(names[i], client.getImageInfo().filename);
        }
    }

    @Test
    public void thumbnailIsASmallerJpegOfThePicture() throws Exception {
        connectAndList();
        File thumbs = tmp.newFolder("thumbs");
        // The second path is where thumbnails are written, so 0-1_jpg.jpg lands in thumbs.
        client.setPaths(tmp.getRoot() + "/", thumbs + "/");
        client.getThumbnail(0, 1, "0-1_jpg.jpg");
        assertEquals(1, await(client::getDownloadState));
        BufferedImage thumb = ImageIO.read(new File(thumbs, "0-1_jpg.jpg"));
        // Picture 1 is 640x480, and its expected thumbnail of 160x120 is a quarter of each side.
        assertEquals(160, thumb.getWidth());
        assertEquals(120, thumb.getHeight());
    }

    @Test
    public void downloadHasTheBytesOfThePicture() throws Exception {
        connectAndList();
        File saved = tmp.newFolder("saved");
        // The first path is where downloads are saved.
        client.setPaths(saved + "/", tmp.getRoot() + "/");
        client.selectObject(0, 2);
        assertEquals(1, await(client::getUploadState));
        // With a part size of 512 and the check that the source is over 512*1024 bytes, the
        // download of picture 2 must take more than one part.
        client.downloadObject(0, 2, "copy.jpg", 512);
        assertEquals(1, await(client::getTransferStatus));
        byte[] source = Files.readAllBytes(new File(pictures, names[2]).toPath());
        assertTrue(source.length > 512 * 1024);
        assertArrayEquals(source, Files.readAllBytes(new File(saved, "copy.jpg").toPath()));
    }

    @Test
    public void noCameraAtTheAddressGivesTheFailureState() throws Exception {
        int free;
        // Port 0 lets the OS choose a free port; the socket closes when the try block ends, so
        // nothing listens there.
        try (ServerSocket s = new ServerSocket(0)) {
            free = s.getLocalPort();
        }
        client.setPortNumber(free);
        client.startPreview();
        assertEquals(2, await(client::getLiveState));
    }

    @Test
    public void captureAddsOnePictureThatListsAndDownloads() throws Exception {
        connect();
        client.requestImageTransfer(false, false, "");
        assertEquals(1, await(client::getTransferResult));
        // Exactly one file was written to the card for the single capture.
        assertEquals(1, camera.controls.captured.size());
        File saved = tmp.newFolder("saved");
        client.setStorePath(saved + "/", tmp.getRoot() + "/");
        // The capture is downloaded by the handle the client kept in controller.targetHandle.
        client.requestObjectByHandleOnly(client.controller.targetHandle, "shot.jpg");
        assertEquals(1, await(client::getDownloadState));
        assertArrayEquals(Files.readAllBytes(camera.controls.captured.get(0).toPath()), Files.readAllBytes(new File(saved, "shot.jpg").toPath()));
        client.clearState();
        assertEquals(1, await(client::getFileListState));
        // The folder now lists four handles: the three written pictures plus the capture.
        assertArrayEquals(new int[]{4}, client.getHandleCounts());
    }

    @Test
    public void fullCardCapturesNothingAndGivesTheStoreFullState() {
        // Setting freeShots to 0 before connecting makes the camera's capture answer StoreFull,
        // which the client reports as 3.
        camera.controls.freeShots = 0;
        connect();
        client.requestImageTransfer(false, false, "");
        assertEquals(3, await(client::getTransferResult));
        assertTrue(camera.controls.captured.isEmpty());
    }

    @Test
    public void settingsAndZoomAreKeptByTheCamera() {
        connect();
        assertTrue(client.setFlashMode(32769));
        assertEquals(32769, client.getFlashMode());
        // The camera's 0x500C setting holds the value the client set.
        assertEquals(Integer.valueOf(32769), camera.controls.setting(0x500C));
        assertTrue(client.setImageSize("2048x1536"));
        assertEquals("2048x1536", client.getDscImageSize());
        // The zoom range read back is 6 optical and 4 digital steps, the camera's
        // OPTICAL_ZOOM_STEPS and DIGITAL_ZOOM_STEPS.
        assertArrayEquals(new int[]{6, 4}, client.getZoom());
        assertTrue(client.shiftFrame(2));
        // shiftFrame(2) leaves the camera at zoom step 2.
        assertEquals(2, camera.controls.zoom);
        assertEquals(2, client.getObjectInfo().flags);
    }

    @Test
    public void clockIsSetToThePhonesTime() {
        connect();
        // Fixed-width digits, most significant first, make string comparison agree with time
        // order.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        String before = format.format(new Date());
        assertTrue(client.syncTime());
        String sent = camera.controls.clockSet;
        assertTrue(sent.compareTo(before) >= 0 && sent.compareTo(format.format(new Date())) <= 0);
        // The camera's clock runs on from the set value, so reading it back never gives an earlier
        // string.
        assertTrue(client.getDscDateTime().compareTo(sent) >= 0);
    }

    @Test
    public void gpsPointsReachTheCameraAsSent() {
        connect();
        GpsPoint[] sent = {new GpsPoint(121.5654, 25.0330, 10, 1700000000000L, -1), new GpsPoint(-0.1276, 51.5072, 35, 1700000001000L, -1)};
        // The second argument counts the points still to send, 2 then 1.
        for (int i = 0; i < sent.length; i++) assertTrue(client.addGpsPoint(sent[i], sent.length - i));
        assertEquals(sent.length, camera.controls.gpsPoints.size());
        for (int i = 0; i < sent.length; i++) {
            // A tolerance of 1/3600 degree (one arc-second) allows for rounding in the degree,
            // minute and second values the camera decodes.
            assertEquals(sent[i].latitude, camera.controls.gpsPoints.get(i).latitude, 1 / 3600.0);
            assertEquals(sent[i].longitude, camera.controls.gpsPoints.get(i).longitude, 1 / 3600.0);
        }
    }

    @Test
    public void udpLiveFramesAndFlashCoverEventsReachTheHandler() throws Exception {
        connect();
        List<Integer> messages = new ArrayList<>();
        // The handler runs on the main looper, so its messages are recorded only while await idles
        // that looper.
        client.setEventHandler(new Handler(Looper.getMainLooper(), m -> messages.add(m.what)), 515, 0, 0, 540, 541, 0, 0, 0);
        assertTrue(client.checkStartSession());
        client.startSession();
        // Closing the flash cover makes the camera send event 0xCA02.
        camera.controls.setFlashCover(false);
        assertEquals(1, await(() -> messages.contains(515) && messages.contains(541) ? 1 : 0));
        PacketBuffer frame = client.takeLiveFrame();
        // The frame's bytes up to frame.length must decode as a JPEG 640 pixels wide.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(frame.data, 0, frame.length));
        assertEquals(640, image.getWidth());
        assertTrue(client.checkStopSession());
        client.stopSession();
        client.releaseSession();
        // Clearing the list means only messages from the next start can satisfy the wait.
        messages.clear();
        client.requestStartSession(0);
        assertEquals(1, await(() -> client.getRtspStatus() == 1 && messages.contains(515) ? 1 : 0));
        client.requestStopSession();
        // pollEvent must turn nonzero after the stop request.
        assertEquals(1, await(client::pollEvent));
    }
}
