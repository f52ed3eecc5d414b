package stubcamera;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The stand-in camera program: it does the Wi-Fi camera's part for the app on 127.0.0.1, over a
 * folder of JPEG files that are its pictures. It starts the PTP/IP responder (PtpIpResponder, on
 * the port given, 0 for any free port) with its shooting side (CameraControls: settings, clock,
 * zoom, capture, GPS points, UDP live view to port 49664), and the RTSP live view server
 * (RtspServer, TCP 554, which streams the first picture that suits RTP/JPEG).
 *
 * usage: java stubcamera.StubCamera PICTURES_FOLDER [PTP_PORT (default 15740)]
 * In a test: StubCamera camera = StubCamera.start(folder, 0); camera.ptpPort(); camera.close().
 */
public class StubCamera implements Closeable {
    public static final int DEFAULT_PTP_PORT = 15740;

    public final File pictures;
    public final PtpIpResponder ptp;
    public final CameraControls controls;
    public RtspServer rtsp;

    private StubCamera(File pictures, PtpIpResponder ptp) {
        this.pictures = pictures;
        this.ptp = ptp;
        controls = new CameraControls(this);
        ptp.controls = controls;
    }

    /** Starts the PTP/IP responder over the pictures folder. */
    public static StubCamera start(File pictures, int ptpPort) throws IOException {
        return new StubCamera(pictures, new PtpIpResponder(new ObjectStore(pictures), ptpPort));
    }

    /** Starts the RTSP server with the first picture it can stream; false when none can be. */
    public boolean startRtsp() throws IOException {
        File[] files = pictures.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
        if (files == null) return false;
        Arrays.sort(files);
        for (File f : files) {
            try {
                rtsp = RtspServer.start(f);
                return true;
            } catch (IOException e) {
                if (!String.valueOf(e.getMessage()).startsWith("not a usable JPEG")) throw e;
            }
        }
        return false;
    }

    public int ptpPort() {
        return ptp.port();
    }

    @Override
    public void close() {
        ptp.close();
        controls.stopUdp();
        if (rtsp != null) rtsp.close();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubcamera.StubCamera PICTURES_FOLDER [PTP_PORT]");
            System.exit(2);
        }
        StubCamera camera = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PTP_PORT);
        System.out.println("PTP/IP on 127.0.0.1:" + camera.ptpPort());
        try {
            System.out.println(camera.startRtsp() ? "RTSP on 127.0.0.1:" + RtspServer.PORT : "RTSP: no picture to stream");
        } catch (IOException e) {
            System.out.println("RTSP not started: " + e.getMessage());
        }
        Thread.currentThread().join();
    }
}
