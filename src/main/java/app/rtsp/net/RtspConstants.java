/*
 * Request method names, the 200 and 500 status codes, the RTSP/1.0 version token and a fixed user
 * agent string, shared as constants within the package.
 */
package app.rtsp.net;

class RtspConstants
{
	public static final String METHOD_OPTIONS = "OPTIONS";
	public static final String METHOD_DESCRIBE = "DESCRIBE";
	public static final String METHOD_SETUP = "SETUP";
	public static final String METHOD_PLAY = "PLAY";
	public static final String METHOD_TEARDOWN = "TEARDOWN";
	public static final int STATUS_OK = 200;
	public static final int STATUS_SERVER_ERROR = 500;
	public static final String PROTOCOL_VERSION = "RTSP/1.0";
	public static final String USER_AGENT = "LibVLC/2.0.5 (LIVE555 Streaming Media v2012.09.13)";
}
