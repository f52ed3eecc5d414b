package app.rtsp.client;

import android.os.Handler;
import android.util.Log;

import app.rtsp.model.FrameBuffer;

public class RtspClient {

	private static final String VERSION = "0.1B.00";
	private static final String TAG = "RTSPClient";
	
	private RtspSession session = null;
	
	/**
	 * Static and shared by all clients. It is read only when the RTSP and RTP sockets are opened, so
	 * a change affects only sockets opened later.
	 */
	public static int socketTimeout = 10000;
	
	/**
	 * With the default 0, nothing is written for levels 0 and up. setLogLevel(3) writes levels 0
	 * to 2.
	 */
	private static int logLevel = 0;

	
	public RtspClient(String ip, int port, int clientPort, String uri) {
		log(TAG, "RTSP Lib Version:v" + VERSION, 0);
		this.session = new RtspSession(ip, port, clientPort, uri);
	}
	
	// Only messages whose level is below the configured log level are written.
	public static void log(String tag, String msg, int level) {
		if (level < logLevel) {
			Log.e(tag, msg);
		}
	}
	
	public void setSocketTimeout(int timeout) {
		socketTimeout = timeout;
	}
	
	public void setLogLevel(int level) {
		logLevel = level;
	}
	
	public void open() {
		this.session.addFlag(1);
	}
	
	/**
	 * Maps the worker state to a playback code: 2 (reached after PLAY succeeds) gives 1, the
	 * failure state 15 gives 2, and every other state gives 0.
	 */
	public int getPlaybackStatus() {
		int state = this.session.getState();
		if (state == 2)
			return 1;
		if (state == 15)
			return 2;
		return 0;
	}
	
	 public void stop() {
		this.session.addFlag(4);
	}

	/**
	 * State 0 (before open, or after the socket is closed following TEARDOWN) gives 1, failure
	 * state 15 gives 2, and every other state gives 0.
	 */
	public int getConnectionStatus()
	{
		int state = this.session.getState();
		if (state == 0)
			return 1;
		if (state == 15)
			return 2;
		return 0;
	}
	
	
	public void release() {
		if (this.session != null) {
			this.session.close();
			this.session = null;
		}
	}
	
	public void setHandler(Handler handler, int str) {
		this.session.setHandler(handler, str);
	}
	
	public FrameBuffer getCurrentFrame() {
		if (this.session != null)
			return this.session.getCurrentFrame();
		return null;
	}
}
