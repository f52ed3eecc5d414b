/*
 * Owns one stream's shared parameters and starts a worker thread that drives the connection.
 * Callers never touch the network: they set request bits with addFlag, and the worker reads them,
 * clears them and moves dropCount through its states. getState exposes that state value, and
 * getCurrentFrame returns the latest frame the receive loop published. close must be the last
 * call: it stops the worker and the receive thread, waits for both, then releases the parameters,
 * the protocol object and the receiver.
 */
package app.rtsp.client;

import android.os.Handler;

import app.rtsp.model.FrameBuffer;
import app.rtsp.model.RtspParams;
import app.rtsp.model.StreamInfo;
import app.rtsp.net.RtpReceiver;
import app.rtsp.net.RtspClient;

public class RtspSession {

	/**
	 * Shared with the worker and the receive loop: errorCount holds the pending request bits,
	 * dropCount holds the connection state, and connected is the stop signal.
	 */
	RtspParams streamState = null;
	
	/**
	 * Opens and closes the control socket and sends the OPTIONS, DESCRIBE, SETUP, PLAY and
	 * TEARDOWN requests the worker calls.
	 */
	RtspClient protocol = null;
	
	RtpReceiver receiver = null;
	
	private Runnable worker = new RtspWorker(this);
	
	public void setHandler(Handler handler, int status) {
		this.streamState.handler = handler;
		this.streamState.status = status;
	}
	
	public RtspSession(String ip, int port, int clientPort, String uri) {
		this.streamState = new RtspParams();
		this.streamState.streamWorker = new StreamInfo();
		
		this.streamState.host = ip;
		this.streamState.port = port;
		this.streamState.clientPort = clientPort;
		this.streamState.uri = uri;
		
		this.protocol = new RtspClient();
		this.receiver = new RtpReceiver();
		
		this.streamState.connected = false;
		// The worker is polling before the constructor returns, and it idles until open sets bit
		// 1.
		this.streamState.senderThread = new Thread(this.worker);
		this.streamState.senderThread.start();
	}
	
	public FrameBuffer getCurrentFrame() {
		return this.streamState.frameBuffer;
	}
	
	public int getState() {
		return this.streamState.dropCount;
	}
	
	// Request bits are consumed by the worker thread.
	public synchronized void addFlag(int flag) {
		this.streamState.errorCount |= flag;
	}

	final synchronized boolean hasFlag(int flag) {
		return (this.streamState.errorCount & flag) > 0;
	}
	
	final synchronized void toggleFlag(int flag) {
		this.streamState.errorCount ^= flag;
	}
	
	final synchronized void clearFlags() {
		this.streamState.errorCount = 0;
	}

	public void close() {
		if (this.streamState != null) {
			// This is the worker's stop signal, and the worker returns on its next pass.
			this.streamState.connected = true;
			
			if (this.streamState.senderThread != null) {
				while (this.streamState.senderThread.isAlive());
				this.streamState.senderThread = null;
			}

			// The receive loop reads streamState too: retryCount 0 and the closed socket end it,
			// and it is waited for as the worker waits before TEARDOWN.
			this.streamState.retryCount = 0;
			if (this.receiver != null) {
				this.receiver.close();
			}
			if (this.streamState.receiverThread != null) {
				while (this.streamState.receiverThread.isAlive());
			}
			
			this.streamState.release();
			this.streamState = null;
		}
		
		if (this.protocol != null) {
			this.protocol.init();
			this.protocol = null;
		}
		
		if (this.receiver != null) {
			this.receiver.release();
			this.receiver = null;
		}
	}
}
