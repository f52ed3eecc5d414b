/*
 * Shows GpsEntry items as rows that are either a date header or a summary with a count and a
 * start-to-end time range. getView inflates one row layout and sizes its text and heights from the
 * width given to the constructor. It caches the child views in a MenuRowHolder kept as the view
 * tag, so recycled rows skip the lookups. refresh redraws after the caller changes the list.
 */
package com.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ability.cameraapp.R;

import java.util.ArrayList;
import java.util.List;

public class GpsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, so changes to it show up after refresh.
	 */
	private List items;
	private int itemWidth = 0;

	public GpsListAdapter(Context _context, ArrayList _items, int _width) {
		inflater = LayoutInflater.from(_context);
		items = _items;
		itemWidth = _width;
	}

	public void refresh() {
		Log.e("GpsViewAdapter", "update");
		notifyDataSetChanged();
	}

	public void setSelection(int _index){
		
	}
	
	public void clearSelection(){
		
	}
	

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the entry; getView reads items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuRowHolder holder;

		if (convertView == null) {
			holder = new MenuRowHolder(this);
			convertView = inflater.inflate(R.layout.style_gps_list, null);
			holder.firstLayout = (LinearLayout) convertView
					.findViewById(R.id.gps_list_style_dateLayout);
			holder.secondLayout = (LinearLayout) convertView
					.findViewById(R.id.gps_list_style_timeLayout);
			holder.thirdLayout = (LinearLayout) convertView
					.findViewById(R.id.gps_list_style_gpsIcon);
			holder.firstLabel = (TextView) convertView
					.findViewById(R.id.gps_list_style_dateText);
			holder.secondLabel = (TextView) convertView
					.findViewById(R.id.gps_list_style_countText);
			holder.thirdLabel = (TextView) convertView
					.findViewById(R.id.gps_list_style_timeText);
			// Text size scales with itemWidth. itemWidth / 35 is integer division, then the result
			// is divided by density and rounded: width 700 at density 2 gives 20 / 2 + 0.5 = 10.
			// Sizing runs only on inflation, and recycled rows keep their sizes.
			float scale = convertView.getResources().getDisplayMetrics().density;
			int dpValue = (int) (itemWidth / 35 / scale+ 0.5f);
			holder.firstLabel.setTextSize(dpValue);
			holder.secondLabel.setTextSize(dpValue);
			holder.thirdLabel.setTextSize(dpValue);

			holder.firstLayout.getLayoutParams().height = itemWidth /14;
			holder.secondLayout.getLayoutParams().height = itemWidth /14;
			convertView.setTag(holder);
		} else {
			holder = (MenuRowHolder) convertView.getTag();
		}
		GpsEntry tmpEntry = (GpsEntry) items.get(position);
		// A non-null date marks a header row. INVISIBLE rather than GONE keeps the hidden layout's
		// space.
		if (tmpEntry.date != null) {
			holder.firstLayout.setVisibility(View.VISIBLE);
			holder.secondLayout.setVisibility(View.INVISIBLE);
			holder.firstLabel.setText(tmpEntry.date);
		} else {
			holder.firstLayout.setVisibility(View.INVISIBLE);
			holder.secondLayout.setVisibility(View.VISIBLE);
			holder.secondLabel.setText(tmpEntry.count + "");
			holder.thirdLabel.setText(tmpEntry.startTime + " - " + tmpEntry.endTime);
		}
		return convertView;
	}

}
