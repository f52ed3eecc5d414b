package com.main.model;

import android.content.Intent;

import com.main.Ui.DelayedMessageActivity;
import com.main.camera.data.SessionState;

/**
 * The model every screen reaches as modeMain.cameraModel. Each screen has its own status int (3 =
 * leaving, the default); a handler writes processFlags and its worker thread polls the same word.
 * gpsData survives reset. browseData is only partly cleared, keeping the phone's file list, the
 * file types and the two folders.
 */
public class NavigationState {
    /** Status of the main menu, camera album single view, remote shutter, camera album, phone album,
     * phone album single view, geotagging, clock sync and test screen, in that order. */
    public int welcomeState = 3;
    public int state = 3;
    public int remoteState = 3;
    public int status = 3;
    public int step = 3;
    public int uiState = 3;
    public int geoState = 3;
    public int timeSyncState = 3;
    public int exitTarget = 3;
    public long startedAt = 0;
    /** The screen postEvent posts to (setCallback), and the one finishActivity ends (setActivity). */
    public DelayedMessageActivity leftWidget = null;
    public DelayedMessageActivity rightWidget = null;
    public Class targetClass = null;
    public Intent nextIntent = null;
    public long timeoutMs = 268435455;
    /** The request word: a screen's handler sets bits, its worker thread polls and clears them. */
    public long processFlags;
    public long savedId;
    /** The requests of the Wi-Fi watcher (WifiDetectProcess): 1 check the Wi-Fi, 4 connect. */
    public long wifiFlags;
    public WifiState wifi = new WifiState();
    public SessionState stateA = new SessionState();
    public Placeholder2 stateB = new Placeholder2();
    public ConfigData browseData = new ConfigData();
    public ScanSettings dscStatus = new ScanSettings();
    public DeviceInfo gpsData = new DeviceInfo();
    public IndexState stateF = new IndexState();

    /**
     * browseData is cleared in place, so code holding that object sees the change. The others are
     * replaced, so old references keep their old values.
     */
    public void reset() {
        this.stateA = new SessionState();
        this.stateB = new Placeholder2();
        this.browseData.thumbnailPaths = null;
        this.browseData.currentIndex = 0;
        this.browseData.loadDirIndex = 0;
        this.browseData.loadThumbnailIndex = 0;
        this.dscStatus = new ScanSettings();
        this.stateF = new IndexState();
    }
}
