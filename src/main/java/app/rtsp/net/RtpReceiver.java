/*
 * Owns the UDP RTP socket and the RTCP sender for one stream, and runs the receive loop on its own
 * thread. open must come first: it binds the RTP socket, allocates the receive buffer, the 8-slot
 * frame ring and fresh header objects, then opens the RTCP socket. start then launches the loop.
 * close shuts both sockets, which also ends a loop blocked in receive.
 */
package app.rtsp.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import app.rtsp.client.RtspClient;
import app.rtsp.model.FrameBuffer;
import app.rtsp.model.RtpExtension;
import app.rtsp.model.RtspParams;
import app.rtsp.model.StreamStatus;
import app.rtsp.model.TrackBuffers;

public class RtpReceiver
{
	private static final String TAG = "RTSP_Lib";

	RtspParams stream = null;
	
	RtcpSender rtcpSender = null;
	
	long lastReceiveTime = 0L;

	
	private Runnable receiveLoop = new ReceiveLoop(this);
	
	public RtpReceiver() {
		this.rtcpSender = new RtcpSender();
	}
	
	public void release() {
		this.stream = null;
		if (this.rtcpSender != null) {
			this.rtcpSender.release();
			this.rtcpSender = null;
		}
	}
	
	public boolean open(RtspParams sState)
	{
		this.stream = sState;

		try
		{
			sState.rtpSocket = new DatagramSocket(sState.clientPort);

			// A receive that waits longer than this throws, and the loop then puts the session in
			// its failed state.
			sState.rtpSocket.setSoTimeout(RtspClient.socketTimeout);
			RtspClient.log(TAG, "RTPUdpSocket open success", 2);
		} catch (SocketException e) {
			RtspClient.log(TAG, "RTPUdpSocket open fail", 2);
			e.printStackTrace();
			return false;
		}

		sState.rtpBuffer = new byte[1448];
		sState.rtpPacket = new DatagramPacket(sState.rtpBuffer, 1448);

		// Eight frame slots of 71680 bytes each, which the receive loop cycles through with
		// recvCount.
		sState.packetQueue = new byte[8][71680];
		

		sState.frameBuffer = new FrameBuffer();


		sState.streamWorker.status = new StreamStatus();

		sState.streamWorker.extension = new RtpExtension();

		sState.streamWorker.buffers = new TrackBuffers();
		
		return this.rtcpSender.open(sState);
	}
	
	public void close()
	{
		RtspClient.log(TAG, "CloseRTPSocket start", 2);

		if (this.stream != null) {
			if (this.stream.rtpSocket != null) {
				this.stream.rtpSocket.close();
			}
			this.rtcpSender.close(this.stream);
		}
		
		RtspClient.log(TAG, "CloseRTPSocket end", 2);
	}
	
	public void start()
	{
		RtspClient.log(TAG, "RTPDataReceiveStart start", 2);

		this.stream.retryCount = 1;
		this.stream.receiverThread = new Thread(this.receiveLoop);
		this.stream.receiverThread.start();
		
		RtspClient.log(TAG, "RTPDataReceiveStart end", 2);
	}

	final long readBigEndian(byte[] buffer, int offset, int length)
	{
		long result = 0L;
		for (int i = 0; i < length; i++) {
			// Bytes are combined most significant first, so 0x12, 0x34 gives 0x1234.
			result = (result << 8) + ((buffer[(offset + i)] & 0xFF));
		}
		Math.abs(result);
		return result;
	}
}
