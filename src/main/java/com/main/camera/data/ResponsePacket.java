/*
 * Like a data packet, but it also records the payload length as a long.
 */
package com.main.camera.data;

public class ResponsePacket {
    public int type;
    public int code;
    public int transactionId;
    public long payloadLength;
    public byte[] payload;
}
