/*
 * Orders strings with String.compareTo, which is case-sensitive and compares by UTF-16 code unit.
 * So "B.jpg" sorts before "a.jpg", and "IMG_10" before "IMG_9".
 */
package com.main.Ui;

import java.util.Comparator;

class StringNameComparator implements Comparator {
	final UI_BrowseLocalMultiMain activity;

	StringNameComparator(UI_BrowseLocalMultiMain activity) {
		this.activity = activity;
	}

	/**
	 * The raw Comparator casts both arguments, so a non-String argument throws ClassCastException.
	 */
	public int compare(Object first, Object second) {
		return compareStrings((String) first, (String) second);
	}

	public int compareStrings(String left, String right) {
		return left.compareTo(right);
	}
}
