/*
 * Gives the flash button a pressed image and a released image, based on the owner's
 * mControlFlashButton and the camera's current nFlashMode. On ACTION_DOWN it locks the other keys
 * and shows the _SELECT image for the mode. Dragging outside the button, or a cancel, unlocks all
 * keys and restores the _UNSELECT image. ACTION_UP restores the _UNSELECT image and leaves the
 * keys alone. Every path returns false, so the view's own touch handling, and with it any click
 * listener, still runs.
 */
package com.main.Ui;

import android.view.MotionEvent;
import android.view.View;

import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;

class FlashTouchListener implements View.OnTouchListener
{
    FlashTouchListener (UI_RemoteCtrlMain r){owner = r;}
    final UI_RemoteCtrlMain owner;

    // The button background follows the index of the current flash mode
    public boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
            // If the key bit is already off, the press changes neither the keys nor the image.
            if(!owner.modeMain.isKeyEnabled(0x02000000))
                return false;
            // 0x0DFFFFFF is 0x0FFFFFFF minus 0x02000000, so every key but bit 0x02000000 is
            // disabled. That bit stays on, so the move, cancel and click checks on it still pass.
            owner.modeMain.disableKey(0x0DFFFFFF);
            // Mode indices 0 to 4 each have an image; any other value leaves the background as it
            // was.
            switch(owner.modeMain.cameraModel.dscStatus.nFlashMode)
            {
            case 0: 
                owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_AUTO_SELECT)); 
                break;
            case 2: 
                owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_ON_SELECT)); 
                break;
            case 3: 
                owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_SL_SELECT)); 
                break;
            case 4:
                owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_SELECT)); 
                break;
            case 1:
                owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_EYE_SELECT)); 
                break;
            default:
                break;
            }
        }
        if(event.getAction()==MotionEvent.ACTION_MOVE || event.getAction()==MotionEvent.ACTION_CANCEL)
        {
            // Coordinates are relative to the view, so a value outside 0..width or 0..height means
            // the finger has left the button. For example, x = -3 or y = height + 1 counts as
            // leaving.
            if(event.getAction()==MotionEvent.ACTION_CANCEL || event.getX()<0 || event.getX()>owner.mControlFlashButton.getWidth()||event.getY()<0 || event.getY()>owner.mControlFlashButton.getHeight())
            {
                // If bit 0x02000000 is off, nothing is undone and false is returned.
                if(!owner.modeMain.isKeyEnabled(0x02000000))
                    return false;
                // Leaving the button or a cancelled gesture re-enables every key and shows the unselected image again,
                // undoing the press.
                owner.modeMain.enableKey(0x0FFFFFFF);
                switch(owner.modeMain.cameraModel.dscStatus.nFlashMode)
                {
                case 0: 
                    owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_AUTO_UNSELECT)); 
                    break;
                case 2: 
                    owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_ON_UNSELECT)); 
                    break;
                case 3: 
                    owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_SL_UNSELECT)); 
                    break;
                case 4:
                    owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT)); 
                    break;
                case 1:
                    owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_EYE_UNSELECT)); 
                    break;
                default:
                    break;
                }
            }
        }
        // Release only restores the image; the keys stay as ACTION_DOWN left them.
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
    		switch(owner.modeMain.cameraModel.dscStatus.nFlashMode)
        	{
          	case 0: 
          		  owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_AUTO_UNSELECT)); 
          		  break;              	
          	case 2: 
          		  owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_ON_UNSELECT)); 
          		  break;
          	case 3: 
          		  owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_SL_UNSELECT)); 
          		  break;
          	case 4: 
          		  owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT)); 
          		  break;
          	case 1: 
          		  owner.mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_EYE_UNSELECT)); 
          		  break;
          	default:
          		break;
        	}
        }
        return false;
    }
}
