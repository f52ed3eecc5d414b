/*
 * Owns the location subscriptions and the track state the three listeners share. startUpdates
 * subscribes a listener object to each of the network, gps and passive providers the
 * LocationManager reports, those listeners write into the package-visible fields here, and
 * toGpsRecord turns a fix into EXIF GPS fields. setLocationManager must run before startUpdates or
 * stopUpdates, since both dereference locationManager.
 */
package com.main.gps;

import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.main.Ui.UI_ModeMain;
import com.main.camera.data.ExifInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Registers up to three location providers; each listener writes the latest fix into lastRecord
 * and lastPoint, and lastPoint is appended to the list. Points in the list must be GpsPoint
 * instances, because the constructor casts the last element.
 */
public class GpsTracker {

	private static final String TAG = "GPS_Function";
	private static boolean logEnabled = true;

	/**
	 * Messages go through UI_ModeMain.log under this class's tag. logEnabled is private and never
	 * reassigned, so every call logs.
	 */
	public static void log(String string) {
		if(logEnabled ){
		UI_ModeMain.log(TAG, string, 0);
	} }
	private LocationManager locationManager;
	private LocationListener gpsListener;
	private LocationListener networkListener;
	private LocationListener passiveListener;
	/**
	 * When the constructor is given a list, this field refers to that same list, so appended
	 * points also appear in the caller's list.
	 */
	private ArrayList points = null;
	/**
	 * This is the track id stamped on every point the listeners append. In this class it is set
	 * only by the constructor.
	 */
	int nextIndex = 0;

	private boolean passiveEnabled = true;

	ExifInfo lastRecord = null;
	GpsPoint lastPoint = null;

	public boolean gpsAvailable = true;
	public boolean wifiAvailable = true;
	public boolean passiveAvailable = true;
	/**
	 * The listeners set gpsHasFix and wifiHasFix to true, and the pair decides who may append
	 * points: gps always, network unless gps has a fix, and passive only when neither has one.
	 */
	public boolean gpsHasFix = false;
	public boolean wifiHasFix = false;

	/**
	 * A loaded list whose last point has trackId 3 gives nextIndex 4, and a list read by GpxFile,
	 * whose ids are all -1, gives 0. A null list is replaced by a new empty one.
	 */
	public GpsTracker(ArrayList points) {
		lastRecord = new ExifInfo();
		if (points == null) {
			this.points = new ArrayList();
			nextIndex = 0;
		} else {
			this.points = points;
			if (this.points.size() == 0)
				nextIndex = 0;
			else
				nextIndex = ((GpsPoint) points.get(points.size() - 1)).trackId + 1;
		}
	}

