/*
 * Supplies the thumbnail cells of a grid view. items holds one path string per position, and
 * checkedStates, mediaTypes, loadFailed and itemViews are indexed by the same position. getView
 * inflates or reuses a cell tagged with a ThumbnailViewHolder, asks BitmapCache for its bitmap and
 * passes a GridImageLoadCallbackImpl that writes the result into the holder and loadFailed.
 * displayMode and multiSelectMode decide which overlay, badge or error image a cell shows.
 * releaseImages blanks cells until resumeLoading; destroy frees the shared drawables and nulls the
 * fields, so no other method may run after it.
 */
package com.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ability.cameraapp.R;
import com.main.background.OsdBitmaps;

import java.util.ArrayList;
import java.util.List;

/**
 * MyAlbum Gridview用のAdapterです。
 *
 */
public class GridAdapter extends BaseAdapter {

	/** Listの取得・View構築を行うLayoutInflaterです。*/
	private LayoutInflater inflater;
	/** GridAdapterの表示ファイルの一覧を示すListです。*/
	private List items;
	/** GridAdapterの各ファイルの選択状態を示すArrayListです。*/
	ArrayList checkedStates;
	/** GridAdapterの各ファイルの種別を示すArrayListです。*/
	ArrayList mediaTypes;
	/**	GridAdapterの表示モードです。*/
	int displayMode = 0;
	/** GridAdapterの表示の際の画像のサイズです。*/
	private int itemSize = 0;
	/** 複数選択モードの場合はtrueです。*/
	boolean multiSelectMode = false;
	/** サムネイルのロード失敗の場合はtrueにします。*/
	boolean loadFailed[];
	/** 選択時に表示する画像です。*/
	private BitmapDrawable checkedDrawable = null;
	/** 画像ロード失敗時の共通グリッド画像データです。*/
	BitmapDrawable errorDrawable = null;
	/** グレー表示の際の画像ロード失敗時の共通グリッド画像データです。*/
	BitmapDrawable errorDisabledDrawable = null;
	/** 動画ファイルの表示画像です。*/
	private BitmapDrawable movieDrawable = null;
	/** 動画アイコン画像です。*/
	BitmapDrawable movieIconDrawable = null;
	/** GIFアイコン画像です。*/
	BitmapDrawable gifDrawable = null;
	/** 画像キャッシュを行うBitmapCacheです。*/
	private BitmapCache imageCache;
	/**サムネイルが破棄された場合はtrue。*/
	private boolean recycled = false;
	/** 生成した各項目のViewです。*/
	private View[] itemViews;
    
	/**
	 * MyAlbum Gridview用のAdapterコンストラクタです。
	 * 
	 * @param  context コンテキストです。
	 * @param  images 表示ファイルの一覧です。
	 * @param  itemSelected 表示ファイルの選択状態です。
	 * @param  mediaTypes 表示ファイルの種別です。
	 * @param  imageSize GridAdapterの表示の際の画像のサイズです。
	 * @param  useButton 複数選択モードかの判定フラグです。
	 */
	public GridAdapter(Context context, ArrayList images, ArrayList itemSelected,ArrayList mediaTypes, int imageSize,  boolean useButton) {

		// Cache the LayoutInflate to avoid asking for a new one each time.
		this.inflater = LayoutInflater.from(context);

		// Local image file
		this.items = images;
		// Init selected item
		this.checkedStates = itemSelected;
		// itemSize is the cell height in pixels and the base for the badge size and margins
		// computed in getView.
		this.itemSize = imageSize;
		this.mediaTypes = mediaTypes;

		// In multi-select mode, positions whose media type is above 0 never request a bitmap from
		// the cache.
		this.multiSelectMode = useButton;

		// create cache for images
		loadFailed = new boolean[itemSelected.size()];
        // Both arrays take their length from itemSelected, not images, so itemSelected needs at
        // least as many entries as images for getView to stay in bounds.
        itemViews = new View[itemSelected.size()];
		imageCache = new BitmapCache();
		for(int i = 0; i < itemSelected.size(); i++){
			itemViews[i] = null;
		}

		// Integer math: an imageSize of 120 gives a thumbnail size of 120*4/3 = 160.
		imageCache.setThumbSize(imageSize * 4 / 3);

		// load drawables (from resource file)
		checkedDrawable = OsdBitmaps.loadRawDrawable(context, R.drawable.cameralink_select_145);
		// Loaded once and shared by every cell; GridImageLoadCallbackImpl reads the error, movie
		// icon and GIF drawables through these package-private fields.
		errorDrawable = OsdBitmaps.loadRawDrawable(context, R.drawable.file_error);
		errorDisabledDrawable = OsdBitmaps.loadRawDrawable(context, R.drawable.file_error_disable);
		movieDrawable = OsdBitmaps.loadRawDrawable(context, R.drawable.movie_file);
		movieIconDrawable = OsdBitmaps.loadRawDrawable(context, R.drawable.movie_icon);
		gifDrawable = OsdBitmaps.loadRawDrawable(context, R.drawable.myalbum_gif);
	}

