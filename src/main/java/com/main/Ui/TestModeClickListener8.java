/*
 * Sets pendingMode to 8, then runs clockTask on a new worker thread; start() makes the field
 * visible to it.
 */
package com.main.Ui;

import android.view.View;

class TestModeClickListener8 implements View.OnClickListener {	

	final UI_TestMain owner;
	TestModeClickListener8(UI_TestMain ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		owner.pendingMode = 8;
		owner.worker = new Thread(owner.clockTask);
		owner.worker.start();
	}

}
