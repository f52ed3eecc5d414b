/*
 * Holds, in public fields, the state of one RTSP session that the client code reads and updates:
 * the connection target, sockets and buffers, the CSeq counter and session id, worker threads,
 * counters and timing values. release drops most of these references and has the stream worker
 * release its own resources.
 */
package app.rtsp.model;

import android.os.Handler;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;

public class RtspParams {
    public String host = null;
    /**
     * 554 is the standard RTSP port.
     */
    public int port = 554;
    /**
     * SETUP offers this port and the next one to the server as the client's RTP and RTCP pair.
     */
    public int clientPort = 65362;
    public int serverPort = 0;
    public String uri = null;
    public long ssrc = 1506163787L;
    public Handler handler = null;
    public int status = 0;
    public Socket socket = null;
    public byte[] readBuffer = null;
    public DatagramSocket rtcpSocket = null;
    public DatagramPacket rtcpPacket = null;
    public DatagramSocket rtpSocket = null;
    public DatagramPacket rtpPacket = null;
    public byte[] rtpBuffer = null;
    public StreamInfo streamWorker = null;
    /**
     * Must equal the CSeq of each reply, and is advanced after each matching one.
     */
    public int cseq = 0;
    public String sessionId = null;
    public Thread receiverThread = null;
    public int sentCount = 0;
    public int recvCount = 0;
    public byte[][] packetQueue = null;
    public int queueIndex = 0;
    public boolean running = true;
    public int retryCount = 0;
    public FrameBuffer frameBuffer = null;
    public long lastRecvTime = 0;
    public long lastSendTime = 0;
    public long lastRtcpTime = 0;
    public int bufferSize = 0;
    public int channelCount = 0;
    public long startTime = 0;
    public int timeScale = 1;
    public boolean connected = true;
    public Thread senderThread = null;
    public int errorCount = 0;
    public int dropCount = 0;
    public int pendingPackets;
    public int packetCount;
    public byte[] packetBuffer;

    /**
     * Only clears references and closes nothing; it nulls socket, so closeSocket must run first,
     * since closeSocket skips a null socket.
     */
    public void release() {
        host = null;
        uri = null;
        handler = null;
        socket = null;
        readBuffer = null;
        rtpSocket = null;
        rtpPacket = null;
        rtpBuffer = null;
        sessionId = null;
        receiverThread = null;
        packetQueue = null;
        frameBuffer = null;
        if (streamWorker != null) {
            streamWorker.release();
            streamWorker = null;
        }
    }
}