	public void setLocationManager(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	/**
	 * Providers are recognised by substring, testing "gps" first, and only those present get a
	 * subscription. A minDistance of 0 means updates are limited by time alone, and
	 * getBestProvider's answer is only logged. Each call creates new listener objects, and
	 * stopUpdates removes only the latest ones.
	 */
	public void startUpdates(long minTimeInMillisecs) {
		List list =  locationManager.getAllProviders();
		log( "providers:");
		boolean bHavePASIVATE = false;
		boolean bHaveNETWORK = false;
		boolean bHaveGPS = false;
		String name;
        for (Object aList : list) {
            name = (String) aList;
            log("=============" + name + " " + locationManager.isProviderEnabled(name));
            if (name.contains("gps")) {
                bHaveGPS = true;
            } else if (name.contains("network")) {
                bHaveNETWORK = true;
            } else if (name.contains("passive")) {
                bHavePASIVATE = true;
            }
        }
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		String provider = locationManager.getBestProvider( criteria, true);
		log( "Best provider : " + provider);
		
		gpsListener = new GpsListener(this);
		networkListener = new WifiGpsListener(this);
		passiveListener = new PassiveGpsListener(this);
		if(bHaveNETWORK){
			log( "bHaveNETWORK " + bHaveNETWORK);
			locationManager.requestLocationUpdates("network",
					minTimeInMillisecs, 0.0F, networkListener);
		}
		if(bHaveGPS){
			log( "bHaveGPS " + bHaveGPS);
			locationManager.requestLocationUpdates("gps",
					minTimeInMillisecs, 0.0F, gpsListener);
		}
		if (passiveEnabled && bHavePASIVATE) {
			log( "bHavePASIVATE " + bHavePASIVATE);
			locationManager.requestLocationUpdates(
					"passive", minTimeInMillisecs, 0.0F, passiveListener);
		}
	}

	/**
	 * Removes all three listeners whether or not their provider was subscribed.
	 */
	public void stopUpdates() {
		locationManager.removeUpdates(networkListener);
		locationManager.removeUpdates(gpsListener);
		locationManager.removeUpdates(passiveListener);
	}

	/**
	 * The listeners call this for each accepted fix, so lastPoint follows the newest point
	 * appended through here.
	 */
	void addPoint(GpsPoint point) {
		lastPoint = point;
		points.add(point);
	}

	public GpsPoint getLastPoint() {
		return lastPoint;
	}

	public static ExifInfo toGpsRecord(double latitude, double longitude,
			double altitude, Long time) {

		ExifInfo info = new ExifInfo();

		info.latitudeDecimal = latitude;
		info.longitudeDecimal = longitude;
		info.altitudeMeters = altitude;
		info.gpsTimestamp = time;

		info.dirty = true;

		if (info.latitudeDecimal >= 0)
			info.latitudeRef[0] = (byte) 'N';
		else
			info.latitudeRef[0] = (byte) 'S';
		info.latitudeRef[1] = 0;
		if (info.longitudeDecimal >= 0)
			info.longitudeRef[0] = (byte) 'E';
		else
			info.longitudeRef[0] = (byte) 'W';
		info.longitudeRef[1] = 0;
		// Casting truncates toward zero. For 37.7749, degrees are 37, minutes from 2266.494 - 2220
		// are 46, and seconds from 0.494 * 60 are 29. For a negative value such as -33.5, degrees
		// and minutes come out negative (-33 and -30) while the ref byte carries the hemisphere.
		info.latitudeDegrees = (int) info.latitudeDecimal;
		info.latitudeDegreesDenominator = 1;
		info.latitudeMinutes = (int) (info.latitudeDecimal * 60
				- info.latitudeDegrees * 60);
		info.latitudeMinutesDenominator = 1;
		info.latitudeSeconds = (int) ((info.latitudeDecimal * 60
				- info.latitudeDegrees * 60) * 60 - info.latitudeMinutes * 60);
		info.latitudeSecondsDenominator = 1;

		info.longitudeDegrees = (int) info.longitudeDecimal;
		info.longitudeDegreesDenominator = 1;
		info.longitudeMinutes = (int) (info.longitudeDecimal * 60
				- info.longitudeDegrees * 60);
		info.longitudeMinutesDenominator = 1;
		info.longitudeSeconds = (int) ((info.longitudeDecimal * 60
				- info.longitudeDegrees * 60) * 60 - info.longitudeMinutes * 60);
		info.longitudeSecondsDenominator = 1;

		// Altitude is truncated to whole metres; the ref is 1 below sea level and 0 otherwise.
		if (info.altitudeMeters < 0)
			info.altitudeRef = 1;
		else
			info.altitudeRef = 0;
		info.altitude = (int) Math.abs(info.altitudeMeters);
		info.altitudeDenominator = 1;

		// Formats in UTC. Offsets 0-7 hold the date, 8 holds 'T', 9-10
		// the hour, 11-12 the minute and 13-14 the second. dateStamp becomes "YYYY:MM:DD" followed
		// by a zero byte, 11 bytes in all.
		SimpleDateFormat outputFormat = new SimpleDateFormat(
				"yyyyMMdd'T'HHmmss");
		outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String date = outputFormat.format(new Date(info.gpsTimestamp));
		// Logs the formatted UTC string at error level on every conversion.
		Log.e("GPS", date);
		info.dateStamp[0] = (byte) date.charAt(0);
		info.dateStamp[1] = (byte) date.charAt(1);
		info.dateStamp[2] = (byte) date.charAt(2);
		info.dateStamp[3] = (byte) date.charAt(3);
		info.dateStamp[4] = ':';
		info.dateStamp[5] = (byte) date.charAt(4);
		info.dateStamp[6] = (byte) date.charAt(5);
		info.dateStamp[7] = ':';
		info.dateStamp[8] = (byte) date.charAt(6);
		info.dateStamp[9] = (byte) date.charAt(7);
		info.dateStamp[10] = 0;

		info.timeStampHour = Integer.parseInt(date.substring(9, 11));
		info.timeStampHourDenominator = 1;
		info.timeStampMinute = Integer.parseInt(date.substring(11, 13));
		info.timeStampMinuteDenominator = 1;
		info.timeStampSecond = Integer.parseInt(date.substring(13, 15));
		info.timeStampSecondDenominator = 1;

		return info;
	}
}
