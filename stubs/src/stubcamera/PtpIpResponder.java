/*
 * Serves PTP/IP on the loopback address. One accept thread hands each socket to its own thread,
 * which reads the first packet to choose between the command loop and the event loop. The event
 * loop stores its stream in a shared field so that sendEvent() can write to it.
 */
package stubcamera;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the camera's PTP/IP responder on 127.0.0.1. A client opens the command connection
 * (InitCommandRequest, answered with InitCommandAck and a connection number), then the event
 * connection (InitEventRequest with that number, answered with InitEventAck). On the command
 * connection each OperationRequest is answered, after its data phase if any, by operation(); the
 * event connection answers the probe (type 13) with type 14 and carries the events sendEvent()
 * writes. All fields are little-endian, framed as PTP/IP: u32 length, u32 type, then the body.
 */
public class PtpIpResponder implements Closeable {
    static final int OK = 0x2001;
    static final int OPERATION_NOT_SUPPORTED = 0x2005;
    static final int INVALID_OBJECT_HANDLE = 0x2009;
    static final int NO_THUMBNAIL_PRESENT = 0x2010;
    private static final int DATA_PACKET = 256 * 1024;
    private static final byte[] GUID = "stand-in camera!".getBytes(StandardCharsets.US_ASCII);

    /** What an operation answers: response code and parameters, and the data sent before them. */
    static final class Reply {
        final int code;
        final long[] params;
        byte[] data;
        boolean split;

        Reply(int code, long... params) {
            this.code = code;
            this.params = params;
        }

        static Reply data(byte[] data) {
            Reply r = new Reply(OK);
            r.data = data;
            return r;
        }
    }

    final ObjectStore store;
    /** The shooting side, which answers the operations not handled here; null answers them not supported. */
    CameraControls controls;
    private final ServerSocket server;
    private final AtomicInteger connections = new AtomicInteger();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile OutputStream events;

    public PtpIpResponder(ObjectStore store, int port) throws IOException {
        this.store = store;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::serve, "ptpip-responder");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Answers one operation; data is what the client sent in its data phase (or null). */
    Reply operation(int code, long[] p, byte[] data) throws IOException {
        ObjectStore.Entry e;
        switch (code) {
            // OpenSession and CloseSession keep no session state here, so other operations are
            // answered whether or not a session is open, whereas a PTP responder answers
            // SessionNotOpen.
            case 0x1002: // OpenSession
            case 0x1003: // CloseSession
                return new Reply(OK);
            case 0x1004: // GetStorageIDs
                return Reply.data(le(1, ObjectStore.STORAGE_ID));
            case 0x1005: // GetStorageInfo
                return Reply.data(store.storageInfo());
            case 0x1006: // GetNumObjects
                // The first parameter, the storage ID, is ignored in this stub, here and for
                // GetObjectHandles, unlike PTP, which uses it to filter the objects counted or
                // listed.
                return new Reply(OK, store.handles(p[1], p[2]).size());
            case 0x1007: { // GetObjectHandles
                List<Integer> handles = store.handles(p[1], p[2]);
                int[] array = new int[handles.size() + 1];
                array[0] = handles.size();
                for (int i = 0; i < handles.size(); i++) array[i + 1] = handles.get(i);
                return Reply.data(le(array));
            }
            case 0x1008: // GetObjectInfo
                e = store.get(p[0]);
                return e == null ? new Reply(INVALID_OBJECT_HANDLE) : Reply.data(store.objectInfo(e));
            case 0x1009: { // GetObject
                e = store.get(p[0]);
                if (e == null || e.file == null) return new Reply(INVALID_OBJECT_HANDLE);
                Reply r = Reply.data(Files.readAllBytes(e.file.toPath()));
                r.split = true;
                return r;
            }
            case 0x100A: // GetThumb
            case 0x9707: // vendor GetThumb
                e = store.get(p[0]);
                if (e == null) return new Reply(INVALID_OBJECT_HANDLE);
                return e.file == null ? new Reply(NO_THUMBNAIL_PRESENT) : Reply.data(store.thumbnail(e));
            // This answer carries no response parameter, while PTP's GetPartialObject returns the
            // number of bytes actually sent.
            case 0x101B: { // GetPartialObject(handle, offset, max bytes)
                e = store.get(p[0]);
                if (e == null || e.file == null) return new Reply(INVALID_OBJECT_HANDLE);
                byte[] all = Files.readAllBytes(e.file.toPath());
                int from = (int) Math.min(p[1], all.length);
                return Reply.data(Arrays.copyOfRange(all, from, (int) Math.min(all.length, from + p[2])));
            }
            default:
                return controls == null ? new Reply(OPERATION_NOT_SUPPORTED) : controls.operation(code, p, data);
        }
    }

