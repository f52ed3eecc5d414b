/*
 * Handles fixes from the network provider. Each one sets wifiHasFix and wifiAvailable and replaces
 * lastRecord, and a point is appended only while gpsHasFix is false, so network positions fill the
 * track until the gps listener reports a fix.
 */
package com.main.gps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class WifiGpsListener implements LocationListener {
	final GpsTracker tracker;

	public WifiGpsListener(GpsTracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		GpsTracker.log( "on wifi gps LocationChanged!!");
		if (location != null) {
			// Once wifiHasFix is true, the passive listener stops appending points, giving network
			// priority over passive.
			tracker.wifiHasFix = true;
			tracker.wifiAvailable = true;
			tracker.lastRecord = GpsTracker.toGpsRecord(location.getLatitude(), 
					location.getLongitude(), location.getAltitude(), Long.valueOf(location.getTime()));
			if (!tracker.gpsHasFix)
				tracker.addPoint(new GpsPoint(location.getLongitude(),
						location.getLatitude(), location.getAltitude(), location.getTime(), tracker.nextIndex));
		}
	}

	@Override
	public void onProviderDisabled(String s) {
		tracker.wifiAvailable = false;
		GpsTracker.log( "agps off");
	}

	@Override
	public void onProviderEnabled(String s) {
		tracker.wifiAvailable = true;
		GpsTracker.log( "agps on");
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
		GpsTracker.log( "Wifi onStatusChanged!!");
	}
}
