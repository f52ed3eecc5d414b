package com.main.adapter;

/**
 * One row of the track list: a date header (date set), or a track with its start time, end time
 * and point count (date null).
 */
public class GpsEntry {
	public String date;
	public String startTime;
	public String endTime;
	public int count;

	public GpsEntry(String date, String startTime, String endTime, int count) {
		this.date = date;
		this.startTime = startTime;
		this.endTime = endTime;
		this.count = count;
	}
}
