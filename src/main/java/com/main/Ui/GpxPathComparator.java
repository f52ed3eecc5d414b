/*
 * Orders GPX paths by String.compareTo, so 10.gpx comes before 2.gpx; a non-String argument fails
 * the cast.
 */
package com.main.Ui;

import java.util.Comparator;

class GpxPathComparator implements Comparator {

	final GeoTaggingWorker worker;

	GpxPathComparator(GeoTaggingWorker worker) {
		this.worker = worker;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return comparePaths((String) o1, (String) o2);
	}

	public int comparePaths(String s1, String s2) {
		return s1.compareTo(s2);
	}

}
