/*
 * Reads RTP datagrams on the receive thread and reassembles them into frames in an 8-slot ring of
 * byte arrays held in the shared parameters. Each packet's 12-byte fixed header and 8 further
 * bytes are decoded into the status and extension objects. A sequence gap sets running, which
 * marks the frame in progress as damaged: its later payload is skipped and the frame is not
 * published. A payloadType 0 packet starts a frame and a set marker bit publishes it. The loop
 * runs while retryCount is nonzero, pauses while it is 2, and sends an RTCP report after every
 * 3000 packets.
 */
package app.rtsp.net;

import android.os.Message;
import android.os.SystemClock;

import app.rtsp.client.RtspClient;
import app.rtsp.model.FrameBuffer;
import app.rtsp.model.RtspParams;
import app.rtsp.net.h264.H264Depacketizer;

import java.io.IOException;

class ReceiveLoop implements Runnable
{
	final RtpReceiver receiver;
	
	ReceiveLoop(RtpReceiver receiver)
	{
		this.receiver = receiver;
	}

	@Override
	public void run()
	{
		int currentSeq = 0;

		while (this.receiver.stream.retryCount != 0) {

			while (this.receiver.stream.retryCount == 2) {
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e1) {
	
					e1.printStackTrace();
				}
			}

			if (currentSeq > 3000) {
				this.receiver.rtcpSender.sendReport(this.receiver.stream);
				currentSeq = 0;
			}
			try
			{
				long currentTime = SystemClock.elapsedRealtime();
				if (currentTime - this.receiver.lastReceiveTime > 1000L) {
					RtspClient.log("RTSP_Lib", "receive gap:" + (currentTime - this.receiver.lastReceiveTime), 2);
				}
				this.receiver.lastReceiveTime = currentTime;

				// receive shrinks the packet length to the datagram size, so the length is reset
				// to the full 1448 bytes each time.
				this.receiver.stream.rtpPacket.setLength(1448);
				this.receiver.stream.rtpSocket.receive(this.receiver.stream.rtpPacket);
				long capTime = SystemClock.elapsedRealtime();
				this.receiver.stream.lastRecvTime = (capTime - this.receiver.stream.lastSendTime);

				this.receiver.stream.lastSendTime = capTime;

			} catch (IOException e) {
				e.printStackTrace();
				// This catches a timeout after socketTimeout ms or a closed socket. State 15 makes
				// the worker close both sockets and end, and the nonzero bits keep it from
				// sleeping first.
				this.receiver.stream.dropCount = 15;
				this.receiver.stream.errorCount = 8;
				return;
			}

			// Byte 0 holds, from the top, a 2-bit field, two single bits and a 4-bit count, as in
			// the RTP fixed header. Byte 1 holds the marker bit (stopped) and a 7-bit value
			// (rate).
			this.receiver.stream.streamWorker.status.mode = ((int)((this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 0, 1) & 0xC0) >> 6));

