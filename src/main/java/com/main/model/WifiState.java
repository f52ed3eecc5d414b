package com.main.model;

/**
 * The link to the camera: status 4 = connected (0 = none, 5 = lost), mode 0 = remote control,
 * 1 = GPS upload, 2 = the camera sends pictures. NavigationState.reset leaves it alone.
 */
public class WifiState {
    public int status = 0;
    public int mode = 0;
    public boolean fileListChanged = false;
}
