/*
 * Byte array for one frame, sized at construction, plus a length that the receive loop sets when a
 * frame completes.
 */
package com.main.ptpip;

//* datagram packet buffer
//=============================================================================
public class UdpBuffer {
    final UdpStream owner;
    public byte[] data;
    public int length;

    public UdpBuffer(UdpStream owner, int size) {
        this.owner = owner;
        this.data = new byte[size];
    }

}
