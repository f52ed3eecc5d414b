/*
 * Click handler that posts event 522 while key bit 0x01000000 is enabled; the touch handler posts
 * the same event when a press leaves the bar.
 */
package com.main.Ui;

import android.view.View;

class WideBarClickListener implements View.OnClickListener
{

	WideBarClickListener (UI_RemoteCtrlMain r)							{owner = r;}
	final UI_RemoteCtrlMain owner;

	public void onClick(View v)
	{
   		if(owner.modeMain.isKeyEnabled(0x01000000))
   		{
         	owner.modeMain.postEvent(522);
   		}
	}
}
