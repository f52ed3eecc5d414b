/*
 * Receives fixes from the gps provider and records every one in the shared GpsTracker, replacing
 * lastRecord and appending a point. The enable and disable callbacks only toggle gpsAvailable.
 */
package com.main.gps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class GpsListener implements LocationListener {
	final GpsTracker tracker;

	public GpsListener(GpsTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onLocationChanged(Location location) {
		GpsTracker.log( "on real gps LocationChanged!!");
		if (location != null) {
			// While gpsHasFix is true, the network and passive listeners skip appending points, so
			// this source takes priority for the track.
			tracker.gpsHasFix = true;
			tracker.gpsAvailable = true;
			tracker.lastRecord = GpsTracker.toGpsRecord(location.getLatitude(), 
					location.getLongitude(), location.getAltitude(), Long.valueOf(location.getTime()));
			// GpsPoint takes longitude before latitude, the reverse of toGpsRecord. The tracker's
			// nextIndex becomes the point's track id.
			tracker.addPoint(new GpsPoint(location.getLongitude(),
					location.getLatitude(), location.getAltitude(), location.getTime(), tracker.nextIndex));
		}
	}

	@Override
	public void onProviderDisabled(String s) {
		tracker.gpsAvailable = false;
		GpsTracker.log( "gps off");
	}

	@Override
	public void onProviderEnabled(String s) {
		tracker.gpsAvailable = true;
		GpsTracker.log( "gps on");
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
		GpsTracker.log( "gps onStatusChanged!!");
	}
}
