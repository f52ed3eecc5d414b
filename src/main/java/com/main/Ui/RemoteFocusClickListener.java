/*
 * With key bit 0x40000 enabled, disables all keys and posts event 18 when mShow exists.
 */
package com.main.Ui;

import android.view.View;

class RemoteFocusClickListener implements View.OnClickListener {	
	
	final UI_RemoteCtrlMain owner;
	
	RemoteFocusClickListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}

	@Override
	public void onClick(View v) {
        if (owner.modeMain.isKeyEnabled(262144L) == false) return;
        owner.modeMain.disableKey(268435455L);
        if (owner.mShow != null) {
            owner.modeMain.postEvent(18);
        }else{
        	// Without mShow nothing is posted, so all 28 bits are re-enabled rather than left off.
        	owner.modeMain.enableKey(268435455L);
        }
	}
}
