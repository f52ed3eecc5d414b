/*
 * Holds a millisecond time value alongside separate year, month and day fields.
 */
package com.main.camera.data;

public class TimeInfo {
    public long millis;
    public int year;
    public int month;
    public int day;
}
