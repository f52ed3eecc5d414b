/*
 * Holds one device's channel, connection flag, name, address, GpsTracker and two untyped lists;
 * the channel starts at -1.
 */
package com.main.model;

import com.main.gps.GpsTracker;

import java.util.ArrayList;

public class DeviceInfo {
    public int channel = -1;
    public boolean connected = false;
    public String name = null;
    public GpsTracker model = null;
    public ArrayList itemsA = null;
    public ArrayList itemsB = null;
    public String address = null;
}
