/*
 * Tracks a transfer: completion flag, progress and total counts, an error code, and a raw list of
 * pending items that starts null.
 */
package com.main.camera.data;

import java.util.ArrayList;

public class TransferState {
    public boolean completed = false;
    public int progress = 0;
    public int total = 0;
    public int errorCode = 0;
    public ArrayList pendingItems = null;
}
