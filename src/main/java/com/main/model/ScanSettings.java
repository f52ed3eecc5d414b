package com.main.model;

/**
 * Several defaults are not zero (6, 2, 1 and -1). Build a new instance to restore them, as
 * NavigationState.reset does. queueDepth and elapsedMs have no initializer and start at 0.
 */
public class ScanSettings {
    public int retryLimit = 6;
    public int startState = 0;
    public int pollCount = 0;
    public int errorCode = 0;
    public int queueDepth;
    public int lastResult = 0;
    public int pageSize = 2;
    public int batchSize = 0;
    public int holdCount = 0;
    public int index = 0;
    public int offset = 0;
    public int limit = 0;
    public int stepSize = 1;
    public int repeatCount = 1;
    public int priority = 2;
    public int enabled = 1;
    public int active = 1;
    public int readyFlag = 1;
    public int sentFlag = 1;
    public int slotIndex = -1;
    public long elapsedMs;
    public long startTime = -1L;
    public long endTime = -1L;
    public int widthPx = -1;
    public int heightPx = -1;
    public int zoomLevel = 1;
    public int ackCount = 0;
    public int bufferSize = 0;
    public int countTotal = 0;
    public int direction = 1;
}
