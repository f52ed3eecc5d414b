/*
 * Holds one received event: its code and a single parameter value.
 */
package com.main.camera.data;

public class EventInfo {
    public int eventCode;
    public int eventParam;
}
