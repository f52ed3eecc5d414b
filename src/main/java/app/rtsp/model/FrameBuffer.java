/*
 * Pairs a byte array with a length; clear drops only the array, leaving length as it was.
 */
package app.rtsp.model;

public class FrameBuffer {
    public int length;
    public byte[] data;

    public void clear() {
        data = null;
    }
}
