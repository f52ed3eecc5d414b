/*
 * Mutable holder of a frame's data value, length, offset, type and raw bytes.
 */
package com.main.camera.data;

public class FrameBuffer {
    public int data;
    public int length;
    public int frameOffset;
    public char frameType;
    public byte[] frameBytes;

}
