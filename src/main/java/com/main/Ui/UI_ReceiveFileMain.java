/*
 * Shows the receive-file screen and drives a transfer through the shared UI_ModeMain. requestFile
 * asks the camera client for object info and a thumbnail, waiting on each step with waitAction. It
 * keeps every derived folder and file path inside the current save folder. Lifecycle events are
 * posted as message ids to a ReceiveFileHandler on this activity. onDestroy releases the
 * background bitmaps and view references, so messages sent afterwards are dropped.
 */
package com.main.Ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;
import com.main.camera.data.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class UI_ReceiveFileMain extends DelayedMessageActivity {
	private static final String TAG="UI_ReceiveFileMain";
	PowerManager.WakeLock wakeLock;
	UI_ModeMain modeMain;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private FrameLayout titleLayout = null;
	private FrameLayout functionLayout = null;
	private TextView titleText = null;
	TextView countText = null;
	ImageView thumbnailView = null;
	Button cancelButton = null;
	private Dialog dialog = null;
	WifiManager wifiManager = null;
	Bitmap thumbnail=null;
	/**
	 * One options object is reused for every load, so loadThumbnail resets its fields before each
	 * decode.
	 */
	private BitmapFactory.Options bitmapOptions=new BitmapFactory.Options(); 
	int[] pix=null;
	int progress=0;
	private String thumbPath=null;
	boolean isDone=false;
	/**
	 * releaseViews sets this to null, after which sendDelayedMessage does nothing.
	 */
	private Handler handler=new ReceiveFileHandler(this);
	Runnable updateTask=new ReceiveFileProcess(this);
	/**
	 * These ordinals are loaded by applyBackground in onCreate and recycled, then cleared, by
	 * releaseBackground in onDestroy.
	 */
	private int[] backgroundIds={
		BackgroundId.RECEIVE_FILE_TITLE_BG.ordinal(),
		BackgroundId.RECEIVE_FILE_TOOLBAR_BG.ordinal(),
	};

	@Override
	public void sendDelayedMessage(int messageId,long delayMillis) {
		// What each id means is decided by ReceiveFileHandler, and delayMillis is passed straight
		// to the handler.
		if(handler!=null) {
			android.os.Message message=handler.obtainMessage();
			
			message.what=messageId;
			
			handler.sendMessageDelayed(message, delayMillis);
		}
	}
	
	void loadThumbnail(String path) {
		// The previous thumbnail is recycled before decoding, so at most one bitmap is held here.
		if(thumbnail!=null&&!thumbnail.isRecycled()) {
			thumbnail.recycle();
			thumbnail=null;
		}
		bitmapOptions.inSampleSize=1;
		bitmapOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;
		bitmapOptions.inPurgeable=true;
		bitmapOptions.inInputShareable=true;
		try{
			// inNativeAlloc is set by reflection; if the field is absent, the exception is printed
			// and decoding goes on without it.
			Field field;
				field=BitmapFactory.Options.class.getField("inNativeAlloc");
				field.setBoolean(bitmapOptions, true);
		}catch (IllegalArgumentException e) {
			 e.printStackTrace();
		}catch (SecurityException e) {
			 e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		try{
			// On OutOfMemoryError thumbnail stays null. BitmapFactory.decodeFile also returns null
			// for a file it cannot decode.
			thumbnail=BitmapFactory.decodeFile(path, bitmapOptions);
		}catch(OutOfMemoryError ex){
			UI_ModeMain.log(TAG, "loadBitmapFromPath OutOfMemoryError!!", 0);
			ex.printStackTrace();
		}
	}

	private void applyBackground() {
		OsdBitmaps.loadBitmaps(this, backgroundIds);
	}

	private static boolean isWithinDir(String baseDir, String path) {
		try {
			String base=new File(baseDir).getCanonicalPath();
			String target=new File(path).getCanonicalPath();
			// Both paths are made canonical first, so ".." segments and links are resolved before
			// comparing. Adding the separator matters: with base /a/b, the path /a/bc is rejected,
			// while /a/b and /a/b/x are accepted. An IOException counts as outside.
			return target.equals(base)||target.startsWith(base+File.separator);
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void releaseBackground() {
		// The drawables are detached before their bitmaps are recycled, so the views never draw a
		// recycled bitmap.
		titleLayout.setBackgroundDrawable(null);
		functionLayout.setBackgroundDrawable(null);
		OsdBitmaps.recycleBitmaps(backgroundIds);
		// Cleared after recycling, so these ids cannot be loaded again by this instance.
		backgroundIds = null;
	}
	
	private void releaseViews() {
		titleText = null;
		countText = null;
		cancelButton.setOnTouchListener(null);
		cancelButton.setOnClickListener(null);
		cancelButton = null;
		dialog = null;
		wakeLock=null;
		wifiManager=null;
		handler=null;
		updateTask=null;
	}

	final void initUi() {
		initTitleBar();
		initFunctionBar();
		initThumbnailView();
		initTitleText();
		initCountText();
		initCancelButton();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_receive_file);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		applyBackground();
		// Ids 2, 3 and 4 go to the handler from onCreate, onResume and onPause; the handler
		// decides what each does.
		sendDelayedMessage(2, 0);

	}

	@Override
	public void onResume() {
		super.onResume();
		UI_ModeMain.log(TAG, "onResume ",1);
		sendDelayedMessage(3, 0);

	}

	@Override
	public void onPause() {
		super.onPause();
		UI_ModeMain.log(TAG, "onPause ",1);
		sendDelayedMessage(4, 0);
	}

	@Override
	public void onDestroy() {
		// Releasing the background detaches the drawables before recycling them. After that,
		// releaseViews drops the handler, so no further messages are delivered.
		super.onDestroy();
		UI_ModeMain.log(TAG, "onDestroy ",1);
		releaseBackground();
		releaseViews();
		System.gc();
		// isFinishing on the shared application object is cleared before the reference is dropped.
		modeMain.isFinishing=false;
		modeMain = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//the back key is ignored while receiving
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initTitleBar(){
		titleLayout=(FrameLayout) findViewById(R.id.receiveFile_titleLayout);
		titleLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.RECEIVE_FILE_TITLE_BG));
	}

	private void initFunctionBar(){
			functionLayout=(FrameLayout) findViewById(R.id.receiveFile_functionlayout);
			functionLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.RECEIVE_FILE_TOOLBAR_BG));
	}
	
	private void initThumbnailView(){
		thumbnailView=(ImageView) findViewById(R.id.receiveFile_imageView);
	}
	
	private void initTitleText(){
		titleText=(TextView)findViewById(R.id.receiveFile_titleText);
		titleText.setText(this.getResources().getString(R.string.receiving));
		// screenHeight/25 is integer division, then divided by density and rounded. For example,
		// height 1280 and density 2.0 give 51/2.0+0.5 = 26.
		int size=(int)(screenHeight/25/this.getResources().getDisplayMetrics().density + 0.5f);
		titleText.setTextSize(size);
	}
	
	private void initCountText(){
		countText=(TextView)findViewById(R.id.receiveFile_countText);
		countText.setText("");
		int size=(int)(screenHeight/24/this.getResources().getDisplayMetrics().density + 0.5f);
		countText.setTextSize(size);
	}
	
	public void initCancelButton(){
		cancelButton=(Button) findViewById(R.id.receiveFile_cancelButton);					
		cancelButton.setBackgroundColor(Color.TRANSPARENT);
		cancelButton.setText(R.string.cancel);	
		int size = (int) (screenHeight / 24
								/ this.getResources().getDisplayMetrics().density + 0.5f);
		cancelButton.setTextSize(size);
		cancelButton.setOnTouchListener(new TouchHighlightListener(this));
		cancelButton.setOnClickListener(new CancelDownloadListener(this));		 
	}
	
	/**
	 * Returns 0 when every step succeeds, the last nonzero waitAction code when a step fails, or 1
	 * when a name from the camera would leave the save folder. Each step issues a controller
	 * request and then waits on WAIT_FILE_INFO or WAIT_THUMBNAIL.
	 */
	int requestFile(int handle) {
		int state_result;
		modeMain.controller.requestObjectInfoByHandle(handle);
		state_result=modeMain.waitAction(UI_ModeMain.WAIT_FILE_INFO, 30, 2000);
		// MODE_NONE is 0, so this branch runs only when waitAction returned 0, meaning success.
		if(state_result<=UI_ModeMain.MODE_NONE) {
			ImageInfo imageinfo;
			imageinfo=modeMain.controller.copyObjectInfo();
			// A second info lookup uses the value in the first info's imagePixelWidth as the
			// handle. Its filename becomes the subfolder under saveDir.
			modeMain.controller.requestObjectInfoByHandle(imageinfo.imagePixelWidth);
			state_result=modeMain.waitAction(UI_ModeMain.WAIT_FILE_INFO, 30, 2000);
			if(state_result<=UI_ModeMain.MODE_NONE) {
				ImageInfo imageinfo2=modeMain.controller.copyObjectInfo();
				// Colons are removed from the folder name before it is used as a path segment, so
				// "A:B" becomes the folder "AB".
				if(imageinfo2.filename.contains(":")) {
					thumbPath=modeMain.cameraModel.browseData.saveDir+imageinfo2.filename.replace(":","")+"/";
					// Rejects folder names such as "../x" that would resolve outside saveDir.
					if(!isWithinDir(modeMain.cameraModel.browseData.saveDir, thumbPath)) {
						UI_ModeMain.log(TAG, "invalid folder name: "+imageinfo2.filename, 2);
						return 1;
					}
					modeMain.controller.setStorePath(thumbPath, Environment.getExternalStorageDirectory().getPath()
									+"/Android/data/com.example.cameraapp/"+"temp/");
				} else {
					thumbPath=modeMain.cameraModel.browseData.saveDir+imageinfo2.filename+"/";
					if(!isWithinDir(modeMain.cameraModel.browseData.saveDir, thumbPath)) {
						UI_ModeMain.log(TAG, "invalid folder name: "+imageinfo2.filename, 2);
						return 1;
					}
					modeMain.controller.setStorePath(thumbPath, Environment.getExternalStorageDirectory().getPath()
									+"/Android/data/com.example.cameraapp/"+"temp/");
				}
				// The file's own info is fetched again after setStorePath, and copyObjectInfo
				// later reads the filename from this reply.
				modeMain.controller.requestObjectInfoByHandle(handle);
				state_result=modeMain.waitAction(UI_ModeMain.WAIT_FILE_INFO, 30, 2000);
				if(state_result<=UI_ModeMain.MODE_NONE) {

					File file =
									new File(Environment.getExternalStorageDirectory().getPath()
													+"/Android/data/com.example.cameraapp/"+"temp/"+"thumb.jpg");
					// Any old thumb.jpg is removed first, so a file left from an earlier transfer
					// is not mistaken for the new one.
					if(file.exists()) {
						if(!file.delete())
							UI_ModeMain.log(TAG, "thumbFile delete occur error!!", 2);
					}
					//request the thumbnail by handle, then wait until it is ready
					modeMain.controller.requestObjectByHandle(handle, "thumb.jpg");
					// A time limit of 0 waits with no deadline, ending only on a decided state or
					// when waitEnabled is cleared.
					state_result=modeMain.waitAction(UI_ModeMain.WAIT_THUMBNAIL, 30, 0);
					if(state_result<=UI_ModeMain.MODE_NONE) {
						// Event 6148 is posted to the registered callback once the thumbnail
						// request completes.
						modeMain.postEvent(6148);
						imageinfo=modeMain.controller.copyObjectInfo();
						String folderPath=thumbPath;
						thumbPath+=imageinfo.filename;
						// Besides staying inside the folder, the file path must not resolve to the
						// folder itself. This rejects, for example, an empty filename.
						if(!isWithinDir(folderPath, thumbPath)||new File(thumbPath).getAbsoluteFile().equals(new File(folderPath).getAbsoluteFile())) {
							UI_ModeMain.log(TAG, "invalid file name: "+imageinfo.filename, 2);
							return 1;
						}
						// Requests a partial read of the object, passing the file name and 0x400,
						// then waits on WAIT_THUMBNAIL with no time limit.
						modeMain.controller.requestObjectPartialByHandle(handle, imageinfo.filename, 0x400);
						state_result=modeMain.waitAction(UI_ModeMain.WAIT_THUMBNAIL, 30, 0);
					}
				}
			}
		}
		// This holds the last waitAction code reached, so a failure at any step returns that
		// step's 1 or 2.
		return state_result;
	}
}
