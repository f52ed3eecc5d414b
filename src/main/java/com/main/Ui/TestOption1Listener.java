/*
 * Clicking stores pendingMode 1 and then starts clockTask on a fresh Thread, because a Thread
 * object can be started only once.
 */
package com.main.Ui;

import android.view.View;

class TestOption1Listener implements View.OnClickListener {
   final UI_TestMain main;

   TestOption1Listener(UI_TestMain paramTestMain)
   {
     this.main = paramTestMain;
   }

   public void onClick(View paramView)
   {
     this.main.pendingMode = 1;
     this.main.worker = new Thread(this.main.clockTask);
     this.main.worker.start();
   }
}
