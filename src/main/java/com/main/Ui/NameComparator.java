/*
 * Orders names by String.compareTo, so IMG10 comes before IMG2; a non-String argument fails the
 * cast.
 */
package com.main.Ui;

import java.util.Comparator;

class NameComparator implements Comparator {

	final UI_GeoTaggingMain activity;

	NameComparator(UI_GeoTaggingMain activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareNames((String) o1, (String) o2);
	}

	public int compareNames(String s1, String s2) {
		return s1.compareTo(s2);
	}

}
