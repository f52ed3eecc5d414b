/*
 * Single-bit masks that BrowseLocalMultiHandler ORs into cameraModel.processFlags.
 */
package com.main.Ui;

public class ActionFlags {
	public static final long FLAG_BIT0 = 0x0000000000000001L;
	public static final long FLAG_BIT1 = 0x0000000000000002L;
	public static final long FLAG_BIT12 = 0x0000000000001000L;
}
