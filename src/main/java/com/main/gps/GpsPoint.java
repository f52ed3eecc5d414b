package com.main.gps;

// one point of a GPS track; trackId groups the points of one recording
public class GpsPoint {
    public double longitude;
    public double latitude;
    public double elevation;
    public long time;
    public int trackId;

    public GpsPoint(double longitude, double latitude, double elevation, long time, int trackId) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.elevation = elevation;
        this.time = time;
        this.trackId = trackId;
    }
}
