/*
 * Builds a row of five hotkey buttons with labels from an inflated layout and adds it to a parent
 * view. Button k has three images in stateDrawables: k*3 normal, k*3+1 highlighted, k*3+2
 * disabled. The per-button touch and click listener classes share this object's fields: focusIndex
 * marks the highlighted button, whose touches are ignored, and pressedIndex holds the button
 * claimed by a touch or click, or -1. Touch listeners swap images and forward to touchListener;
 * click listeners set pressedIndex and forward to clickListener. updateSelection resets
 * pressedIndex and redraws through refreshStates, and recycle2 frees the bitmaps.
 */
package com.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.background.OsdBitmaps;

/**
 * ホットキーとして5つのボタンを表示するクラスです。
 * <p>OnClickListener、OnTouchListenerと組み合わせて使用します。
 */
public class HotkeyMenu {

	/** 各ボタンの状態(通常・選択・無効)ごとの画像です。*/
	BitmapDrawable[] stateDrawables = null;
	
	/** 無効項目のフラグ配列です。*/
	private boolean[] disabledFlags = null;
	/** テキストメニュー画面です。*/
	private View menuView = null;
	/** 外部に通知するOnTouchListenerです。*/
	View.OnTouchListener touchListener =null;
	/** 外部に通知するOnClickListenerです。*/
	View.OnClickListener clickListener = null;
	/** テキストメニュー背景のレイアウトです。*/
	private LinearLayout backgroundLayout = null;
	/** ホットキーの0番目のボタンです。*/
	Button button0 = null;
	/** ホットキーの1番目のボタンです。*/
	Button button1 = null;
	/** ホットキーの2番目のボタンです。*/
	Button button2 = null;
	/** ホットキーの3番目のボタンです。*/
	Button button3 = null;
	/** ホットキーの4番目のボタンです。*/
	Button button4 = null;
	/** テキストメニュー画面タイトルです。*/
	private TextView titleText = null;
	/** ホットキーの0番目のテキストです。*/
	TextView text0 = null;
	/** ホットキーの1番目のテキストです。*/
	TextView text1 = null;
	/** ホットキーの2番目のテキストです。*/
	TextView text2 = null;
	/** ホットキーの3番目のテキストです。*/
	TextView text3 = null;
	/** ホットキーの4番目のテキストです。*/
	TextView text4 = null;
	

	/** 現在フォーカスが当たっている位置を示す番号です。*/
	int focusIndex = -1;
	/** タッチで選択されたボタンのインデックス番号です。
	 *  そうでない場合は-1。*/
	int pressedIndex = -1;
	/** テキストメニュー画面の項目数です。(有効/無効ボタン共通)*/
	private int itemCount = 0;
	/** テキストサイズ*/
    private boolean	fullTextSize		= true;			// 文字サイズは全サイズとする

