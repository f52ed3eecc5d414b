package com.main.model;

import android.content.Intent;

import com.main.Ui.DelayedMessageActivity;

/**
 * stateE survives reset. stateC is only partly cleared, keeping items, values, title and subtitle.
 */
public class NavigationState {
    public int slot1 = 3;
    public int slot2 = 3;
    public int slot3 = 3;
    public int slot4 = 3;
    public int slot5 = 3;
    public int slot6 = 3;
    public int slot7 = 3;
    public int slot8 = 3;
    public int slot9 = 3;
    public long startedAt = 0;
    public DelayedMessageActivity leftWidget = null;
    public DelayedMessageActivity rightWidget = null;
    public Class targetClass = null;
    public Intent intent = null;
    public long timeoutMs = 268435455;
    public int flags;
    public long savedId;
    public SessionState stateA = new SessionState();
    public Placeholder2 stateB = new Placeholder2();
    public ConfigData stateC = new ConfigData();
    public ScanSettings stateD = new ScanSettings();
    public DeviceInfo stateE = new DeviceInfo();
    public IndexState stateF = new IndexState();

    /**
     * stateC is cleared in place, so code holding that object sees the change. The others are
     * replaced, so old references keep their old values.
     */
    public void reset() {
        this.stateA = new SessionState();
        this.stateB = new Placeholder2();
        this.stateC.names = null;
        this.stateC.selectedIndex = 0;
        this.stateC.pageIndex = 0;
        this.stateC.totalCount = 0;
        this.stateD = new ScanSettings();
        this.stateF = new IndexState();
    }
}
