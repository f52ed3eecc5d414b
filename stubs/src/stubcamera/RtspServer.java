package stubcamera;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the camera's RTSP server (live view). It answers OPTIONS, DESCRIBE, SETUP, PLAY and
 * TEARDOWN for rtsp://host/MJPG on TCP 554 of 127.0.0.1, one connection at a time, and from PLAY
 * until TEARDOWN sends the JPEG given to it as RTP/JPEG (RFC 2435) to the client's RTP port, frame
 * after frame. The JPEG must be baseline with 4:2:2 or 4:2:0 sampling (RFC 2435 types 0 and 1),
 * standard Huffman tables (as javax.imageio writes them), no restart interval, and sides that are
 * multiples of 8 up to 2040.
 */
public class RtspServer implements Closeable {
    public static final int PORT = 554;
    private static final int MAX_PACKET = 1400;
    private static final int FRAME_MS = 50;
    private static final Pattern CLIENT_PORT = Pattern.compile("client_port=(\\d+)-(\\d+)");

    private final ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
    private final DatagramSocket rtp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    private final Thread thread = new Thread(this::serve, "rtsp-server");
    private final byte[][] tables = new byte[4][];
    private byte[] lqt, cqt, scan;
    private int type = -1, width, height, sessions;
    private volatile Socket client;
    private volatile Thread sender;

    /** Parses the JPEG and starts serving it on 127.0.0.1:554 until close(). */
    public static RtspServer start(File jpeg) throws IOException {
        RtspServer server = new RtspServer();
        try {
            server.parse(Files.readAllBytes(jpeg.toPath()));
        } catch (IOException | RuntimeException e) {
            server.close();
            throw e instanceof IOException ? (IOException) e : new IOException("not a usable JPEG: " + jpeg, e);
        }
        server.thread.start();
        return server;
    }

    private RtspServer() throws IOException {
    }

    /** Takes the tables, size and sampling from DQT and SOF0, and the scan data (to EOI) after SOS. */
    private void parse(byte[] jpeg) throws IOException {
        for (int p = 2, end; scan == null; p = end) {
            int marker = jpeg[p + 1] & 0xff;
            end = p + 2 + u16(jpeg, p + 2);
            if (marker == 0xdb) {
                for (int t = p + 4; t < end; t += 65) {
                    if ((jpeg[t] & 0xf0) != 0) {
                        throw new IOException("16-bit quantization tables");
                    }
                    tables[jpeg[t] & 3] = Arrays.copyOfRange(jpeg, t + 1, t + 65);
                }
            } else if (marker == 0xc0 && jpeg[p + 9] == 3 && jpeg[p + 14] == 0x11 && jpeg[p + 17] == 0x11
                    && jpeg[p + 15] == jpeg[p + 18]) {
                height = u16(jpeg, p + 5);
                width = u16(jpeg, p + 7);
                type = jpeg[p + 11] == 0x21 ? 0 : jpeg[p + 11] == 0x22 ? 1 : -1;
                lqt = tables[jpeg[p + 12]];
                cqt = tables[jpeg[p + 15]];
            } else if (marker == 0xda) {
                scan = Arrays.copyOfRange(jpeg, end, jpeg.length);
            } else if (marker >= 0xc1 && marker <= 0xcf && marker != 0xc4 || marker == 0xdd) {
                throw new IOException("not baseline or has restart markers");
            }
        }
        if (type < 0 || lqt == null || cqt == null || width % 8 != 0 || height % 8 != 0 || width > 2040 || height > 2040) {
            throw new IOException("not a baseline 4:2:2 or 4:2:0 JPEG with sides of 8 to 2040 in steps of 8");
        }
    }