	/**
	 * Gridの表示モードを設定します。
	 * 
	 *  @param mode 表示モードです。
	 */
	public void setDisplayMode(int mode ){
		this.displayMode = mode;
		// The new mode takes effect only when the grid calls getView again, which refresh
		// triggers.
		refresh();
	}
	/**
	 * GridViewに配置された各項目の状態表示を更新します。
	 */
	public void refresh(){
		// Makes the grid call getView again for its cells, which redraws checked states, badges
		// and errors from the current fields.
		this.notifyDataSetChanged();
	}
	
	/**
	 * サムネイル画像のロード失敗の判定状態を返します。
	 * <p>ロード失敗を示すフラグ配列loadFailedから、pos番目の失敗・成功状態を返す。
	 * 
	 * @param   pos サムネイル画像の番号です。
	 * @return  サムネイル画像のロード失敗状態を返します。
	 */
	public boolean isLoadFailed(int pos){
		// No bounds check: pos must lie below the itemSelected size given to the constructor.
		return loadFailed[pos];
	}
	/**
	 * サムネイル画像のロード失敗状態を設定します。
	 * <p>ロード失敗状態を設定します。
	 * 
	 * @param   pos サムネイル画像の番号です。
	 * @param   flag サムネイル画像のロード失敗状態です。
	 */
	public void setLoadFailed(int pos,boolean flag){
		loadFailed[pos] = flag;
	}
	/**
	 * サムネイル表示を中断するメソッドです。
	 * <p>各項目の画像を解放し、recycledフラグをtrueに設定して表示を更新します。
	 */
	public void releaseImages() {
		// A slot holds a view only once getView has inflated a cell for that position; other slots
		// stay null and are skipped.
		for(int i = 0; i < itemViews.length; i++){
			if(itemViews[i] != null){
				ThumbnailViewHolder holder = (ThumbnailViewHolder) itemViews[i].getTag();

				if(holder.thumbnail.getDrawable() != null){
					// The drawable's callback is cleared first so it keeps no reference to the
					// ImageView.
					holder.thumbnail.getDrawable().setCallback(null);
				}
				holder.thumbnail.setImageBitmap(null);

				holder.typeIcon.setBackgroundDrawable(null);
				holder.playIcon.setBackgroundDrawable(null);

			}
		}

		// While recycled is true, getView blanks thumbnail and overlay instead of requesting
		// bitmaps; the refresh below applies that to visible cells.
		recycled = true;
		refresh();
	}
	
	/**
	 * サムネイル表示の再開を調整するメソッドです。
	 * <p>サムネイル読み込み開始を行う場合は、recycledフラグをfalseに設定し、キャッシュをクリアします
	 */
	public void resumeLoading(){
		// Only clears the flag and the cache; cells request bitmaps again at the next getView
		// pass, for example after refresh.
		recycled = false;
		imageCache.clearCache();
	}

