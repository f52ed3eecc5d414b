/*
 * Plain holder for capture metadata with no behaviour; callers set and read the public fields
 * directly.
 */
package com.main.camera.data;

public class CaptureInfo {
    public long captureTime;
    public long storageId;
    public int fileSize;
    public int isoSpeed;
    public int aperture;
    public int exposureTime;
    public char imageFormat;
    public long width;
    public long height;
    public long extraParam;
}
