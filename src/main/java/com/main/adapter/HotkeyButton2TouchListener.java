/*
 * Draws hotkey button 2 as pressed (stateDrawables[7], white text) from touch down until it
 * leaves, cancels or lifts, then forwards each event to the menu's touchListener; returning false
 * lets the button still click.
 */
package com.main.adapter;

import android.view.MotionEvent;
import android.view.View;

class HotkeyButton2TouchListener implements View.OnTouchListener {
	final HotkeyMenu menu;


	HotkeyButton2TouchListener( HotkeyMenu hotkeyMenu ) {
		this.menu = hotkeyMenu;
	}

	@Override
	public boolean onTouch(View v,  MotionEvent event) {

		// A focused button's touches are neither redrawn nor forwarded.
		if( menu.focusIndex != 2 ) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// A down is dropped unforwarded while any index is held, including one a click
				// left set.
				if(menu.pressedIndex != -1){
					return false;
				} else {
					menu.pressedIndex = 2;
				}
				menu.button2.setBackgroundDrawable(menu.stateDrawables[7]);
				menu.text2.setTextColor(0xFFFFFFFF);
			}
			// ボタン領域外に出た際の処理
			if((event.getAction() == MotionEvent.ACTION_MOVE)&&
					(event.getX() < 0 || event.getX() > menu.button2.getWidth() ||
					event.getY() < 0 || event.getY() > menu.button2.getHeight() ) || event.getAction() == MotionEvent.ACTION_CANCEL){
				// PressedIndexがこのボタンによるものの場合のみ解除する
				if(menu.pressedIndex == 2){
					menu.pressedIndex = -1;
				}
				menu.button2.setBackgroundDrawable(menu.stateDrawables[6]);
				menu.text2.setTextColor(0xFF999999);
			}

			if(event.getAction() == MotionEvent.ACTION_UP){
				menu.button2.setBackgroundDrawable(menu.stateDrawables[6]);
				menu.text2.setTextColor(0xFF999999);
			}

			if( menu.touchListener != null ) {
				menu.touchListener.onTouch(v, event);
			}
		}
		return false;
	}
}
