/*
 * Drives the pressed look of the album button on the multi-image browse screen and holds off other
 * keys while it is held. A press with key bit 16 enabled disables the other keys and shows the
 * selected drawable with gray7 text. A cancel, or a drag off the button, re-enables keys and
 * restores the unselected look. Lifting only restores the look.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class BrowseDscMyAlbumTouchListener implements View.OnTouchListener
{
	final UI_BrowseDSCMultiMain owner;
	
	BrowseDscMyAlbumTouchListener(UI_BrowseDSCMultiMain ui)
	{
		owner = ui;	
	}

	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(owner.mode.isKeyEnabled(16L)==false) return false;								
			// 268435439 is 0x0FFFFFEF, every low-28 bit except 16. Bit 16 stays out of the
			// disable, so the isKeyEnabled(16L) check on leaving can still pass.
			owner.mode.disableKey(268435439L);
			owner.albumButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_MYALBUM_SELECT));
			owner.albumButton.setTextColor(owner.getResources().getColor(R.color.gray7));
		}
		
		if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_CANCEL)
		{
			if(e.getAction() == MotionEvent.ACTION_CANCEL || e.getX()<0||e.getX()>owner.albumButton.getWidth()||e.getY()<0||e.getY()>owner.albumButton.getHeight())
			{	
				if(owner.mode.isKeyEnabled(16L)==false) return false;	
				owner.mode.enableKey(268435455L);
				owner.albumButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_MYALBUM_UNSELECT));
				owner.albumButton.setTextColor(owner.getResources().getColor(R.color.gray6));
			}
		}
		
		if(e.getAction() == MotionEvent.ACTION_UP)
		{	
			owner.albumButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_MYALBUM_UNSELECT));
			owner.albumButton.setTextColor(owner.getResources().getColor(R.color.gray6));
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
