/*
 * Keeps a sequence number, offset and size beside a 64-byte send buffer and a 64-byte receive
 * buffer; release drops both buffers.
 */
package app.rtsp.model;

public class TrackBuffers {
    public int sequence = 0;
    public int offset = 0;
    public int size = 0;
    public byte[] sendBuffer = new byte[64];
    public byte[] recvBuffer = new byte[64];

    public void release() {
        sendBuffer = null;
        recvBuffer = null;
    }
}