    /** Writes an event (code and one parameter) on the event connection; false when there is none. */
    public boolean sendEvent(int code, long param) {
        OutputStream out = events;
        if (out == null) return false;
        ByteBuffer b = packet(18, 8).putShort((short) code).putInt(0xFFFFFFFF).putInt((int) param);
        try {
            synchronized (out) {
                out.write(b.array());
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                Thread t = new Thread(() -> connection(s), "ptpip-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException ex) {
                // closed
            }
        }
    }

    private void connection(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] first = read(in);
            if (type(first) == 1) {
                commands(in, out);
            } else if (type(first) == 3) {
                events(in, out);
            }
        } catch (IOException ex) {
            // the client closed the connection
        } finally {
            open.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void commands(DataInputStream in, OutputStream out) throws IOException {
        byte[] name = "StubCamera\0".getBytes(StandardCharsets.UTF_16LE);
        ByteBuffer ack = packet(8 + 4 + 16 + name.length + 4, 2);
        ack.putInt(connections.incrementAndGet()).put(GUID).put(name).putInt(0x00010000);
        out.write(ack.array());
        while (true) {
            byte[] request = read(in);
            if (type(request) != 6) continue;
            ByteBuffer r = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN);
            int dataPhase = r.getInt(8);
            int code = r.getShort(12) & 0xFFFF;
            int tid = r.getInt(14);
            long[] params = new long[5];
            for (int i = 0; 18 + 4 * i + 4 <= request.length && i < 5; i++) params[i] = r.getInt(18 + 4 * i) & 0xFFFFFFFFL;
            byte[] data = null;
            if (dataPhase == 2) {
                read(in); // StartData
                ByteArrayOutputStream collected = new ByteArrayOutputStream();
                byte[] packet;
                do {
                    packet = read(in);
                    collected.write(packet, 12, packet.length - 12);
                } while (type(packet) != 12);
                data = collected.toByteArray();
            }
            reply(out, tid, operation(code, params, data));
        }
    }

    private void reply(OutputStream out, int tid, Reply r) throws IOException {
        if (r.data != null) {
            out.write(packet(20, 9).putInt(tid).putLong(r.data.length).array());
            int step = r.split ? DATA_PACKET : Math.max(1, r.data.length);
            int from = 0;
            do {
                int n = Math.min(step, r.data.length - from);
                boolean last = from + n >= r.data.length;
                out.write(packet(12 + n, last ? 12 : 10).putInt(tid).put(r.data, from, n).array());
                from += n;
            } while (from < r.data.length);
        }
        ByteBuffer response = packet(14 + 4 * r.params.length, 7).putShort((short) r.code).putInt(tid);
        for (long p : r.params) response.putInt((int) p);
        out.write(response.array());
        out.flush();
    }

    /**
     * The connection number in the InitEventRequest is not checked here, unlike PTP/IP, where it
     * pairs the event connection with its command connection.
     */
    private void events(DataInputStream in, OutputStream out) throws IOException {
        out.write(packet(8, 4).array());
        events = out;
        while (true) {
            byte[] p = read(in);
            if (type(p) == 13) {
                synchronized (out) {
                    out.write(packet(8, 14).array());
                }
            }
        }
    }

    private static byte[] read(DataInputStream in) throws IOException {
        byte[] length = new byte[4];
        in.readFully(length);
        int n = ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (n < 8) throw new IOException("bad packet length " + n);
        byte[] p = Arrays.copyOf(length, n);
        in.readFully(p, 4, n - 4);
        return p;
    }

    private static int type(byte[] packet) {
        return ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
    }

    private static ByteBuffer packet(int length, int type) {
        return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN).putInt(length).putInt(type);
    }

    private static byte[] le(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) b.putInt(v);
        return b.array();
    }
}
