/*
 * On tap, if key 67108864 is enabled, disables all keys and posts 4614 or 4615 depending on
 * isFirstLaunch, to hide or show the GPS list.
 */
package com.main.Ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener 
{
	final UI_GeoTaggingMain mainActivity;
	
	ToggleClickListener(UI_GeoTaggingMain mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) 
	{
		if (mainActivity.modeMain.isKeyEnabled(67108864L)) 
		{
			mainActivity.modeMain.disableKey(0x0fffffff);
			if (mainActivity.isFirstLaunch) 
			{
				mainActivity.modeMain.postEvent(4614);
			}
			else
			{
				mainActivity.modeMain.postEvent(4615);
			}
		}
	}
}
