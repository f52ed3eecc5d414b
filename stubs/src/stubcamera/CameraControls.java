package stubcamera;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

/**
 * Stand-in for the camera's shooting side, the operations PtpIpResponder hands on: device
 * properties (the menu settings, image size and clock are kept as set; 0xDA11 gives the zoom
 * maxima), the status block 0x9A02 (battery, shots and movie seconds left, zoom steps, folder room), zoom 0x9B01
 * (answered by event 0xCA01), capture 0x100E (a new JPEG of the scene is written to the card and
 * announced by ObjectAdded and CaptureComplete; a full card answers StoreFull), the GPS points sent
 * with 0xDA01, RTSP live view 0x9002/0x9003 (event 0xCA04 after stop), UDP live view 0x9201/0x9202
 * the half press 0x9011 (its AF area), the flash cover (0x9022, event 0xCA02) and movie recording
 * 0x9B11/0x9B12 (the stop writes a .MOV file of the recording's length, announced like a capture). The scene is the first picture of the card; zoom
 * crops it.
 */
public class CameraControls {
    static final int GENERAL_ERROR = 0x2002;
    static final int STORE_FULL = 0x200C;
    static final int PROPERTY_NOT_SUPPORTED = 0x200A;
    static final int INVALID_PROPERTY_VALUE = 0x201C;
    public static final int OPTICAL_ZOOM_STEPS = 6;
    public static final int DIGITAL_ZOOM_STEPS = 4;
    private static final int MOVIE_SECONDS_PER_SHOT = 3;
    private static final int LIVE_WIDTH = 640;

    /** A GPS point as the camera received it (0xDA01): degrees, metres, "yyyy:MM:dd HH:mm:ss" (UTC as sent). */
    public static final class GpsFix {
        public final double latitude, longitude, altitude;
        public final String time;
        public final int remaining;

