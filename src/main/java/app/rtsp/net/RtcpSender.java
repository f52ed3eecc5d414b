/*
 * Builds and sends RTCP feedback over a UDP socket one port above the client RTP port, addressed
 * to one port above the server port. open must succeed before sendReport is called. sendReport
 * writes a receiver report and a source description back to back into the shared 64-byte buffer
 * and sends them as one datagram. The report takes its loss, sequence and jitter figures from
 * counters the receive loop keeps in the shared parameters, and it resets the per-interval loss
 * count.
 */
package app.rtsp.net;

import android.os.Build;

import app.rtsp.client.RtspClient;
import app.rtsp.model.RtspParams;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class RtcpSender { private static final String TAG = "RTCP_Lib";

	
	public void release() {
		
	}
	
	public boolean open(RtspParams stream) {
		try {
			stream.rtcpSocket = new DatagramSocket(stream.clientPort + 1);
			RtspClient.log(TAG, "RTCPUdpSocket open success", 2);
		} catch (SocketException e) {
			RtspClient.log(TAG, "RTCPUdpSocket open fail", 2);
			e.printStackTrace();
			return false;
		}
		stream.packetBuffer = new byte[RtcpConstants.BUFFER_SIZE];
		
		InetAddress addr = null;
		try {
			addr = InetAddress.getByName(stream.host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}
		
		stream.rtcpPacket = new DatagramPacket(stream.packetBuffer, RtcpConstants.BUFFER_SIZE, addr, stream.serverPort + 1);
		
		return true;
	}
	
	public void close(RtspParams stream)
	{
		if (stream.rtcpSocket != null) {
			stream.rtcpSocket.close();
		}
	}

	
	public boolean sendReport(RtspParams stream) {
		RtspClient.log(TAG,"SendRTCPPacket start" ,1);
		// Each part starts where the previous one ended: the report fills bytes 0-31, so the
		// description starts at 32.
		int pos = buildPacket(201, 0, stream);
	
		pos = buildPacket(202, pos, stream);
	
		stream.rtcpPacket.setLength(pos);
		try {
			stream.rtcpSocket.send(stream.rtcpPacket);
			RtspClient.log(TAG,"SendRTCPPacket success" ,1);
		} catch (IOException e) {
			RtspClient.log(TAG,"SendRTCPPacket fail" ,1);
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private int buildPacket(int type, int byteCount, RtspParams stream)
	{
		int pos = byteCount + 1;
		
		int flags = 0;
		
		// First header byte: version in the top two bits, count of 1 in the low bits.
		int version = stream.streamWorker.status.mode & 0x3;
		flags = flags & 0x1F | version << 6;

		flags = flags & 0xDF;

		flags = flags & 0xEF;

		flags = flags & 0xF0 | 0x1;
		
		writeInt(stream.packetBuffer, byteCount, 1, flags);
		
		writeInt(stream.packetBuffer, pos, 1, type);
		pos++;
		if (type == 201)
		{
			// Length in 32-bit words minus one: the report with one block is 32 bytes, or 8 words.
			writeInt(stream.packetBuffer, pos, 2, 7);
			pos += 2;

			writeLong(stream.packetBuffer, pos, 4, stream.ssrc);
			pos += 4;

			RtspClient.log(TAG, "SourceId:" + stream.streamWorker.status.endTime, 3);
			writeLong(stream.packetBuffer, pos, 4, stream.streamWorker.status.endTime);
			pos += 4;
			// bufferSize 0 means there is no earlier report. In that case loss fraction 0 and
			// cumulative lost 0xFFFFFF are sent, and the current sequence becomes the baseline.
			if (stream.bufferSize == 0)
			{
			
				writeInt(stream.packetBuffer, pos, 1, 0);
				pos++;

				writeInt(stream.packetBuffer, pos, 3, 16777215);
				stream.pendingPackets += stream.channelCount;
				stream.channelCount = 0;
				pos += 3;

				stream.bufferSize = stream.streamWorker.status.flags;
			}
			else
			{
				// Packets lost since the last report, scaled by 256 over the sequence advance. For
				// example, 6 lost over an advance of 300 gives 256*6/300 = 5, and no advance gives
				// 0.
				int fraction = (stream.streamWorker.status.flags - stream.bufferSize > 0) 
				? 256 * stream.channelCount / (stream.streamWorker.status.flags - stream.bufferSize) : 0;

				writeInt(stream.packetBuffer, pos, 1, fraction);
				pos++;

				stream.pendingPackets += stream.channelCount;
				stream.channelCount = 0;
				writeInt(stream.packetBuffer, pos, 3, stream.pendingPackets);
				pos += 3;

				stream.bufferSize = stream.streamWorker.status.flags;
			}

			// The cycle count and the sequence number together form the 32-bit extended highest
			// sequence.
			writeInt(stream.packetBuffer, pos, 2, stream.timeScale);
			pos += 2;

			writeInt(stream.packetBuffer, pos, 2, stream.streamWorker.status.flags);
			pos += 2;

			RtspClient.log(TAG, "Jitter:" + stream.startTime, 3);
			writeLong(stream.packetBuffer, pos, 4, stream.startTime);
			pos += 4;
			
			// The last two 4-byte fields are always written as 0.
			writeInt(stream.packetBuffer, pos, 4, 0);
			pos += 4;

			writeInt(stream.packetBuffer, pos, 4, 0);
			pos += 4;
		}
		else if (type == 202)
		{
			String user = Build.DEVICE;
			// Keeps at most 18 characters of the device name. With 18 one-byte characters, both
			// parts take 32 bytes and together fill the 64-byte buffer.
			user = user.length() > 0x12 ? user.substring(0, 18) : user;

			// Header, SSRC, item type and item length take 10 bytes, and integer division rounds
			// the word count down. For example, a 7-byte name gives (10 + 7) / 4 = 4, which is a
			// 20-byte part padded with 3 zero bytes.
			int bodyLength = (10 + user.getBytes().length) / 4;
			

			writeInt(stream.packetBuffer, pos, 2, bodyLength);
			pos += 2;

			writeLong(stream.packetBuffer, pos, 4, stream.ssrc);
			pos += 4;

			writeInt(stream.packetBuffer, pos, 1, 1);
			pos++;

			writeInt(stream.packetBuffer, pos, 1, user.getBytes().length);
			pos++;
			System.arraycopy(user.getBytes(), 0, stream.packetBuffer, pos, user.getBytes().length);
			pos += user.getBytes().length;
			// Zero bytes end the item list and pad the part to its declared length in words.
			while (pos < byteCount + 4 * (bodyLength + 1)) {
				writeInt(stream.packetBuffer, pos, 1, 0);
				pos++;
			}
		}
		
		RtspClient.log(TAG, "byteCount:" + pos, 3);
		
		return pos;
	}
	
	// Writes the value big-endian into the given number of bytes.
	private void writeInt(byte[] addr, int position, int length, int result)
	{
		for (int i = 1; i <= length; i++) {
			addr[(position + (length - i))] = (byte)(result & 0xFF);
			result >>= 8;
		}
	}
	

	/**
	 * Same big-endian write as writeInt, for a long; bytes above the given length are dropped.
	 */
	private void writeLong(byte[] addr, int position, int length, long result)
	{
		for (int i = 1; i <= length; i++) {
			addr[(position + (length - i))] = (byte)(result & 0xFF);
			result >>= 8;
		}
	}
	

	/**
	 * Each byte is offset by 256 and its leading digit dropped, which keeps two hex digits. For
	 * example, 0x0A gives 10a, then 0a.
	 */
	private static String toHex(byte[] value)
	{
		String result = "";
		for (int i = 0; i < value.length; i++) {
			result = result + Integer.toString((value[i] & 0xFF) + 256, 16).substring(1) + " ";
		}
		return result;
	}
}
