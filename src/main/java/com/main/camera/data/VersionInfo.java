/*
 * Three-part version number made of major, minor and revision integers.
 */
package com.main.camera.data;

public class VersionInfo {
    public int major;
    public int minor;
    public int revision;
}