    private static int u16(byte[] b, int p) {
        return (b[p] & 0xff) << 8 | b[p + 1] & 0xff;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                session(s);
            } catch (IOException e) {
                // the client went away or the server closed: wait for the next connection
            } finally {
                stopSending();
            }
        }
    }

    /** Answers each request with its CSeq, as the app's RTSP client sends and parses them. */
    private void session(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
        OutputStream out = s.getOutputStream();
        String session = null;
        int rtpPort = 0;
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isEmpty()) {
                continue;
            }
            String[] request = line.split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h; (h = in.readLine()) != null && !h.isEmpty(); ) {
                headers.put(h.substring(0, h.indexOf(':')), h.substring(h.indexOf(':') + 1).trim());
            }
            String reply = "CSeq: " + headers.get("CSeq") + "\r\n", body = "";
            int status = 200;
            Matcher ports = CLIENT_PORT.matcher(headers.getOrDefault("Transport", ""));
            if (request.length < 3 || !request[1].endsWith("/MJPG")) {
                status = 404;
            } else if (request[0].equals("OPTIONS")) {
                reply += "Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n";
            } else if (request[0].equals("DESCRIBE")) {
                reply += "Content-Type: application/sdp\r\n";
                // a session description as common RTSP servers write it, header and body over 500 bytes
                body = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=Session streamed by the stand-in camera\r\ni=MJPG\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\n"
                        + "a=tool:stand-in camera RTSP server\r\na=type:broadcast\r\na=control:*\r\na=source-filter: incl IN IP4 * 127.0.0.1\r\n"
                        + "a=rtcp-unicast: reflection\r\na=range:npt=0-\r\na=x-qt-text-nam:Session streamed by the stand-in camera\r\n"
                        + "a=x-qt-text-inf:MJPG\r\nm=video 0 RTP/AVP 26\r\nb=AS:8000\r\na=rtpmap:26 JPEG/90000\r\na=framerate:10\r\na=control:track1\r\n";
            } else if (request[0].equals("SETUP") && ports.find()) {
                rtpPort = Integer.parseInt(ports.group(1));
                session = Integer.toString(++sessions);
                reply += "Transport: RTP/AVP;unicast;client_port=" + ports.group(1) + "-" + ports.group(2)
                        + ";server_port=" + rtp.getLocalPort() + "-" + (rtp.getLocalPort() + 1) + "\r\nSession: " + session + "\r\n";
            } else if ((request[0].equals("PLAY") || request[0].equals("TEARDOWN")) && session != null
                    && session.equals(headers.get("Session"))) {
                reply += "Session: " + session + "\r\n";
                stopSending();
                if (request[0].equals("PLAY")) {
                    startSending(s.getInetAddress(), rtpPort);
                }
            } else {
                status = request[0].equals("PLAY") || request[0].equals("TEARDOWN") ? 454 : 400;
            }
            out.write(("RTSP/1.0 " + status + (status == 200 ? " OK" : " Error") + "\r\n" + reply
                    + "Content-Length: " + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
    }

    private void startSending(InetAddress address, int port) {
        sender = new Thread(() -> send(address, port), "rtp-sender");
        sender.start();
    }

    private void stopSending() {
        Thread t = sender;
        sender = null;
        if (t != null) {
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Sends the scan data in packets of at most MAX_PACKET bytes: RTP header (payload type 26, the
     * marker on a frame's last packet), the RFC 2435 main header (fragment offset, type, Q 255,
     * width and height in 8-pixel blocks), and on the first packet the quantization table header.
     */
    private void send(InetAddress address, int port) {
        int seq = 0, ssrc = (int) System.nanoTime();
        long start = System.currentTimeMillis();
        try {
            while (!Thread.currentThread().isInterrupted()) {
                int timestamp = (int) ((System.currentTimeMillis() - start) * 90);
                for (int offset = 0; offset < scan.length; ) {
                    ByteBuffer b = ByteBuffer.allocate(MAX_PACKET);
                    int n = Math.min(scan.length - offset, MAX_PACKET - (offset == 0 ? 152 : 20));
                    b.put((byte) 0x80).put((byte) (offset + n == scan.length ? 0x80 | 26 : 26)).putShort((short) seq++)
                            .putInt(timestamp).putInt(ssrc).putInt(offset)
                            .put((byte) type).put((byte) 255).put((byte) (width / 8)).put((byte) (height / 8));
                    if (offset == 0) {
                        b.putShort((short) 0).putShort((short) 128).put(lqt).put(cqt);
                    }
                    b.put(scan, offset, n);
                    rtp.send(new DatagramPacket(b.array(), b.position(), address, port));
                    offset += n;
                }
                Thread.sleep(FRAME_MS);
            }
        } catch (IOException | InterruptedException e) {
            // stopped by TEARDOWN, a lost connection or close()
        }
    }

    /** Stops serving and frees the ports. */
    @Override
    public void close() {
        try {
            server.close();
            if (client != null) {
                client.close();
            }
        } catch (IOException e) {
            // already closed
        }
        stopSending();
        if (thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        rtp.close();
    }
}