	/**
	 * テキストメニュー画面の初期化を行います。通常のコンストラクタです。
	 * 
	 * @param  context コンテキストです。
	 * @param  parent テキストメニュー画面を描画するViewGroupです。
	 * @param  resId 画像ファイルのリソースIDです。
	 * @param  menuItems テキストです。
	 * @param  menuTitle タイトル文字列です。
	 * @param  num メニュー項目数です。
	 * @param  focusPosition フォーカス位置を示す番号です。
	 * @param  size テキスト文字サイズです。
	 * @param  invalidItemNum 無効項目の配列を指定します。
	 * @param  fullTextSize 全項目を同じ文字サイズで表示する場合はtrueです。
	 */
	public HotkeyMenu(Context context,ViewGroup parent,int[] resId,String[] menuItems,String menuTitle, int num,int focusPosition,int size,boolean[] invalidItemNum,boolean fullTextSize) {

		// Inflated without a parent and attached to parent only after texts and buttons are set
		// up.
		menuView =  LayoutInflater.from(context).inflate(R.layout.style_hotkey_menu, null);
		itemCount = num;
		focusIndex = focusPosition;

        // When false, setupTexts shrinks labels 1 and 3 to two thirds of the others.
        this.fullTextSize = fullTextSize;
        
		int pixel= size;
		DisplayMetrics metrics = menuView.getResources().getDisplayMetrics();
		// Title size is 1.3 times size over display density, rounded: size 30 at density 2.0 gives
		// 1.3*30/2 + 0.5 = 20.0, so 20, passed to setTextSize in scaled pixels.
		int pxOneDpi = (int) (1.3f * pixel / metrics.density + 0.5f);
		Log.e("","ps:" + pxOneDpi + menuItems[0]);
		// ヘッダ
		titleText = (TextView)menuView.findViewById(R.id.hotkeyMenu_titleText);
		titleText.setText(menuTitle);
		titleText.setTextSize(pxOneDpi);
        titleText.setTextColor(Color.WHITE);
        titleText.setBackgroundColor(Color.TRANSPARENT);
		backgroundLayout = (LinearLayout)menuView.findViewById(R.id.hotkeyMenu_background);
		backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		// 無効項目配列
		disabledFlags = invalidItemNum;
		// 画像
		stateDrawables = new BitmapDrawable[num * 3]; // 項目ごとに3状態の画像
		// resId needs num*3 ids. The setup methods handle five buttons and read stateDrawables up
		// to index 14, while refreshStates indexes five-element arrays up to itemCount, so num
		// must be 5.
		for(int i = 0; i < num * 3; i++){
			stateDrawables[i] = OsdBitmaps.loadRawDrawable(context, resId[i]);
		}
		
		// Both setup methods read disabledFlags and focusIndex set above, and need five entries in
		// disabledFlags and menuItems.
		setupTexts(menuItems,size); // 無効項目を含む
		setupButtons(); // 無効項目を含む
		
		parent.addView(menuView);
	}
	
	/**
	 * テキストメニューでOnTouchイベントが発生した際に、外部処理を行う為の
	 * OnTouchListenerを設定します。
	 * 
	 * @param  listener 外部に通知するOnTouchListenerです。
	 */
	public void setTouchListener(View.OnTouchListener listener) {
		// Every button's touch listener calls this after its own drawing, unless it ignores the
		// touch; null turns forwarding off.
		this.touchListener = listener;
	}
	
	/**
	 * テキストメニュー画面でクリックイベントが発生した際に、外部処理を行う為の
	 * OnClickListenerを設定します。
	 * 
	 * @param  listener 外部に通知するOnClickListenerです。
	 */
	public void setClickListener(View.OnClickListener listener) {
		// Called after a click listener stores its button's index, so the listener can call
		// getPressedIndex to learn which button was clicked.
		this.clickListener = listener;
	}
	
	/**
	 * テキストメニュー画面の選択項目を更新します。
	 * 
	 * @param currentSel 現在カーソル選択位置です。
	 * @param invalidItemNum 無効項目の配列を指定します。
	 */
	public void updateSelection( int currentSel, boolean[] invalidItemNum ){
		// Touch listeners refuse a new down while pressedIndex is not -1, and a click leaves its
		// index set, so this reset lets touches be handled again.
		pressedIndex = -1;
		focusIndex = currentSel;
		disabledFlags = invalidItemNum;
		refreshStates();
	}
	
	/**
	 * テキストメニュー画面の状態表示を更新します。
	 */
	public void refreshStates(){

		// Rebuilt each call from the current fields; after recycle2 those are null and this method
		// must not run.
		TextView[] textViews = {text0,text1,text2,text3,text4};
		Button[] buttons = {button0,button1,button2,button3,button4};
		
		for(int i = 0; i < itemCount; i++){

			// Disabled buttons get image i*3+2 with dark text and cannot be clicked, the focused
			// one i*3+1 with white text, others i*3 with gray text; for i = 2 that is 8, 7 and 6.
			if(disabledFlags[i]){
				textViews[i].setTextColor(0xFF3B4448);
				buttons[i].setBackgroundDrawable(stateDrawables[i*3 + 2]);
				buttons[i].setEnabled(false);
			}
			else{
				if(focusIndex == i){
					textViews[i].setTextColor(0xFFFFFFFF);
					buttons[i].setBackgroundDrawable(stateDrawables[i*3 + 1]);
					// Re-enabled here because an earlier call may have disabled this button.
					buttons[i].setEnabled(true);
				}
				else{
					textViews[i].setTextColor(0xFF999999);
					buttons[i].setBackgroundDrawable(stateDrawables[i*3 + 0]);
					buttons[i].setEnabled(true);
				}
			}
		}
	}

