/*
 * Holds an object's handle, parent handle, sizes, capture date, sequence, and single-byte
 * association, protection and flag values.
 */
package com.main.camera.data;

public class ObjectInfo {
    public int handle;
    public int parentHandle;
    public long compressedSize;
    public long thumbSize;
    public byte associationType;
    public byte protectionStatus;
    public long captureDate;
    public int sequence;
    public byte flags;
}
