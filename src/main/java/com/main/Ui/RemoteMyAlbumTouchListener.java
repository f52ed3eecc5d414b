/*
 * Shows the album button, held in mCameraBrowsePictureModeButton, as selected with gray7 text
 * while pressed. It shows it as unselected with gray6 text on release, on cancel or when dragged
 * off. A press needs key bit 16 and disables every other key; leaving re-enables all 28 bits.
 * Returning false lets RemoteMyAlbumClickListener still handle the click.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class RemoteMyAlbumTouchListener implements View.OnTouchListener
{
	final UI_RemoteCtrlMain owner;
	
	RemoteMyAlbumTouchListener(UI_RemoteCtrlMain ui)
	{
		owner = ui;	
	}

	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(owner.modeMain.isKeyEnabled(16L)==false) return false;								
			// 268435439 is 0x0FFFFFEF, leaving bit 16 enabled so the check when the finger leaves
			// can still pass.
			owner.modeMain.disableKey(268435439L);
			owner.mCameraBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_SELECT));
			owner.mCameraBrowsePictureModeButton.setTextColor(owner.getResources().getColor(R.color.gray7));
		}
		
		if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_CANCEL)
		{
			if(e.getAction() == MotionEvent.ACTION_CANCEL || e.getX()<0||e.getX()>owner.mCameraBrowsePictureModeButton.getWidth()||e.getY()<0||e.getY()>owner.mCameraBrowsePictureModeButton.getHeight())
			{	
				if(owner.modeMain.isKeyEnabled(16L)==false) return false;	
				owner.modeMain.enableKey(268435455L);
				owner.mCameraBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_UNSELECT));
				owner.mCameraBrowsePictureModeButton.setTextColor(owner.getResources().getColor(R.color.gray6));
			}
		}
		
		if(e.getAction() == MotionEvent.ACTION_UP)
		{	
			owner.mCameraBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_UNSELECT));
			owner.mCameraBrowsePictureModeButton.setTextColor(owner.getResources().getColor(R.color.gray6));
		}
		return false;
	}
}
