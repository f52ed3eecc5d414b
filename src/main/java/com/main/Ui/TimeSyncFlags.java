/*
 * Long bit masks with values 1, 2, 8 and 4096, which are combined and tested in the shared
 * processFlags word.
 */
package com.main.Ui;

public class TimeSyncFlags
{
    public static final long SYNC_REQUEST_BIT = 1L;
    public static final long CONNECT_BIT = 2L;
    public static final long DISCONNECT_BIT = 8L;
    public static final long TIMER_BIT = 4096L;
}