			this.receiver.stream.streamWorker.status.started = (((int)((this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 0, 1) & 0x20) >> 5)) == 1);
			this.receiver.stream.streamWorker.status.ready = (((int)((this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 0, 1) & 0x10) >> 4)) == 1);

			this.receiver.stream.streamWorker.status.errorCode = ((int)(this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 0, 1) & 0xF));

			this.receiver.stream.streamWorker.status.stopped = (((int)((this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 1, 1) & 0x80) >> 7)) == 1);

			this.receiver.stream.streamWorker.status.rate = ((int)(this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 1, 1) & 0x7F));

			this.receiver.stream.streamWorker.status.flags = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 2, 2));

			long temp = this.receiver.stream.streamWorker.status.startTime;

			// lastRtcpTime is the timestamp difference from the previous packet. When it is 0, as
			// on the first packet or after two packets with equal timestamps, the jitter update is
			// skipped.
			if (this.receiver.stream.lastRtcpTime == 0L) {
				this.receiver.stream.streamWorker.status.startTime = this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 4, 4);

				this.receiver.stream.lastRtcpTime = (this.receiver.stream.streamWorker.status.startTime - temp);
			}
			else {
				// Worked update for the jitter estimate below: with jitter 0 and an arrival delta
				// 32 away from the timestamp delta, jitter becomes 0 + (32 - 0) >> 4 = 2.
				this.receiver.stream.streamWorker.status.startTime = this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 4, 4);

				this.receiver.stream.lastRtcpTime = (this.receiver.stream.streamWorker.status.startTime - temp);

				// Smoothed interarrival jitter estimate.
				this.receiver.stream.startTime += ( Math.abs(this.receiver.stream.lastRecvTime - this.receiver.stream.lastRtcpTime) - this.receiver.stream.startTime ) >> 4;
			}

			this.receiver.stream.streamWorker.status.endTime = this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 8, 4);

			int oldErrCode = this.receiver.stream.streamWorker.status.errorCode;

			// Bytes 12-19 form an 8-byte extension after the fixed header: one byte, a 3-byte
			// payloadType, then four single bytes. Frame payload therefore starts at byte 20.
			this.receiver.stream.streamWorker.extension.padding = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 12, 1));

			this.receiver.stream.streamWorker.extension.payloadType = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 13, 3));

			this.receiver.stream.streamWorker.extension.marker = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 16, 1));

			this.receiver.stream.streamWorker.extension.extension = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 17, 1));

			this.receiver.stream.streamWorker.extension.startOfFrame = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 18, 1));

			this.receiver.stream.streamWorker.extension.endOfFrame = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 19, 1));

			// Any sequence number (bytes 2-3, in status.flags) that is not exactly one above the
			// last one counts as a lost packet in channelCount and damages the current frame.
			// After 65535, only 0 is accepted as the next value.
			if (this.receiver.stream.queueIndex == 65535) {
				if (this.receiver.stream.streamWorker.status.flags != 0) {
					this.receiver.stream.channelCount += 1;
					this.receiver.stream.running = true;
				}
			} else if (this.receiver.stream.streamWorker.status.flags - this.receiver.stream.queueIndex != 1) {
				this.receiver.stream.channelCount += 1;
				this.receiver.stream.running = true;
			}

			// A drop of more than 61439 means the 16-bit sequence wrapped, and the cycle count
			// timeScale rises. For example, 65530 followed by 3 gives a drop of 65527.
			if (this.receiver.stream.queueIndex - this.receiver.stream.streamWorker.status.flags > 61439) {
				this.receiver.stream.timeScale += 1;
				RtspClient.log("RTSP_Lib", "SeqNumCycleCount:" + this.receiver.stream.timeScale, 2);
			}

			this.receiver.stream.queueIndex = this.receiver.stream.streamWorker.status.flags;

			// A payloadType 0 packet longer than 152 bytes starts a frame. Bytes 20-23 and two
			// 64-byte blocks at 24 and 88 are read, and the depacketizer's return value becomes
			// the write offset for the payload from byte 152.
			if ((this.receiver.stream.streamWorker.extension.payloadType == 0) && 
					(this.receiver.stream.rtpPacket.getLength() > 152)) {
				this.receiver.stream.running = false;

				this.receiver.stream.streamWorker.buffers.sequence = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 20, 1));

				this.receiver.stream.streamWorker.buffers.offset = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 21, 1));

				this.receiver.stream.streamWorker.buffers.size = ((int)this.receiver.readBigEndian(this.receiver.stream.rtpBuffer, 22, 2));

				System.arraycopy(this.receiver.stream.rtpBuffer, 24, this.receiver.stream.streamWorker.buffers.sendBuffer, 0, 64);

				System.arraycopy(this.receiver.stream.rtpBuffer, 88, this.receiver.stream.streamWorker.buffers.recvBuffer, 0, 64);

				this.receiver.stream.sentCount = 0;

				this.receiver.stream.sentCount = H264Depacketizer.depacketize(true, 
						this.receiver.stream.packetQueue[this.receiver.stream.recvCount], 
						this.receiver.stream.streamWorker.buffers.sendBuffer, 
						this.receiver.stream.streamWorker.buffers.recvBuffer, 0, 
						this.receiver.stream.streamWorker.extension.marker, 
						128, 
						this.receiver.stream.streamWorker.extension.startOfFrame, 
						this.receiver.stream.streamWorker.extension.endOfFrame, 
						0L);

				int payloadLen = this.receiver.stream.rtpPacket.getLength() - 152;

				if (fitsInFrame(payloadLen)) {
					System.arraycopy(this.receiver.stream.rtpBuffer, 152, 
							this.receiver.stream.packetQueue[this.receiver.stream.recvCount], 
							this.receiver.stream.sentCount, payloadLen);

					RtspParams state = this.receiver.stream; state.sentCount = (state.sentCount + payloadLen);
				} else {
					RtspClient.log("RTSP_Lib", "frame too large, dropped", 2);
					this.receiver.stream.running = true;
				}
			}
			else if (!this.receiver.stream.running) {

				// Other packets append from byte 20 only while the frame is undamaged. A
				// payloadType 0 packet of 152 bytes or less also takes this path.
				int payloadLen = this.receiver.stream.rtpPacket.getLength() - 20;

				if (fitsInFrame(payloadLen)) {
					System.arraycopy(this.receiver.stream.rtpBuffer, 20, 
							this.receiver.stream.packetQueue[this.receiver.stream.recvCount], 
							this.receiver.stream.sentCount, payloadLen);

					RtspParams state = this.receiver.stream; state.sentCount = (state.sentCount + payloadLen);
				} else {
					RtspClient.log("RTSP_Lib", "frame too large, dropped", 2);
					this.receiver.stream.running = true;
				}
			}

			if (this.receiver.stream.streamWorker.status.stopped) {

				if (!this.receiver.stream.running) { 
					RtspParams state = this.receiver.stream; state.packetCount = (state.packetCount + 1);

					FrameBuffer fBuffer = new FrameBuffer();
					fBuffer.length = this.receiver.stream.sentCount;
					// The frame points at the ring slot itself, so its data is overwritten when
					// recvCount returns to that slot eight frames later.
					fBuffer.data = this.receiver.stream.packetQueue[this.receiver.stream.recvCount];

					this.receiver.stream.frameBuffer = fBuffer;

					this.receiver.stream.recvCount = ((this.receiver.stream.recvCount + 1) % 8);

					if (this.receiver.stream.handler != null) {
						Message msg = this.receiver.stream.handler.obtainMessage(this.receiver.stream.status);
						this.receiver.stream.handler.sendMessageDelayed(msg, 0L);
					}
				}
				else
				{
					RtspClient.log("RTSP_Lib", "packet loss!!", 2);
				}
			}
			currentSeq++;
		}
	}

	/**
	 * Checks that payloadLen bytes fit in the current slot after sentCount. For example, offset
	 * 71000 in a 71680-byte slot leaves 680 bytes, so a 1428-byte payload fails and the frame is
	 * dropped.
	 */
	private boolean fitsInFrame(int payloadLen)
	{
		int offset = this.receiver.stream.sentCount;
		int capacity = this.receiver.stream.packetQueue[this.receiver.stream.recvCount].length;
		return payloadLen >= 0 && offset >= 0 && offset <= capacity && payloadLen <= capacity - offset;
	}
}
