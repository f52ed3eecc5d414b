/*
 * Gathers nineteen named int constants so callers use a name instead of the raw number; the class
 * is final and has no methods or state.
 */
package com.app.res;

public final class StringIds {
    /**
     * The values are not in declaration order, but all are distinct and fill one unbroken range,
     * so a new or changed value must not repeat one already here.
     */
    public static final int titleMain = 2131034121;
    public static final int labelSettings = 2131034113;
    public static final int msgPlaying = 2131034112;
    public static final int labelPlay = 2131034116;
    public static final int labelPause = 2131034115;
    public static final int labelStop = 2131034120;
    public static final int labelRecord = 2131034119;
    public static final int labelVolume = 2131034117;
    public static final int labelBrightness = 2131034118;
    public static final int msgStopped = 2131034122;
    public static final int msgError = 2131034123;
    public static final int msgRetry = 2131034124;
    public static final int msgTimeout = 2131034125;
    public static final int msgConnected = 2131034126;
    public static final int msgConnecting = 2131034114;
    public static final int msgBuffering = 2131034127;
    public static final int msgNoSignal = 2131034128;
    public static final int msgLoading = 2131034129;
    public static final int msgPaused = 2131034130;
}
