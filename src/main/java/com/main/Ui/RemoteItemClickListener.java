/*
 * Opens the submenu for a tapped row. It records and highlights the position, disables the list,
 * and enables key bits 0x100000 and 0x20000 (1179648) before showing the submenu.
 */
package com.main.Ui;

import android.view.View;
import android.widget.AdapterView;

class RemoteItemClickListener implements AdapterView.OnItemClickListener {	

	final UI_RemoteCtrlMain owner;
	
	RemoteItemClickListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
			owner.currentOption = position;
			owner.mMenuItemAdp.select(position);
			owner.mMenuItemAdp.refresh();
			owner.mMenuList.setEnabled(false);
			owner.modeMain.enableKey(1179648L);
			owner.showSubmenu(position);
			
	}
}
