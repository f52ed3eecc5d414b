package com.main.camera.data;

public class DeviceInfo2 {
    public int standardVersion;
    public int vendorId;
    public int vendorVersion;
    public int productId;
    public int productVersion;
    public int operationCount;
}
