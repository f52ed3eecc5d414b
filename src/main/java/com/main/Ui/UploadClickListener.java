/*
 * On tap, if key 33554432 is enabled, disables all keys and posts 4611, the upload request handled
 * by GeoTaggingHandler.
 */
package com.main.Ui;

import android.view.View;

class UploadClickListener implements View.OnClickListener
{
	final UI_GeoTaggingMain mainActivity;
	
	UploadClickListener(UI_GeoTaggingMain mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) 
	{
		if(mainActivity.modeMain.isKeyEnabled(33554432L))
        {
        	mainActivity.modeMain.disableKey(0x0fffffff);
        	mainActivity.modeMain.postEvent(4611);
        }
	}
}
