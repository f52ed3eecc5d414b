package com.main.model;

/**
 * The camera's settings and status (modeMain.cameraModel.dscStatus): the menu settings in menu
 * order, then flash, battery, remaining shots and zoom. Several defaults are not zero (6, 2, 1 and
 * -1). Build a new instance to restore them, as NavigationState.reset does. nQuality and
 * nRemainNum have no initializer and start at 0.
 */
public class ScanSettings {
    public int nExposureBias = 6;
    public int nTimer = 0;
    public int nFocusMode = 0;
    public int nImageSize = 0;
    public int nQuality;
    public int nWhiteBalance = 0;
    public int nISO = 2;
    public int nMaxISO = 0;
    public int nMetering = 0;
    public int nAFArea = 0;
    public int nAFLamp = 0;
    public int nDateStamp = 0;
    public int nStabilizer = 1;
    public int nSyncSave = 1;
    public int nVideoQuality = 2;
    public int nWindCut = 1;
    public int nContinuousAF = 1;
    public int nFlashMode = 1;
    public int nFlashCharge = 1;
    public int nFlashCoverState = -1;
    public long nRemainNum;
    public long nRemainVideoSec = -1L;
    public long nRemainNumDsc = -1L;
    public int nBattery = -1;
    public int nRecordState = -1;
    public int nOpticalZoomMax = 1;
    public int nOpticalZoomStep = 0;
    public int nDigitalZoomStep = 0;
    public int nZoomType = 0;
    public int nDigitalZoomMax = 1;
}
