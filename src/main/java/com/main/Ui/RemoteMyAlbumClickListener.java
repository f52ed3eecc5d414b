/*
 * On a tap with key bit 16 enabled, disables all 28 key bits, stores 16 in deadline and posts
 * event 20.
 */
package com.main.Ui;

import android.view.View;

class RemoteMyAlbumClickListener implements View.OnClickListener 
{
	final UI_RemoteCtrlMain owner;
	
	RemoteMyAlbumClickListener(UI_RemoteCtrlMain ui) 
	{
		owner = ui;
	}

	@Override
	public void onClick(final View v) 
	{
		if(owner.modeMain.isKeyEnabled(16L)==false) return;
		owner.modeMain.disableKey(268435455L);
		owner.modeMain.deadline = 16L;
		owner.modeMain.postEvent(20);
	}
}
