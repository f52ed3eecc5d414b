/*
 * Applies the flash option pressed on mFlashBar. With key bit 0x80000 enabled, it copies the
 * pressed index into nFlashMode and logs it. It then disables all keys, resets currentOption to 0,
 * sets menuState to 3 and posts event 533.
 */
package com.main.Ui;

import android.view.View;

class RemoteFlashClickListener implements View.OnClickListener {	
	
	final UI_RemoteCtrlMain owner;
	
	RemoteFlashClickListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}

	@Override
	public void onClick(View v) {
		
        if (owner.modeMain.isKeyEnabled(524288L) == false) return;
        int i = owner.mFlashBar.getPressedIndex();
		owner.modeMain.cameraModel.dscStatus.nFlashMode = i;
		UI_ModeMain.log("UI_RemoteCtrlMain", "setOnClickListener nFlashType:"+owner.modeMain.cameraModel.dscStatus.nFlashMode, 3);
		owner.modeMain.disableKey(268435455L);
		owner.currentOption = 0;
		owner.menuState = 3;
		owner.modeMain.postEvent(533);
	}
}
