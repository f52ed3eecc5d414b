/*
 * Marks button 1 as pressed in the shared HotkeyMenu, then passes the click to the menu's
 * clickListener if set.
 */
package com.main.adapter;

import android.view.View;

class HotkeyButton1ClickListener implements View.OnClickListener {
	final HotkeyMenu menu;

	HotkeyButton1ClickListener( HotkeyMenu hotkeyMenu ) {
		this.menu = hotkeyMenu;
	}
	
	@Override
	public void onClick(View v) {

        menu.pressedIndex = 1;
        if( menu.clickListener != null ) {
            menu.clickListener.onClick(v);
        }
	}
}
