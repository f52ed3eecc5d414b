/*
 * Groups the three layouts and three labels of one menu row with the GpsListAdapter that owns it;
 * only the adapter is set on construction.
 */
package com.main.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * メニュー行のViewHolderクラスです。
 * 
 */
class MenuRowHolder {
	public LinearLayout firstLayout;
	public LinearLayout secondLayout;
	public LinearLayout thirdLayout;
	public TextView firstLabel;
	public TextView secondLabel;
	public TextView thirdLabel;
	/** このViewHolderを保持するアダプタです。 */
	final GpsListAdapter adapter;

	MenuRowHolder(GpsListAdapter adapter) {
		this.adapter = adapter;
	}
}
