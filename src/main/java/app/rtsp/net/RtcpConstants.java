/*
 * RTCP packet type codes, two flag values and the 64-byte report buffer size.
 */
package app.rtsp.net;

public class RtcpConstants {
	 
	public static final int TYPE_RR = 201;
	public static final int TYPE_SDES = 202;
	public static final int FLAG_CLEAR = 0;
	public static final int FLAG_SET = 1;
	public static final int BUFFER_SIZE = 64;
}
