/*
 * Reassembles JPEG frames split over datagrams on the stream's receive thread. Each datagram
 * carries a 24-byte little-endian header of six 4-byte fields, followed by payload. Packets are
 * matched against the previous packet's frame id, number, count and length, and a gap marks the
 * frame out of order until a later frame starts at packet 1. A complete in-order frame that passes
 * a JPEG marker check is posted to the listener's handler, and reassembly moves to the next of
 * eight buffers.
 */
package com.main.ptpip;

import android.os.Message;
import android.util.Log;

import com.main.Ui.UI_ModeMain;

//* receive loop from datagram socket
//=============================================================================
class UdpReceiveLoop implements Runnable {
    final UdpStream stream;

    UdpReceiveLoop(UdpStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        // a stopped loop may still wait in receive() when receiving starts again; only the newest one goes on
        while (this.stream.receiving && this.stream.receiveThread == Thread.currentThread()) {
            try {
                // receive() shrinks the packet length to the datagram it got, so the length is
                // reset to 65536 before each call; otherwise a short datagram would truncate the
                // next one.
                this.stream.receivePacket.setLength(65536);
                this.stream.socket.receive(this.stream.receivePacket);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }

            // Read the header
            this.stream.currentInfo.packetLength = (int) this.stream.readLittleEndian(this.stream.receivePacket.getData(), 0, 4);
            this.stream.currentInfo.frameId = (int) this.stream.readLittleEndian(this.stream.receivePacket.getData(), 4, 4);
            this.stream.currentInfo.packetNumber = (int) this.stream.readLittleEndian(this.stream.receivePacket.getData(), 8, 4);
            this.stream.currentInfo.packetCount = (int) this.stream.readLittleEndian(this.stream.receivePacket.getData(), 12, 4);
            this.stream.currentInfo.frameLength = (int) this.stream.readLittleEndian(this.stream.receivePacket.getData(), 16, 4);
            this.stream.currentInfo.dataOffset = (int) this.stream.readLittleEndian(this.stream.receivePacket.getData(), 20, 4);

            // Drop packets whose header does not describe a consistent frame
            int payloadLength = this.stream.currentInfo.packetLength - 24;
            // The payload must fit in the receive buffer, the frame length must stay within
            // MAX_FRAME_LENGTH, and packetCount payloads of 65512 bytes must be able to hold the
            // frame; e.g. a count of 2 allows up to 131024 bytes, so a length of 200000 is
            // dropped.
            if (payloadLength < 0
                    || payloadLength > this.stream.receivePacket.getData().length - 24
                    || this.stream.currentInfo.frameLength < 0
                    || this.stream.currentInfo.frameLength > UdpStream.MAX_FRAME_LENGTH
                    || this.stream.currentInfo.dataOffset < 0
                    || this.stream.currentInfo.frameLength > (long) this.stream.currentInfo.packetCount * (65536 - 24)) {
                UI_ModeMain.log("UDP_Function", "invalid packet header", 1);
                continue;
            }

            // Check if any out of order packets
            if (this.stream.lastFrameId == this.stream.currentInfo.frameId) {
                // Continuing needs the very next packet number, the same count and frame length,
                // and no earlier gap; e.g. after packet 3, packet 4 passes but packet 5 marks the
                // frame out of order.
                int packetNumberDiff = this.stream.currentInfo.packetNumber - this.stream.lastPacketNumber;

                if (packetNumberDiff == 1 && this.stream.lastPacketCount == this.stream.currentInfo.packetCount && this.stream.lastFrameLength == this.stream.currentInfo.frameLength && this.stream.outOfOrder == false) {
                    this.stream.outOfOrder = false;
                } else {
                    this.stream.outOfOrder = true;
                    UI_ModeMain.log("UDP_Function", "TimeStamp equal lost ", 1);
                }
            } else {
                // A new frame id restarts only at packet 1, which clears the counter; a frame
                // joined mid-way stays out of order until a later frame's packet 1 arrives.
                if (this.stream.currentInfo.packetNumber == 1) {
                    this.stream.frameSize = 0;
                    this.stream.outOfOrder = false;
                } else {
                    this.stream.outOfOrder = true;
                    UI_ModeMain.log("UDP_Function", "TimeStamp differ lost ", 1);
                }
            }

            if (this.stream.outOfOrder == false) {
                if (this.stream.currentInfo.packetNumber == 1) {
                    // First packet of a frame; enlarge the buffer if the frame does not fit
                    if (this.stream.currentInfo.frameLength > 65536) {
                        Log.e("UDP_Function", "mUDPInfo.u32totalDataSize:" + this.stream.currentInfo.frameLength + ">65536");
                        ((UdpBuffer) this.stream.frameBuffers.get(this.stream.frameIndex)).data = new byte[this.stream.currentInfo.frameLength];
                    }
                    if (this.stream.currentInfo.packetLength - 24 > 65536)
                        Log.e("UDP_Function", "large 65535 PACKET_BUFFER_LENGTH");
                    // A payload that would overrun the slot is skipped rather than truncated, but
                    // the packet still counts toward frameSize.
                    if (payloadLength <= ((UdpBuffer) this.stream.frameBuffers.get(this.stream.frameIndex)).data.length)
                        System.arraycopy(this.stream.receivePacket.getData(), 24, ((UdpBuffer) this.stream.frameBuffers.get(this.stream.frameIndex)).data, 0, payloadLength);
                } else {

                    // Later packets land at their header's dataOffset; the long sum keeps a large
                    // offset from overflowing int.
                    if (((long) this.stream.currentInfo.dataOffset + payloadLength) <= ((UdpBuffer) this.stream.frameBuffers.get(this.stream.frameIndex)).data.length)
                        System.arraycopy(this.stream.receivePacket.getData(), 24, ((UdpBuffer) this.stream.frameBuffers.get(this.stream.frameIndex)).data, this.stream.currentInfo.dataOffset, this.stream.currentInfo.packetLength - 24);
                }

                this.stream.lastPacketNumber = this.stream.currentInfo.packetNumber;
                this.stream.lastPacketCount = this.stream.currentInfo.packetCount;
                this.stream.lastFrameLength = this.stream.currentInfo.frameLength;

                this.stream.frameSize++;
            } else {
                // Reset defaults
                this.stream.lastPacketNumber = 1;
                this.stream.lastPacketCount = 1;
                this.stream.lastFrameLength = 1;
            }

            // Recorded for every packet that passes the header check, including out-of-order ones,
            // so the next packet is compared with this frame.
            this.stream.lastFrameId = this.stream.currentInfo.frameId;

            // Completion needs exactly packetCount accepted packets, e.g. packets 1, 2 and 3 for a
            // count of 3; without a handler, frameSize is not reset and the slot does not advance.
            if (this.stream.frameSize == this.stream.currentInfo.packetCount && this.stream.outOfOrder == false) {
                // UDP Data receive successfully for one frame

                if (this.stream.listener.handler != null) {

                    this.stream.currentBuffer = (UdpBuffer) this.stream.frameBuffers.get(this.stream.frameIndex);
                    this.stream.currentBuffer.length = this.stream.currentInfo.frameLength;

                    // Accepts only data that starts with the JPEG markers FF D8 and ends with FF
                    // D9; the length checks keep both end reads inside the array.
                    if (this.stream.currentBuffer.length >= 2 &&
                            this.stream.currentBuffer.length <= this.stream.currentBuffer.data.length &&
                            this.stream.currentBuffer.data[0] == (byte) 0xFF &&
                            this.stream.currentBuffer.data[1] == (byte) 0xD8 &&
                            this.stream.currentBuffer.data[this.stream.currentBuffer.length - 2] == (byte) 0xFF &&
                            this.stream.currentBuffer.data[this.stream.currentBuffer.length - 1] == (byte) 0xD9) {
                        Message msg = this.stream.listener.handler.obtainMessage(this.stream.listener.maxBytes);
                        this.stream.listener.handler.sendMessageDelayed(msg, 0);

                    } else {
                        UI_ModeMain.log("UDP_Function", " [JPEG fail]", 1);
                    }

                    //reset frame size and packet number
                    this.stream.frameSize = 0;
                    this.stream.lastPacketNumber = 1;
                    this.stream.lastPacketCount = 1;

                    // Cycles through slots 0 to 7, so a completed frame's slot is refilled only
                    // after seven more frames have completed.
                    this.stream.frameIndex = (this.stream.frameIndex + 1) % 8;
                }
            }
        }
    }
}
