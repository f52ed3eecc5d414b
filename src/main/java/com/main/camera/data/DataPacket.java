/*
 * Mutable record of a packet's type, code, transaction id and payload bytes.
 */
package com.main.camera.data;

public class DataPacket {
    public int type;
    public int code;
    public int transactionId;
    public byte[] payload;
}
