package com.main.camera.data;

/**
 * The 24-byte header of a UDP live view packet, six little-endian ints.
 */
public class UdpPacketHeader {
    public int packetLength;
    public int frameId;
    public int packetNumber;
    public int packetCount;
    public int frameLength;
    public int dataOffset;
}
