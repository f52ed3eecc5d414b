/*
 * Applies a finished thumbnail load to one grid cell: it hides the spinner, records success or
 * failure in the adapter's loadFailed, and sets either the bitmap with a badge or an error image
 * chosen as in GridAdapter.getView.
 */
package com.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class GridImageLoadCallbackImpl implements BitmapCallback {
	final GridAdapter adapter;

	private final ThumbnailViewHolder holder;
	GridImageLoadCallbackImpl(GridAdapter adapter,ThumbnailViewHolder holder) {

		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int position, GridAdapter adapter, ImageView view, String url) {

		if(holder != null){
			if( holder.progressBar != null ) {
				holder.progressBar.setVisibility( View.INVISIBLE );
			}

			if( bitmap == null ) {
				// Here adapter is the method's parameter, which shadows the field; display
				// settings are read through this.adapter.
				adapter.loadFailed[position] = true;
				holder.typeIcon.setBackgroundDrawable( null );
				if( this.adapter.multiSelectMode){
					if( this.adapter.displayMode == 2) {
						holder.thumbnail.setImageDrawable(this.adapter.errorDisabledDrawable);
					} else{
						holder.thumbnail.setImageDrawable(this.adapter.errorDrawable);
					}
				} else{
					holder.thumbnail.setImageDrawable(this.adapter.errorDisabledDrawable);
				}
			} else {
				if( adapter != null ) {
					adapter.loadFailed[position] = false;
				}
				view.setImageBitmap(bitmap);
				// Only single-select cells of positive type get a badge: gifDrawable for type 4,
				// movieIconDrawable otherwise.
				if ( this.adapter.multiSelectMode == false && (Integer)this.adapter.mediaTypes.get(position) > 0 ) {
					if((Integer)this.adapter.mediaTypes.get(position) != 4){
						holder.typeIcon.setBackgroundDrawable( this.adapter.movieIconDrawable);
					}
					else{
						holder.typeIcon.setBackgroundDrawable( this.adapter.gifDrawable);
					}
				}
			}
		}
	}
}
