/*
 * Holds GPS position, altitude and time stamp values as separate integer parts, each with its own
 * denominator field, plus decimal forms and two flags. logExif writes the integer parts, the
 * reference characters and the date bytes to the Android log. It prints none of the denominators,
 * decimal values or flags.
 */
package com.main.camera.data;

import android.util.Log;

public class ExifInfo {

    public int latitudeDegrees;
    public int latitudeMinutes;
    public int latitudeSeconds;
    public int longitudeDegrees;
    public int longitudeMinutes;
    public int longitudeSeconds;
    public byte altitudeRef;
    public int altitude;
    public int gpsTagCount;
    /**
     * Two-byte buffer; logExif prints only byte 0 as a character and does not read byte 1.
     */
    public byte[] latitudeRef = new byte[2];
    public byte[] longitudeRef = new byte[2];
    /**
     * Eleven bytes; logExif prints all eleven, one character per log line, without stopping at a
     * zero byte.
     */
    public byte[] dateStamp = new byte[11];
    public int timeStampHour;
    public int timeStampMinute;
    public int timeStampSecond;
    /**
     * Each denominator below pairs with the same-named value field above; logExif does not print
     * them.
     */
    public int latitudeDegreesDenominator;
    public int latitudeMinutesDenominator;
    public int latitudeSecondsDenominator;
    public int longitudeDegreesDenominator;
    public int longitudeMinutesDenominator;
    public int longitudeSecondsDenominator;
    public int altitudeDenominator;
    public int timeStampHourDenominator;
    public int timeStampMinuteDenominator;
    public int timeStampSecondDenominator;

    /**
     * The decimal forms start at 0 and valid starts true until a caller sets them; nothing in this
     * class derives them from the integer parts.
     */
    public double latitudeDecimal = 0;
    public double longitudeDecimal = 0;
    public double altitudeMeters = 0;
    public long gpsTimestamp = 0;
    public boolean valid = true;

    public boolean dirty = false;

    /**
     * Dumps the fields at error log level under one tag; each date byte gets its own line, so the
     * date alone produces eleven entries.
     */
    public void logExif() {
        int Index;
        Log.e("android camera", "Latitude_Reference: " + (char) latitudeRef[0]);
        Log.e("android camera", "Latitude_Degrees_n: " + latitudeDegrees);
        Log.e("android camera", "Latitude_Minutes_n: " + latitudeMinutes);
        Log.e("android camera", "Latitude_Seconds_n: " + latitudeSeconds);
        Log.e("android camera", "Longitude_Reference: " + (char) longitudeRef[0]);
        Log.e("android camera", "Longitude_Degrees_n: " + longitudeDegrees);
        Log.e("android camera", "Longitude_Minutes_n: " + longitudeMinutes);
        Log.e("android camera", "Longitude_Seconds_n: " + longitudeSeconds);
        Log.e("android camera", "Altitude_Reference: " + altitudeRef);
        Log.e("android camera", "Altitude_n: " + altitude);
        // The bound 11 equals the dateStamp length, so a shorter replacement array would throw
        // ArrayIndexOutOfBoundsException here.
        for (Index = 0; Index < 11; ++Index)
            Log.e("android camera", "Date_Stamp: " + (char) dateStamp[Index]);
        Log.e("android camera", "Time_Stamp_Hour_n: " + timeStampHour);
        Log.e("android camera", "Time_Stamp_Min_n: " + timeStampMinute);
        Log.e("android camera", "Time_Stamp_Sec_n: " + timeStampSecond);
    }

}
