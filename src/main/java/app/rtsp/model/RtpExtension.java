package app.rtsp.model;

/**
 * The 8-byte RTP/JPEG main header (RFC 2435) that follows the RTP header.
 */
public class RtpExtension {
    /**
     * Type-specific byte.
     */
    public int padding = 0;
    /**
     * Fragment offset: where this packet's data goes in the frame's scan data, 0 on the first packet.
     */
    public int payloadType = 0;
    /**
     * Type: 0 is 4:2:2 and 1 is 4:2:0 sampling.
     */
    public int marker = 0;
    /**
     * Q: from 128 up the packet with offset 0 carries the quantization tables.
     */
    public int extension = 0;
    /**
     * Width in 8-pixel blocks.
     */
    public int startOfFrame = 0;
    /**
     * Height in 8-pixel blocks.
     */
    public int endOfFrame = 0;
}