	/**
	 * 画面内での描画の解放を行います。
	 */
	public void destroy() {
		// recycle Drawables
		for(int i = 0; i < itemViews.length; i++){
			if(itemViews[i] != null){
				ThumbnailViewHolder holder = (ThumbnailViewHolder) itemViews[i].getTag();
				// The holder's views are released only if its thumbnail still has a drawable; the
				// itemViews slot is cleared either way.
				if(holder.thumbnail.getDrawable() != null){
					holder.thumbnail.getDrawable().setCallback(null);
					holder.thumbnail.setImageBitmap(null);
					holder.thumbnail = null;
					holder.typeIcon.setBackgroundDrawable(null);

					holder.typeIcon = null;

					holder.playIcon.setBackgroundDrawable(null);
					holder.playIcon = null;
					holder.progressBar = null;
				}
				itemViews[i] = null;

			}
		}
		imageCache.clearCache();

		// From here on getCount, getView and the other methods hit null fields, so destroy must
		// come after the grid stops using this adapter.
		this.inflater = null;
		this.items = null;
		this.checkedStates = null;
		this.loadFailed = null;
		this.itemViews = null;
		this.imageCache = null;



		// Recycled bitmaps cannot be drawn again, so no view may still show these drawables.
		checkedDrawable.setCallback(null);
		checkedDrawable.getBitmap().recycle();
		checkedDrawable = null;
		errorDrawable.setCallback(null);
		errorDrawable.getBitmap().recycle();
		errorDrawable = null;
		movieDrawable.setCallback(null);
		movieDrawable.getBitmap().recycle();
		movieDrawable = null;

	}

	/* (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the path string.
		return position;
	}

	/* (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * GridViewに配置された各項目の表示の更新を行います。
	 * 
	 * @param  position サムネイル画像の番号です。
	 * @param  convertView Viewの再利用のためのconvertViewです。
	 * @param  parent 親．ViewGroupです。
	 * @return GridAdapterの各項目のViewです。
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailViewHolder holder;
		String imageURL = (String) items.get(position);


		// New cell: inflate the layout, find its four views, size them from itemSize and store the
		// holder as the tag for reuse.
		if (convertView == null) {
			holder = new ThumbnailViewHolder();

			convertView = inflater.inflate(R.layout.style_grid, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.grid_img);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.grid_movieIcon);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.grid_progressBar);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.grid_checkbox);
			holder.thumbnail.setScaleType( ImageView.ScaleType.FIT_CENTER);
			holder.thumbnail.getLayoutParams().height = this.itemSize;
			holder.playIcon.getLayoutParams().height = this.itemSize;
			// The badge copies typeIcon's params, then sits bottom left at a quarter of itemSize
			// with a 1/32 margin: 120 gives a 30 by 30 badge 3 pixels in from left and bottom.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( holder.typeIcon.getLayoutParams() );
			params.gravity = Gravity.LEFT| Gravity.BOTTOM;
			params.height = this.itemSize / 4;
			params.width = this.itemSize / 4;
			params.setMargins(this.itemSize / 32, 0, 0, this.itemSize / 32);
			holder.typeIcon.setLayoutParams(params);
			convertView.setTag(holder);
			// A reused view stays in the slot of the position it was first created for, which is
			// where releaseImages and destroy find it.
			itemViews[position] = convertView;
		} else {
			holder = (ThumbnailViewHolder) convertView.getTag();
		}
		
		// After releaseImages only thumbnail and overlay are cleared; badge and progress bar keep
		// their last state and nothing is requested.
		if(recycled){
			Log.e("", "position:" + position);
			holder.thumbnail.setImageBitmap(null);
			holder.playIcon.setBackgroundDrawable(null);
		}
		else{

			/*--- (集約) BitmapCache.requestBitmap -----------------------------*/
			Bitmap bmp = (multiSelectMode && (Integer)mediaTypes.get(position) > 0) ? null : imageCache.requestBitmap(imageURL, position, this, holder.thumbnail,new GridImageLoadCallbackImpl(this, holder));

