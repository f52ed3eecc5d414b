/*
 * Holds a stream's mode, its started, ready and stopped flags, error code, rate, flags and time
 * span; clearTimestamps drops only the timestamp array.
 */
package app.rtsp.model;

public class StreamStatus {
    public int mode = 0;
    public boolean started = false;
    public boolean ready = false;
    public int errorCode = 0;
    public boolean stopped = false;
    public int rate = 0;
    public int flags = 0;
    public long startTime = 0;
    public long endTime = 0;
    public long[] timestamps = null;

    public void clearTimestamps() {
        timestamps = null;
    }
}
