/*
 * Applies the value picked for the current option. With key bit 0x100000 enabled, it disables all
 * keys, passes the position to setParameter and refreshes the highlight and menu list. It then
 * posts a follow-up event.
 */
package com.main.Ui;

import android.view.View;
import android.widget.AdapterView;

class RemoteModeItemClickListener implements AdapterView.OnItemClickListener {	
	final UI_RemoteCtrlMain owner;
	RemoteModeItemClickListener(UI_RemoteCtrlMain ui) {
		owner = ui;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
		if(owner.modeMain.isKeyEnabled(1048576L)==false) return;
		owner.modeMain.disableKey(268435455L);
		owner.setParameter(position);
		owner.mFuncMenuAdp.selectItem(position);
		owner.mFuncMenuAdp.refresh();
		owner.updateMenuList();
		if(!owner.modeMain.keyDisabled){
			if(UI_ModeMain.sLastMessage.contains("VSE1200Z")){
				if (owner.currentOption == 13) {
					owner.modeMain.postEvent(563);
				}else{
					owner.modeMain.postEvent(533);
				}
			}else{	
				// Off the VSE1200Z path, option 1 posts 537 and then 563, option 13 posts 563, and
				// other options post 533. While keyDisabled is set, only 533 is posted.
				if (owner.currentOption == 1)
					owner.modeMain.postEvent(537);
				if (owner.currentOption == 1 || owner.currentOption == 13 ){
					owner.modeMain.postEvent(563);
				}else{
					owner.modeMain.postEvent(533);
				}
			}
		}else{
			owner.modeMain.postEvent(533);
		}
	}

}