	/**
	 * タッチで選択されたメニューボタンがある場合、その項目位置番号を返します。
	 * 
	 * @return タッチで選択されたボタン位置です。
	 * 選択ボタンがない場合は-1です。
	 */
	public int getPressedIndex() {
		// Stays set after a click until updateSelection resets it.
		return pressedIndex;
	}

	/**
	 * テキストメニュー関係で使用した画像データを解放します。
	 */
	public void recycle2() {
		// ボタン(Drawable)の解放
		button0.setBackgroundDrawable(null);
		// Backgrounds are detached before their bitmaps are recycled so no button draws a recycled
		// bitmap.
		button1.setBackgroundDrawable(null);
		button2.setBackgroundDrawable(null);
		button3.setBackgroundDrawable(null);
		button4.setBackgroundDrawable(null);

		for(int i = 0; i < stateDrawables.length; i++){
			stateDrawables[i].setCallback(null);
			// Recycled bitmaps cannot be drawn again, so the menu must not be refreshed or touched
			// after this.
			stateDrawables[i].getBitmap().recycle();
			stateDrawables[i] = null;
		}

		button0 = null;
		button1 = null;
		button2 = null;
		button3 = null;
		button4 = null;
		
		titleText = null;
		text0 = null;
		text1 = null;
		text2 = null;
		text3 = null;
		text4 = null;
		
	}

	/**
	 * テキストの初期表示テキスト表示を行います。
	 * 
	 * @param  menuItems メニュー項目のテキストです。
	 * @param  size 文字サイズです。
	 */
	private void setupTexts(String[] menuItems,int size){
		
		int pixel= size;
		// 文字サイズの取得
		DisplayMetrics metrics = menuView.getResources().getDisplayMetrics();
		// Labels use 1.0 instead of the title's 1.3: size 30 at density 2.0 gives 15 + 0.5 = 15.5,
		// truncated to 15.
		int pxOneDpi = (int) (1.0f * pixel / metrics.density + 0.5f);
		Log.e("","ps:" + pxOneDpi + menuItems[0]);
		
		text0 = (TextView)menuView.findViewById(R.id.hotkeyMenu_Text0);
		text0.setText(menuItems[0]);
		text0.setTextSize(pxOneDpi);
         // Label colors follow the refreshStates rule: dark when disabled, white for the focused
         // index, gray otherwise.
         if(disabledFlags[0]){
         	text0.setTextColor(0xFF3B4448);
        }
        else{
        	if(focusIndex == 0){
        		text0.setTextColor(0xFFFFFFFF);
        	}
        	else{
        		text0.setTextColor(0xFF999999);
        	}
        }
		
		text1 = (TextView)menuView.findViewById(R.id.hotkeyMenu_Text1);
		text1.setText(menuItems[1]);
		if( fullTextSize ) {
            text1.setTextSize(pxOneDpi);
        } else {
            // Integer math: a base of 15 gives 15 * 2 / 3 = 10.
            text1.setTextSize(pxOneDpi * 2 / 3);
        }
         if(disabledFlags[1]){
         	text1.setTextColor(0xFF3B4448);
        }
        else{
        	if(focusIndex == 1){
        		text1.setTextColor(0xFFFFFFFF);
        	}
        	else{
        		text1.setTextColor(0xFF999999);
        	}
        }
		
         text2 = (TextView)menuView.findViewById(R.id.hotkeyMenu_Text2);
         text2.setText(menuItems[2]);
         text2.setTextSize(pxOneDpi);
         if(disabledFlags[2]){
         	text2.setTextColor(0xFF3B4448);
        }
        else{
        	if(focusIndex == 2){
        		text2.setTextColor(0xFFFFFFFF);
        	}
        	else{
        		text2.setTextColor(0xFF999999);
        	}
        }
         
         text3 = (TextView)menuView.findViewById(R.id.hotkeyMenu_Text3);
         text3.setText(menuItems[3]);
         if( fullTextSize ){
            text3.setTextSize(pxOneDpi);
         } else {
            text3.setTextSize(pxOneDpi * 2 / 3);
         }
         if(disabledFlags[3]){
         	text3.setTextColor(0xFF3B4448);
         }
         else{
        	if(focusIndex == 3){
        		text3.setTextColor(0xFFFFFFFF);
        	}
        	else{
        		text3.setTextColor(0xFF999999);
        	}
         }        

         text4 = (TextView)menuView.findViewById(R.id.hotkeyMenu_Text4);
         text4.setText(menuItems[4]);
         text4.setTextSize(pxOneDpi);
         if(disabledFlags[4]){
         	text4.setTextColor(0xFF3B4448);
         }
         else{
        	if(focusIndex == 4){
        		text4.setTextColor(0xFFFFFFFF);
        	}
        	else{
        		text4.setTextColor(0xFF999999);
        	}
         }
	}
	
