/*
 * On a tap with key bit 8 enabled, disables all 28 key bits, stores 8 in deadline and posts event
 * 22.
 */
package com.main.Ui;

import android.view.View;

class RemoteGeotaggingClickListener implements View.OnClickListener
{
	

	final UI_RemoteCtrlMain owner;
	
	RemoteGeotaggingClickListener(UI_RemoteCtrlMain ui) 
	{
		owner = ui;
	}

	@Override
	public void onClick(final View v) 
	{
		if(owner.modeMain.isKeyEnabled(8L)==false) return;
		owner.modeMain.disableKey(268435455L);
		owner.modeMain.deadline = 8L;
		owner.modeMain.postEvent(22);
	}
}