        GpsFix(double latitude, double longitude, double altitude, String time, int remaining) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.time = time;
            this.remaining = remaining;
        }
    }

    private final StubCamera camera;
    private final Map<Integer, Integer> settings = new ConcurrentHashMap<>();
    private final SimpleDateFormat clockFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
    private volatile long clockOffset;
    private volatile String imageSize = "4896x3672";
    private BufferedImage scene;
    private UdpLiveSender udp;
    private int shots;
    private volatile long recordingSince;

    /** The GPS points received, in order. */
    public final List<GpsFix> gpsPoints = new CopyOnWriteArrayList<>();
    /** The pictures and movies captured, in order. */
    public final List<File> captured = new CopyOnWriteArrayList<>();
    /** Shots the card has room for; 0 is a full card. */
    public volatile int freeShots = 50;
    public volatile int battery = 3;
    public volatile int zoom;
    /** The clock exactly as last set, or null. */
    public volatile String clockSet;
    private volatile boolean flashCoverOpen = true;

    CameraControls(StubCamera camera) {
        this.camera = camera;
        clockFormat.setLenient(false);
        // settings of the remote screen's menu and their values at start
        int[][] start = {
            {0x5002, 1}, // movie state: 1 ready
            {0x5005, 1}, // white balance
            {0x500A, 1}, // focus mode
            {0x500B, 1}, // metering
            {0x500C, 1}, // flash mode
            {0x5010, 7}, // exposure bias: 7 is 0 EV
            {0xDA13, 1}, // video quality
            {0xDA22, 0}, // remote control mode
            {0xDA23, 2}, // AF area
            {0xDA24, 1}, // AF lamp
            {0xDA25, 1}, // continuous AF
            {0xDA26, 1}, // date stamp
            {0xDA27, 0}, // storage mode
            {0xDA29, 1}, // stabilizer
            {0xDA2B, 1}, // wind cut
            {0xDA31, 1}, // quality
            {0xDA32, 1}, // ISO
            {0xDA33, 1}, // max ISO
            {0xDA34, 1}, // self-timer
        };
        for (int[] s : start) settings.put(s[0], s[1]);
    }

    /** The value a menu setting holds (its property code), or null for no such setting. */
    public Integer setting(int code) {
        return settings.get(code);
    }

    public String imageSize() {
        return imageSize;
    }

    /** The camera clock now, as yyyyMMddTHHmmss. */
    public String clock() {
        synchronized (clockFormat) {
            return clockFormat.format(new Date(System.currentTimeMillis() + clockOffset));
        }
    }

    /** Opens (true) or closes the flash cover; the phone hears of it by event 0xCA02. */
    public void setFlashCover(boolean open) {
        flashCoverOpen = open;
        camera.ptp.sendEvent(0xCA02, open ? 1 : 0);
    }

    /** Answers the operations of the shooting side; the others are not supported. */
    PtpIpResponder.Reply operation(int code, long[] p, byte[] data) throws IOException {
        switch (code) {
            case 0x100E: // InitiateCapture
                return capture();
            case 0x1015: // GetDevicePropValue
                return getProperty((int) p[0]);
            case 0x1016: // SetDevicePropValue
                return setProperty((int) p[0], (int) p[1], data);
            case 0x9001: // live view size: encoding (1 JPEG), width, height
                return new PtpIpResponder.Reply(PtpIpResponder.OK, 1, scene().getWidth(), scene().getHeight());
            case 0x9002: // play RTSP live view
                return camera.rtsp != null || camera.startRtsp() ? ok() : new PtpIpResponder.Reply(GENERAL_ERROR);
            case 0x9003: // stop RTSP live view
                camera.ptp.sendEvent(0xCA04, 0);
                return ok();
            case 0x9011: { // half press: one AF area, in focus, over the middle of the scene
                int w = scene().getWidth(), h = scene().getHeight();
                ByteBuffer b = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
                b.putInt(1).putInt(0).putShort((short) 0).putShort((short) 1).putShort((short) 0);
                b.putShort((short) (w / 4)).putShort((short) (h / 4)).putShort((short) (w / 2)).putShort((short) (h / 2)).putShort((short) 1);
                return PtpIpResponder.Reply.data(b.array());
            }
            case 0x9022: // flash cover: 1 open
                return PtpIpResponder.Reply.data(le16(flashCoverOpen ? 1 : 0));
            case 0x9201: // start UDP live view
                synchronized (this) {
                    if (udp == null) udp = new UdpLiveSender(this::liveFrame);
                }
                return ok();
            case 0x9202: // stop UDP live view
                stopUdp();
                return ok();
            case 0x9A01: // geotagging: points held
                return PtpIpResponder.Reply.data(le16(gpsPoints.size(), 0));
            case 0x9A02: { // status
                ByteBuffer b = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
                int z = zoom;
                b.putShort((short) 0).put((byte) battery).put((byte) 0).putShort((short) 0).putShort((short) 0);
                b.putInt(freeShots).putInt(freeShots * MOVIE_SECONDS_PER_SHOT);
                b.putShort((short) Math.min(z, OPTICAL_ZOOM_STEPS)).putShort((short) Math.max(0, z - OPTICAL_ZOOM_STEPS));
                b.putInt(9999 - camera.ptp.store.handles(0, 2).size()); // files the folder still has room for
                return PtpIpResponder.Reply.data(b.array());
            }
            case 0x9B01: // zoom: tele steps, wide steps
                zoom = (int) Math.max(0, Math.min(OPTICAL_ZOOM_STEPS + DIGITAL_ZOOM_STEPS, zoom + p[0] - p[1]));
                camera.ptp.sendEvent(0xCA01, zoom);
                return ok();
            case 0x9B11: // start movie recording
                recordingSince = System.currentTimeMillis();
                return ok();
            case 0x9B12: // stop movie recording
                return recordingSince == 0 ? new PtpIpResponder.Reply(GENERAL_ERROR) : stopRecording();
            default:
                return new PtpIpResponder.Reply(PtpIpResponder.OPERATION_NOT_SUPPORTED);
        }
    }

    /** Writes the movie just recorded (its length in a plain file) and announces it like a capture. */
    private PtpIpResponder.Reply stopRecording() throws IOException {
        long seconds = (System.currentTimeMillis() - recordingSince) / 1000;
        recordingSince = 0;
        File file = newFile("MOV");
        Files.write(file.toPath(), ("stand-in movie, " + seconds + " s\n").getBytes(StandardCharsets.US_ASCII));
        return announce(file, camera.ptp.store.add(file, ObjectStore.QUICKTIME, view(LIVE_WIDTH)).handle);
    }

    private synchronized File newFile(String extension) {
        File file;
        do {
            file = new File(camera.pictures, String.format("DSC%05d.%s", ++shots, extension));
        } while (file.exists());
        return file;
    }

    /** Keeps the new file and tells the phone: ObjectAdded with its handle, then CaptureComplete. */
    private PtpIpResponder.Reply announce(File file, int handle) {
        captured.add(file);
        camera.ptp.sendEvent(0x4002, handle);
        camera.ptp.sendEvent(0x400D, 0);
        return ok();
    }

    private PtpIpResponder.Reply capture() throws IOException {
        if (freeShots <= 0) return new PtpIpResponder.Reply(STORE_FULL);
        File file = newFile("JPG");
        Files.write(file.toPath(), jpeg(view(scene().getWidth())));
        freeShots--;
        return announce(file, camera.ptp.store.add(file, ObjectStore.EXIF_JPEG, null).handle);
    }

    private PtpIpResponder.Reply getProperty(int code) {
        switch (code) {
            case 0x5003:
                return PtpIpResponder.Reply.data(ptpString(imageSize));
            case 0x5011:
                return PtpIpResponder.Reply.data(ptpString(clock()));
            case 0xDA11: // zoom maxima: optical in the low 16 bits, digital in the high
                return PtpIpResponder.Reply.data(le16(OPTICAL_ZOOM_STEPS, DIGITAL_ZOOM_STEPS));
            default:
                Integer value = settings.get(code);
                return value == null ? new PtpIpResponder.Reply(PROPERTY_NOT_SUPPORTED) : PtpIpResponder.Reply.data(le16(value));
        }
    }

    private PtpIpResponder.Reply setProperty(int code, int param, byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        switch (code) {
            case 0x5003:
                imageSize = readString(data);
                return ok();
            case 0x5011: {
                String time = readString(data);
                try {
                    synchronized (clockFormat) {
                        clockOffset = clockFormat.parse(time).getTime() - System.currentTimeMillis();
                    }
                } catch (ParseException e) {
                    return new PtpIpResponder.Reply(INVALID_PROPERTY_VALUE);
                }
                clockSet = time;
                return ok();
            }
            case 0xDA01: { // one GPS point, then the count of points still to come
                if (data.length < 104) return new PtpIpResponder.Reply(INVALID_PROPERTY_VALUE);
                String date = new String(data, 64, 10, StandardCharsets.US_ASCII);
                String time = String.format("%s %02d:%02d:%02d", date, b.getInt(76) / b.getInt(80), b.getInt(84) / b.getInt(88), b.getInt(92) / b.getInt(96));
                double altitude = (data[52] == 1 ? -1 : 1) * (double) b.getInt(56) / b.getInt(60);
                gpsPoints.add(new GpsFix(degrees(b, 4, data[0] == 'S'), degrees(b, 28, data[2] == 'W'), altitude, time, param));
                return ok();
            }
            default:
                if (!settings.containsKey(code) || data.length < 2) return new PtpIpResponder.Reply(PROPERTY_NOT_SUPPORTED);
                settings.put(code, b.getShort(0) & 0xFFFF);
                return ok();
        }
    }

    /** Degrees of three EXIF rationals (degrees, minutes, seconds) at the offset. */
    private static double degrees(ByteBuffer b, int at, boolean negative) {
        double d = 0;
        for (int i = 0, unit = 1; i < 3; i++, unit *= 60) d += Math.abs((double) b.getInt(at + 8 * i) / b.getInt(at + 8 * i + 4)) / unit;
        return negative ? -d : d;
    }

    /** A live view frame: the zoomed scene LIVE_WIDTH pixels wide, as JPEG. */
    private byte[] liveFrame() {
        try {
            return jpeg(view(LIVE_WIDTH));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The scene as the lens shows it at the zoom step, scaled to the width. */
    private BufferedImage view(int width) throws IOException {
        BufferedImage s = scene();
        double crop = 1 + 0.3 * zoom;
        int w = (int) (s.getWidth() / crop), h = (int) (s.getHeight() / crop);
        int height = Math.max(1, s.getHeight() * width / s.getWidth());
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        int x = (s.getWidth() - w) / 2, y = (s.getHeight() - h) / 2;
        g.drawImage(s, 0, 0, width, height, x, y, x + w, y + h, null);
        g.dispose();
        return out;
    }

    private synchronized BufferedImage scene() throws IOException {
        if (scene == null) {
            File[] files = camera.pictures.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
            if (files == null || files.length == 0) throw new IOException("no picture on the card");
            Arrays.sort(files);
            scene = ImageIO.read(files[0]);
        }
        return scene;
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A string property as the phone reads and writes it: character count, UTF-16LE characters. */
    private static byte[] ptpString(String s) {
        byte[] chars = s.getBytes(StandardCharsets.UTF_16LE);
        byte[] b = new byte[1 + chars.length];
        b[0] = (byte) s.length();
        System.arraycopy(chars, 0, b, 1, chars.length);
        return b;
    }

    private static String readString(byte[] data) {
        int n = Math.min(data[0] & 0xFF, (data.length - 1) / 2);
        return new String(data, 1, 2 * n, StandardCharsets.UTF_16LE);
    }

    private static byte[] le16(int... values) {
        ByteBuffer b = ByteBuffer.allocate(2 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) b.putShort((short) v);
        return b.array();
    }

    private static PtpIpResponder.Reply ok() {
        return new PtpIpResponder.Reply(PtpIpResponder.OK);
    }

    synchronized void stopUdp() {
        if (udp != null) udp.close();
        udp = null;
    }
}
