/*
 * Distinct power-of-two bit flags that queue pending browse work in one long.
 */
package com.main.Ui;

public class BrowseFlags {
	public static final long FLAG_FETCH_FILE = 1L;
	public static final long FLAG_RELEASE_PROGRESS = 2L;
	public static final long FLAG_NEXT_PAGE = 4L;
}
