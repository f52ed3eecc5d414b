/*
 * Controls the record button's pressed look and key gating. A press passes only while key
 * 134217728 is enabled, and other keys are disabled for its duration. The image shows Stop or Rec
 * depending on whether gpsData.connected is set.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class RecordTouchListener implements View.OnTouchListener
{
	final UI_GeoTaggingMain mainActivity;

	RecordTouchListener(UI_GeoTaggingMain mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(!mainActivity.modeMain.isKeyEnabled(134217728L))
            {
            	return false;
            }
			// 134217727 is 0x0fffffff minus 134217728, so the tested key is left out of the
			// disable call.
			mainActivity.modeMain.disableKey(134217727L);
			if (mainActivity.modeMain.cameraModel.gpsData.connected)
			{
				mainActivity.mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_STOP_PRESS));
			}				
			else
			{
				mainActivity.mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_REC_PRESS));
			}
			
		}

		if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// finger moved off the button
			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0 || event.getX() > mainActivity.mRecordButton.getWidth()
					|| event.getY() < 0 || event.getY() > mainActivity.mRecordButton.getHeight()) 
			{
				// Sliding off the button or a cancel re-enables every key and puts back the normal
				// image for the current state.
				if(!mainActivity.modeMain.isKeyEnabled(134217728L))
				{
					return false;
				}
					mainActivity.modeMain.enableKey(0x0fffffff);
					if (mainActivity.modeMain.cameraModel.gpsData.connected)
					{
						mainActivity.mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_STOP_NORMAL));
					}                		
					else
					{
						mainActivity.mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_REC_NORMAL));
					}                	
			}
		}
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if (mainActivity.modeMain.cameraModel.gpsData.connected)
			{
				mainActivity.mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_STOP_NORMAL));
			}
                	
			else
			{
				mainActivity.mRecordButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.GEOTAGGING_BUTTON_REC_NORMAL));
			}
		}
      // The event is never consumed, so the button's click handling still runs after the image
      // changes.
      return false;
	}
}
