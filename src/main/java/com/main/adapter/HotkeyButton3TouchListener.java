/*
 * Draws hotkey button 3 as pressed (stateDrawables[10], white text) from touch down until it
 * leaves, cancels or lifts, then forwards each event to the menu's touchListener; returning false
 * lets the button still click.
 */
package com.main.adapter;

import android.view.MotionEvent;
import android.view.View;

class HotkeyButton3TouchListener implements View.OnTouchListener {
	final HotkeyMenu menu;


	HotkeyButton3TouchListener( HotkeyMenu hotkeyMenu ) {
		this.menu = hotkeyMenu;
	}

	@Override
	public boolean onTouch(View v,  MotionEvent event) {

		// A focused button's touches are neither redrawn nor forwarded.
		if( menu.focusIndex != 3 ) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// A down is dropped unforwarded while any index is held, including one a click
				// left set.
				if(menu.pressedIndex != -1){
					return false;
				} else {
					menu.pressedIndex = 3;
				}
				menu.button3.setBackgroundDrawable(menu.stateDrawables[10]);
				menu.text3.setTextColor(0xFFFFFFFF);
			}
			// ボタン領域外に出た際の処理
			if((event.getAction() == MotionEvent.ACTION_MOVE)&&
					(event.getX() < 0 || event.getX() > menu.button3.getWidth() ||
					event.getY() < 0 || event.getY() > menu.button3.getHeight() ) || event.getAction() == MotionEvent.ACTION_CANCEL){
				// PressedIndexがこのボタンによるものの場合のみ解除する
				if(menu.pressedIndex == 3){
					menu.pressedIndex = -1;
				}
				menu.button3.setBackgroundDrawable(menu.stateDrawables[9]);
				menu.text3.setTextColor(0xFF999999);
			}

			if(event.getAction() == MotionEvent.ACTION_UP){
				menu.button3.setBackgroundDrawable(menu.stateDrawables[9]);
				menu.text3.setTextColor(0xFF999999);
			}

			if( menu.touchListener != null ) {
				menu.touchListener.onTouch(v, event);
			}
		}
		return false;
	}
}
