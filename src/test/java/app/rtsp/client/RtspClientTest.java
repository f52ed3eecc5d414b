/*
 * Runs RtspClient against a local RtspServer that serves one JPEG file, and checks the sequence a
 * caller drives: open, wait for playback and a handler message, read the current frame, stop, then
 * release. Each test polls the client's status getters through waitFor, which also idles the
 * Robolectric main looper so that posted Handler messages are delivered. release sits in finally
 * blocks, or is awaited directly, because the second test rebinds the client's UDP port 65362 to
 * prove that release let it go.
 */
package app.rtsp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.rtsp.model.FrameBuffer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubcamera.RtspServer;

/** Live view as CameraClient drives it: open (connect and play), frames, stop (teardown). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RtspClientTest {
    /**
     * Holds the JPEG each test serves; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsTheCamerasJpegAndTearsDown() throws Exception {
        // A varied picture rather than a flat one, so that comparing decoded pixels can tell a
        // wrong frame from the right one.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // Red rises with x, green with y, and blue is the low byte of x XOR y; e.g. pixel
                // (160, 120) gives red 127, green 127, blue 160 XOR 120 = 216.
                image.setRGB(x, y, (x * 255 / 320) << 16 | (y * 255 / 240) << 8 | (x ^ y) & 0xff);
            }
        }
        File jpeg = folder.newFile("live.jpg");
        ImageIO.write(image, "jpg", jpeg);
        List<Integer> messages = new ArrayList<>();
        // Records each message's what field, so the test can see the 7 given to setHandler arrive.
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));
        try (RtspServer server = RtspServer.start(jpeg)) {
            RtspClient client = new RtspClient("127.0.0.1", 554, 65362, "rtsp://127.0.0.1/MJPG");
            try {
                client.setHandler(handler, 7);
                client.open();
                // Waits for both playback status 1 and message 7; the message reaches the list
                // only when waitFor idles the main looper.
                waitFor(() -> client.getPlaybackStatus() == 1 && messages.contains(7));
                FrameBuffer frame = client.getCurrentFrame();
                Bitmap bitmap = BitmapFactory.decodeByteArray(frame.data, 0, frame.length);
                assertEquals(320, bitmap.getWidth());
                assertEquals(240, bitmap.getHeight());
                byte[] original = Files.readAllBytes(jpeg.toPath());
                // Compares the decoded pixels of the received frame with those of the served file,
                // so the frame must carry the same picture.
                assertTrue(bitmap.sameAs(BitmapFactory.decodeByteArray(original, 0, original.length)));
                // After stop, the connection status is expected to go back to 1 without a release,
                // as the wait below checks.
                client.stop();
                waitFor(() -> client.getConnectionStatus() == 1);
            } finally {
                // Runs even after a failed assertion, so a later test can bind the same UDP port.
                client.release();
            }
        }
    }

    @Test
    public void releaseWhilePlayingEndsTheReceiveLoopAndFreesItsPort() throws Exception {
        File jpeg = folder.newFile("live.jpg");
        // A plain 64x48 image is enough here, because only the shutdown is checked.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        try (RtspServer server = RtspServer.start(jpeg)) {
            RtspClient client = new RtspClient("127.0.0.1", 554, 65362, "rtsp://127.0.0.1/MJPG");
            client.open();
            waitFor(() -> client.getPlaybackStatus() == 1);
            // Released while playback is still running, with no stop before it.
            client.release();
            // The DatagramSocket constructor throws if port 65362 is still bound, which fails the
            // test.
            new DatagramSocket(65362).close();
        }
    }

    @Test
    public void noServerGivesTheFailureStatus() throws Exception {
        // No RtspServer is started, so nothing answers on the loopback host.
        RtspClient client = new RtspClient("127.0.0.1", 554, 65362, "rtsp://127.0.0.1/MJPG");
        try {
            client.open();
            // Playback status 2 is the value this test expects when nothing answers; the
            // connection status must then be 2 as well.
            waitFor(() -> client.getPlaybackStatus() == 2);
            assertEquals(2, client.getConnectionStatus());
        } finally {
            client.release();
        }
    }

    /**
     * Polls done every 20 ms for up to 10 s and fails with "timed out" once the deadline passes.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the Handler messages that client threads posted to the main looper; without
            // this they would stay queued and the message list would never fill.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
