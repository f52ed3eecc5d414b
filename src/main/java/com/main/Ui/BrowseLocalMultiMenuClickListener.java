/*
 * Dispatches taps on the multi-browse option menu by position, ignoring any position whose static
 * optionChecked entry is true. Position 0 sets deviceType 0 and posts 1038. Position 1 sets
 * isRecording, resets browseIndex to 0 and posts 1036. Every later position sets deviceType 1 and
 * posts 1039.
 */
package com.main.Ui;

import android.view.View;
import android.widget.AdapterView;

class BrowseLocalMultiMenuClickListener
implements AdapterView.OnItemClickListener
{
  final UI_BrowseLocalMultiMain activity;

  BrowseLocalMultiMenuClickListener(UI_BrowseLocalMultiMain activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (!((Boolean)UI_BrowseLocalMultiMain.optionChecked.get(position)).booleanValue())
    {
      if (position == 0)
      {
        this.activity.mainMode.cameraModel.browseData.deviceType = 0;
        this.activity.mainMode.postEvent(1038);
        return;
      }
      if (position == 1)
      {
        this.activity.mainMode.isRecording = true;
        this.activity.mainMode.cameraModel.browseData.browseIndex = 0;
        this.activity.mainMode.postEvent(1036);
        return;
      }
      this.activity.mainMode.cameraModel.browseData.deviceType = 1;
      this.activity.mainMode.postEvent(1039);
    }
  }
}
