package stubcamera;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.Supplier;

/**
 * Stand-in for the camera's UDP live view: from StartLiveView (0x9201) to StopLiveView (0x9202) it
 * sends a JPEG frame every 100 ms to the phone's UDP port 49664 on 127.0.0.1. A frame goes out as
 * datagrams of a 24-byte header (six little-endian u32: datagram length, frame id, packet index
 * from 1, packets of the frame, JPEG size, offset of this payload in the JPEG) and the payload.
 */
class UdpLiveSender implements Closeable {
    static final int PHONE_PORT = 49664;
    private static final int PAYLOAD = 60000;
    private static final int FRAME_MS = 100;

    private final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
    private final Supplier<byte[]> frames;
    private volatile boolean running = true;

    /** Starts sending the JPEG frames the supplier makes. */
    UdpLiveSender(Supplier<byte[]> frames) throws IOException {
        this.frames = frames;
        Thread t = new Thread(this::send, "udp-live-view");
        t.setDaemon(true);
        t.start();
    }

    private void send() {
        try {
            for (int id = 1; running; id++) {
                byte[] jpeg = frames.get();
                int count = (jpeg.length + PAYLOAD - 1) / PAYLOAD;
                for (int i = 0, off = 0; i < count; i++, off += PAYLOAD) {
                    int n = Math.min(PAYLOAD, jpeg.length - off);
                    ByteBuffer b = ByteBuffer.allocate(24 + n).order(ByteOrder.LITTLE_ENDIAN);
                    b.putInt(24 + n).putInt(id).putInt(i + 1).putInt(count).putInt(jpeg.length).putInt(off).put(jpeg, off, n);
                    socket.send(new DatagramPacket(b.array(), b.capacity(), InetAddress.getLoopbackAddress(), PHONE_PORT));
                }
                Thread.sleep(FRAME_MS);
            }
        } catch (IOException | UncheckedIOException | InterruptedException e) {
            // closed, or no scene to send
        }
    }

    @Override
    public void close() {
        running = false;
        socket.close();
    }
}
