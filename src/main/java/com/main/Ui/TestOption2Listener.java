/*
 * Click handler that selects pendingMode 2. The field is set before start, so the thread running
 * clockTask sees the new value.
 */
package com.main.Ui;

import android.view.View;

class TestOption2Listener implements View.OnClickListener {
    final UI_TestMain main;

    TestOption2Listener(UI_TestMain paramTestMain) {
        this.main = paramTestMain;
    }

    public void onClick(View paramView) {
        this.main.pendingMode = 2;
        this.main.worker = new Thread(this.main.clockTask);
        this.main.worker.start();
    }
}
