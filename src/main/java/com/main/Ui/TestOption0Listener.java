/*
 * On click, sets pendingMode to 0 and starts clockTask on a new worker thread. Writing the mode
 * before start makes it visible to that thread.
 */
package com.main.Ui;

import android.view.View;

class TestOption0Listener implements View.OnClickListener {
   final UI_TestMain main;

   TestOption0Listener(UI_TestMain paramTestMain) {
      this.main = paramTestMain;
   }

   public void onClick(View paramView) {
      this.main.pendingMode = 0;
      this.main.worker = new Thread(this.main.clockTask);
      this.main.worker.start();
   }
}
