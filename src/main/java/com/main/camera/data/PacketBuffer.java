/*
 * Pairs a byte array with a separate length field that callers set themselves.
 */
package com.main.camera.data;

//* packet buffer
//=============================================================================
public class PacketBuffer {
    public byte[] data;
    public int length;
}
