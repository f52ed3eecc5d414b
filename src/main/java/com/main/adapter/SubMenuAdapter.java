/*
 * Lists sub-menu choice strings, with a marker drawable showing which one is selected.
 * selectedFlags holds one entry per item, set to 1 for the selected one. selectItem rebuilds the
 * flags so at most one is set, and getView applies them along with a text size and row height
 * taken from itemSize. refresh redraws after a selection change, and recycleDrawables frees the
 * two shared marker bitmaps.
 */
package com.main.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.background.OsdBitmaps;

import java.util.ArrayList;
import java.util.List;

public class SubMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private int itemSize = 0;
	/**
	 * Sized to the item count at construction or at the last selectItem call. getView indexes it
	 * by position, so it has to cover every item.
	 */
	private int[] selectedFlags;
	private BitmapDrawable selectedDrawable = null;
	private BitmapDrawable unselectedDrawable = null;

	public SubMenuAdapter(Context _context, ArrayList _items, int _size) {
		inflater = LayoutInflater.from(_context);
		items = _items;
		itemSize = _size;
		selectedFlags = new int[_items.size()];
		for (int i = 0; i < _items.size(); i++) {
			selectedFlags[i] = 0;
		}
		selectedDrawable = OsdBitmaps.loadRawDrawable(_context,
				R.drawable.remote_shutter_setting_select);
		unselectedDrawable = OsdBitmaps.loadRawDrawable(_context,
				R.drawable.remote_shutter_setting_unselect);
	}

	/**
	 * Both drawables are shared by all rows; after this call getView sets null backgrounds.
	 */
	public void recycleDrawables() {
		selectedDrawable.setCallback(null);
		selectedDrawable.getBitmap().recycle();
		selectedDrawable = null;
		unselectedDrawable.setCallback(null);
		unselectedDrawable.getBitmap().recycle();
		unselectedDrawable = null;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Clears every flag and then sets one; an index outside the list throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void selectItem(int _index) {
		selectedFlags = new int[items.size()];
		for (int i = 0; i < items.size(); i++) {
			selectedFlags[i] = 0;
		}
		selectedFlags[_index] = 1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubMenuViewHolder holder;

		if (convertView == null) {
			holder = new SubMenuViewHolder(this);
			convertView = inflater.inflate(R.layout.style_sub_menu, null);
			holder.choiceText = (TextView) convertView
					.findViewById(R.id.sub_menu_choiceText);
			holder.selectPoint = (LinearLayout) convertView
					.findViewById(R.id.sub_menu_selectPoint);
			convertView.setTag(holder);
		} else {
			holder = (SubMenuViewHolder) convertView.getTag();
		}

		float scale = convertView.getResources().getDisplayMetrics().density;
		// itemSize / 3 is integer division done before dividing by density: itemSize 90 at density
		// 1.5 gives 30 / 1.5 + 0.5 = 20.5, truncated to 20.
		int dpValue = (int) (itemSize / 3 / scale + 0.5f);
		holder.choiceText.setTextSize(dpValue);
		holder.choiceText.getLayoutParams().height = itemSize;
		holder.choiceText.setText((CharSequence) items.get(position));
		if (selectedFlags[position] == 1) {
			holder.selectPoint.setBackgroundDrawable(selectedDrawable);
		} else {
			holder.selectPoint.setBackgroundDrawable(unselectedDrawable);
		}

		return convertView;
	}

}
