package app.rtsp.model;

/**
 * The headers of the last RTP packet received and the tables of the current frame. RtpReceiver.open
 * fills all three, so they are null before that.
 */
public class StreamInfo {
    public StreamStatus status = null;
    public RtpExtension extension = null;
    public TrackBuffers buffers = null;

    /**
     * Releases the parts that hold arrays and drops all three.
     */
    public void release() {
        if (status != null) {
            status.clearTimestamps();
        }
        if (buffers != null) {
            buffers.release();
        }
        status = null;
        extension = null;
        buffers = null;
    }
}
