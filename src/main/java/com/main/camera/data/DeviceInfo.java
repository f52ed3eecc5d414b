package com.main.camera.data;

// the DeviceInfo dataset of GetDeviceInfo (0x1001); the client reads none of its fields
public class DeviceInfo {
}