			/*--- (集約) Bitmap # null -----------------------------------------*/
			if (bmp != null){
				// bmp is null without any request for positive types in multi-select mode;
				// otherwise a non-null result is shown at once.
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.thumbnail.setImageBitmap(bmp);
			}
			else if(multiSelectMode && (Integer)mediaTypes.get(position) > 0){
				// These cells load nothing, so no spinner; movieDrawable becomes their image
				// further down.
				holder.progressBar.setVisibility(View.INVISIBLE);
			}
			else if((bmp == null)&&(loadFailed[position] == false)){
				// No bitmap yet and no recorded failure: the spinner shows until the callback
				// hides it.
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.thumbnail.setImageBitmap(null);
			}
			else {
				// Recorded failure: no spinner, and the error image is chosen further down.
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.thumbnail.setImageBitmap(null);
			}

			/*--- (集約) 右下アイコン ------------------------------------------*/
			if( displayMode > 0) {
				// In display mode 2, multi-select cells of positive type get a translucent black
				// overlay.
				if (multiSelectMode && (Integer)mediaTypes.get(position) > 0  && displayMode == 2){
				    holder.playIcon.setVisibility(View.VISIBLE);
					holder.playIcon.setBackgroundColor(0xBF000000);
				} else if(loadFailed[position] && multiSelectMode == false) {
				    holder.playIcon.setVisibility(View.INVISIBLE);
				} else {
				    holder.playIcon.setVisibility(View.VISIBLE);
					// checkedStates must hold Boolean values; checked cells show checkedDrawable
					// as overlay, unchecked ones none.
					if((Boolean) checkedStates.get(position) == true){
						holder.playIcon.setBackgroundDrawable(checkedDrawable);
					} else{
						holder.playIcon.setBackgroundDrawable(null);
					}
				}
			} else {
				if (multiSelectMode && (Integer)mediaTypes.get(position) > 0){
					holder.typeIcon.setVisibility(View.INVISIBLE);
					holder.typeIcon.setBackgroundDrawable(null);
				}
				holder.playIcon.setVisibility(View.INVISIBLE);
				// The overlay is hidden for every cell in mode 0, then shown translucent for
				// single-select cells of type 4.
				if( multiSelectMode == false && (Integer)mediaTypes.get(position) == 4 ) {
					holder.playIcon.setVisibility(View.VISIBLE);
					holder.playIcon.setBackgroundColor(0xBF000000);
				}
			}

			/*--- (集約) 画像データの読み込みエラーの場合 ---------------------------*/
			if(loadFailed[position]){
				// Single-select uses errorDisabledDrawable; multi-select uses it in display mode 2
				// and errorDrawable otherwise, the same rule the callback applies.
				if( multiSelectMode){
					if(displayMode == 2){
						holder.thumbnail.setImageDrawable(errorDisabledDrawable);
					}
					else{
						holder.thumbnail.setImageDrawable(errorDrawable);
					}
				}
				else{
					holder.thumbnail.setImageDrawable(errorDisabledDrawable);
				}
				holder.typeIcon.setBackgroundDrawable(null);
			}
			else {
				// Type 4 shows no badge here; the callback sets gifDrawable when its load
				// succeeds.
				if((Integer)mediaTypes.get(position) == 4){
					holder.typeIcon.setBackgroundDrawable(null);
					if (bmp != null) {
						holder.playIcon.setVisibility(View.VISIBLE);
						holder.playIcon.setBackgroundColor(0xBF000000);
					}
				}
				else if((Integer)mediaTypes.get(position) > 0){
					if( multiSelectMode){
						// These cells requested no bitmap, so movieDrawable is shown as their
						// thumbnail.
						holder.thumbnail.setImageDrawable(movieDrawable);
					} else if(bmp != null) {
						// The movie badge appears here only if the bitmap came back at once;
						// otherwise the callback adds it.
						holder.typeIcon.setBackgroundDrawable(movieIconDrawable);
					}
				}
				else{
					holder.typeIcon.setBackgroundDrawable(null);
				}
			}
		}

		return convertView;
	}
}