	/**
	 * テキストメニューボタンの描画を行います。
	 */
	private void setupButtons(){
		
		// Backgrounds follow the refreshStates rule; setEnabled is called only for disabled
		// buttons.
		button0 = (Button)menuView.findViewById(R.id.hotkeyMenu_Button0);
        if(disabledFlags[0]){
        	button0.setBackgroundDrawable(stateDrawables[2]);
        	button0.setEnabled(false);
        }
        else{
        	if(focusIndex == 0){
        		button0.setBackgroundDrawable(stateDrawables[1]);
        	}
        	else{
        		button0.setBackgroundDrawable(stateDrawables[0]);
        	}
        }
        // Each button gets its own listener pair, which reaches back into this menu's
        // pressedIndex, focusIndex, stateDrawables and label fields.
        button0.setOnTouchListener( new HotkeyButton0TouchListener(this));
        button0.setOnClickListener( new HotkeyButton0ClickListener(this));
         
        button1 = (Button)menuView.findViewById(R.id.hotkeyMenu_Button1);
        if(disabledFlags[1]){
        	// Button 1 uses images 3 to 5; button k in general uses k*3 to k*3+2.
        	button1.setBackgroundDrawable(stateDrawables[5]);
        	button1.setEnabled(false);
        }
        else{
        	if(focusIndex == 1){
        		button1.setBackgroundDrawable(stateDrawables[4]);
        	}
        	else{
        		button1.setBackgroundDrawable(stateDrawables[3]);
        	}
        }
        button1.setOnTouchListener( new HotkeyButton1TouchListener(this));
        button1.setOnClickListener( new HotkeyButton1ClickListener(this));
         
        button2 = (Button)menuView.findViewById(R.id.hotkeyMenu_Button2);
        if(disabledFlags[2]){
        	button2.setBackgroundDrawable(stateDrawables[8]);
        	button2.setEnabled(false);
        }
        else{
        	if(focusIndex == 2){
        		button2.setBackgroundDrawable(stateDrawables[7]);
        	}
        	else{
        		button2.setBackgroundDrawable(stateDrawables[6]);
        	}
        }
        button2.setOnTouchListener( new HotkeyButton2TouchListener(this));
        button2.setOnClickListener( new HotkeyButton2ClickListener(this));

        button3 = (Button)menuView.findViewById(R.id.hotkeyMenu_Button3);
        if(disabledFlags[3]){
        	button3.setBackgroundDrawable(stateDrawables[11]);
        	button3.setEnabled(false);
        }
        else{
        	if(focusIndex == 3){
        		button3.setBackgroundDrawable(stateDrawables[10]);
        	}
        	else{
        		button3.setBackgroundDrawable(stateDrawables[9]);
        	}
        }
        button3.setOnTouchListener( new HotkeyButton3TouchListener(this));
        button3.setOnClickListener( new HotkeyButton3ClickListener(this));
        
        button4 = (Button)menuView.findViewById(R.id.hotkeyMenu_Button4);
        if(disabledFlags[4]){
        	button4.setBackgroundDrawable(stateDrawables[14]);
        	button4.setEnabled(false);
        }
        else{
        	if(focusIndex == 4){
        		button4.setBackgroundDrawable(stateDrawables[13]);
        	}
        	else{
        		button4.setBackgroundDrawable(stateDrawables[12]);
        	}
        }
        button4.setOnTouchListener( new HotkeyButton4TouchListener(this));
        button4.setOnClickListener( new HotkeyButton4ClickListener(this));
        
	}

}
