/*
 * On a tap with key bit 0x400000 enabled, disables all 28 key bits and posts an event chosen by
 * keyDisabled.
 */
package com.main.Ui;

import android.view.View;

class RemoteCameraButtonClickListener implements View.OnClickListener {	

	final UI_RemoteCtrlMain owner;
	
	RemoteCameraButtonClickListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}

	@Override
	public void onClick(View v) {
		if(owner.modeMain.isKeyEnabled(4194304L)==false) return;
		owner.modeMain.disableKey(268435455L);
		if(owner.modeMain.keyDisabled){
			// While keyDisabled is set, useAlternateBackKey picks 530 over 528; otherwise 542 is
			// posted.
			if(owner.useAlternateBackKey)
				owner.modeMain.postEvent(530);
			else
				owner.modeMain.postEvent(528);
		}
		else owner.modeMain.postEvent(542);
	}
}
