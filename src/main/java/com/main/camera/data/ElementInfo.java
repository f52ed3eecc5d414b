package com.main.camera.data;

// one 10-byte entry of the 0x9011 response: a box and its status
public class ElementInfo {
    public int x;
    public int y;
    public int width;
    public int height;
    public int status;
}
