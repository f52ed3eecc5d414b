/*
 * Handles fixes from the passive provider. Every fix refreshes the tracker's lastRecord, but a
 * point is appended only while neither gpsHasFix nor wifiHasFix is set, making this the
 * lowest-priority source for the track.
 */
package com.main.gps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class PassiveGpsListener implements LocationListener {
	final GpsTracker tracker;

	public PassiveGpsListener(GpsTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onLocationChanged(Location location) {
		GpsTracker.log( "on pasivate gps LocationChanged!!");
		if (location != null) {
			// Unlike the other two listeners, it sets no fix flag, so its points never hold back
			// gps or network points.
			tracker.passiveAvailable = true;
			tracker.lastRecord = GpsTracker.toGpsRecord(location.getLatitude(), 
					location.getLongitude(), location.getAltitude(), Long.valueOf(location.getTime()));
			if ((!tracker.gpsHasFix) && (!tracker.wifiHasFix))
				tracker.addPoint(new GpsPoint(location.getLongitude(),
						location.getLatitude(), location.getAltitude(), location.getTime(), tracker.nextIndex));
		}
	}

	@Override
	public void onProviderDisabled(String s) {
		tracker.passiveAvailable = false;
		GpsTracker.log( "pasivate gps off");
	}

	@Override
	public void onProviderEnabled(String s) {
		tracker.passiveAvailable = true;
		GpsTracker.log( "pasivate gps on");
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
		GpsTracker.log( "Pasivate onStatusChanged!!");
	}
}
