/*
 * Owns a UDP socket on port 49664, eight frame buffers and the reassembly state that
 * UdpReceiveLoop updates. Callers open the stream with a listener and then start and stop a
 * receive thread. Each finished JPEG frame becomes currentBuffer and a message to the listener's
 * handler.
 */
package com.main.ptpip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.main.Ui.UI_ModeMain;
import com.main.camera.data.UdpPacketHeader;
import com.main.camera.data.SessionState;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;

//* UDP stream function: receives JPEG frames split over datagrams
//=============================================================================
public class UdpStream {
    private static final String TAG = "UDP_Function";
    private static final int PACKET_SIZE = 65536;
    private static final int HEADER_SIZE = 24;
    private static final int FRAME_COUNT = 8;
    // a live view frame is one preview JPEG; a header that declares more is dropped, not allocated
    static final int MAX_FRAME_LENGTH = 64 * PACKET_SIZE;

    public volatile boolean receiving;
    public volatile boolean opened = false;
    public DatagramSocket socket;
    public byte[] receiveBuffer;
    public Bitmap bitmap;
    DatagramPacket sendPacket;
    DatagramPacket receivePacket;
    UdpPacketHeader currentInfo = null;
    /**
     * Identifies the one current loop; UdpReceiveLoop exits once this no longer refers to its own
     * thread.
     */
    public Thread receiveThread = null;
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    ArrayList frameBuffers = new ArrayList();
    UdpBuffer currentBuffer = null;
    int frameIndex;
    int frameSize;
    /**
     * These four are static, so every UdpStream instance shares them rather than keeping its own.
     */
    static int lastPacketNumber = 1;
    static int lastPacketCount = 1;
    static int lastFrameLength = 1;
    static int lastFrameId = -1;
    boolean outOfOrder = false;
    SessionState listener = null;

    private Runnable receiveLoop = new UdpReceiveLoop(this);

    /**
     * A call while already opened does nothing, so the buffers and state are set up only once per
     * open and the new listener is ignored.
     */
    public boolean open(SessionState listener) {
        try {
            if (this.opened == false) {
                // Binding throws SocketException if the port is taken, and open then returns
                // false.
                this.socket = new DatagramSocket(49664);
                this.receiveBuffer = new byte[PACKET_SIZE];

                for (int i = 0; i < FRAME_COUNT; ++i)
                    this.frameBuffers.add(new UdpBuffer(this, PACKET_SIZE));

                this.receivePacket = new DatagramPacket(this.receiveBuffer, PACKET_SIZE);
                UI_ModeMain.log(TAG, "OpenUDPSocket success", 1);
                this.opened = true;
                this.listener = listener;

                frameSize = 0;
                lastPacketNumber = 1;
                lastPacketCount = 1;
                lastFrameLength = 1;
                outOfOrder = false;
                frameIndex = 0;
                currentInfo = new UdpPacketHeader();
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    //* cleanup
    //=============================================================================
    public void close() {
        // Closing the socket makes a blocked receive throw, which ends the loop; receiving and
        // receiveThread are left unchanged.
        if (this.socket != null) {
            UI_ModeMain.log(TAG, "CloseUDPSocket", 1);
            this.socket.close();
            this.opened = false;
        }
    }

    //* start receiving
    //=============================================================================
    public void startReceive() {
        UI_ModeMain.log(TAG, "UDPReceiveStart", 1);
        this.receiving = true;

        // An existing thread is kept, so a second call starts no new loop; after stopReceive a new
        // thread starts even while the old one still waits in receive.
        if (this.receiveThread == null) {
            this.receiveThread = new Thread(receiveLoop);
            this.receiveThread.start();
        }
    }

    //* stop receiving
    //=============================================================================
    public void stopReceive() {
        if (this.receiveThread != null) {
            UI_ModeMain.log(TAG, "UDPReceiveStop", 1);
            this.receiving = false;
            this.receiveThread = null;
        }
    }

    //* get current frame buffer
    //=============================================================================
    public UdpBuffer getCurrentBuffer() {
        return this.currentBuffer;
    }

    /**
     * Formats the first 20 bytes as two-digit hex; adding 0x100 and dropping the first digit keeps
     * a leading zero, e.g. 0x0A gives 10a and then 0a.
     */
    private static String hexDump(byte[] buffer) {
        String result = "";

        for (int i = 0; i < 20; i++)
            result = result + Integer.toString((buffer[i] & 0xFF) + 0x100, 16).substring(1) + " ";

        return result;
    }

    //* read little endian from byte buffer
    //=============================================================================
    public long readLittleEndian(byte[] buffer, int offset, int count) {
        long result = 0;
        long shift = 0;

        for (int i = 0; i < count; i++) {
            // Byte 0 is the lowest; masking at each shift removes Java's sign extension of bytes,
            // e.g. FF 00 00 00 gives 255 and 18 00 00 00 gives 24.
            result |= (((long) buffer[offset + i]) << shift) & (0xFFL << shift);
            shift += 8;
        }

        return result;
    }

}
