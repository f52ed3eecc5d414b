/*
 * An Android activity that lists a connected camera's files as a thumbnail grid, lets the user
 * check items, and downloads the checked ones into local folders. initHandles sums the
 * per-directory object counts from the controller. It resets the thumbnail cache when that total
 * has grown, then either schedules a delayed action or re-enables keys. Each fetchThumbnail call
 * fetches one thumbnail at the current load indexes into mode.cameraModel.browseData, which
 * setupGrid binds to the grid. updateCheckCount draws the checked count with digit bitmaps, and
 * saveFile downloads one object while polling progress. onDestroy must call releaseBackgrounds
 * before releaseViews, because the first reads view fields that the second nulls.
 */
package com.main.Ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;
import com.main.camera.data.ImageInfo;

import java.io.File;
import java.util.ArrayList;

public class UI_BrowseDSCMultiMain extends DelayedMessageActivity
{
	private static final String TAG = "UI_BrowseDSCMultiMain";

	private int screenWidth = 0;
	private int screenHeight = 0;
	
	GridView gridView = null;
	UI_ModeMain mode;
	private FrameLayout mainLayout = null;
	private LinearLayout toolbarLayout = null;
	private FrameLayout controlSettingLayout = null;
	LinearLayout controlButtonLayout = null;
	private LinearLayout deleteNumber4Layout = null;
	private LinearLayout deleteNumber3Layout = null;
	private LinearLayout deleteNumber2Layout = null;
	private LinearLayout deleteNumber1Layout = null;
	Button controlModeButton;
	Button cameraModeButton;
	Button albumButton;
	Button geotaggingButton;
	LinearLayout uploadButton;
	Button uploadAllButton;
	com.main.adapter.GridAdapter thumbnailAdapter = null;
	TextView titleText = null;
	
	WifiManager wifiManager = null;
    /**
     * Number of leading entries of handleCounts that initHandles adds into totalHandles.
     */
    int handleCount;
    int[] handleCounts;
    private int totalHandles;
    private String[] dirNames;
    /**
     * Index into fileNames of the entry that saveFile downloads next.
     */
    int fileIndex = 0;
	/**
	 * Number of true entries in checkedList as last computed by updateCheckCount; it selects the
	 * upload button image and the digit display.
	 */
	int checkedCount = 0;
    PowerManager.WakeLock wakeLock = null;
    boolean allSelected = false;
    boolean busy = false;
    boolean hasImages = false;
    
    String[] fileNames = null;
    ArrayList<Boolean> checkedList = null;
    /**
     * Size of the file being downloaded, in KB, rounded down, as set by saveFile before each
     * transfer.
     */
    double fileSizeKb = 0;
    /**
     * Last transfer position read in saveFile's polling loop; event 2072 is posted only when this
     * changes.
     */
    double transferProgress = 0;

	@Override
	public void sendDelayedMessage(int action, long delayTime)
	{
		// handler is nulled in releaseViews, so a call arriving after onDestroy is dropped rather
		// than dereferencing null.
		if (null != handler) {
			Message msg = handler.obtainMessage();
			msg.what = action;
			handler.sendMessageDelayed(msg, delayTime);
		}
	}
	
	/**
	 * Receives the messages that sendDelayedMessage posts; msg.what carries the action code
	 * unchanged.
	 */
	private Handler handler = new BrowseDSCMultiHandler(this);
	public Runnable updateTask = new BrowseDSCMultiProcessThread(this);
	
	BitmapDrawable[] numberDrawables = null;
    /**
     * The same array is passed to loadBitmaps and later to recycleBitmaps, so any BackgroundId
     * added here is both loaded and recycled. It covers every id this class reads through
     * getBitmap2.
     */
    private int[] drawableIds = {
    		BackgroundId.BROWSE_DSC_UPLOAD_SELECT_0.ordinal(), BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_0.ordinal(), 
    		BackgroundId.BROWSE_DSC_UPLOAD_SELECT_1.ordinal(), BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_1.ordinal(),
    		BackgroundId.BROWSE_DSC_UPLOAD_SELECT_2.ordinal(), BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_2.ordinal(),
    		BackgroundId.BROWSE_DSC_UPLOAD_SELECT_3.ordinal(), BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_3.ordinal(),
    		BackgroundId.BROWSE_DSC_UPLOAD_SELECT_4.ordinal(), BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_4.ordinal(),
    		BackgroundId.BROWSE_DSC_UPLOAD_DISABLE.ordinal(),
    		BackgroundId.BROWSE_DSC_SELECTALL_SELECT.ordinal(), BackgroundId.BROWSE_DSC_SELECTALL_DISABLE.ordinal(), BackgroundId.BROWSE_DSC_SELECTALL_UNSELECT.ordinal(),
    		BackgroundId.BROWSE_DSC_UNSELECTALL_SELECT.ordinal(), BackgroundId.BROWSE_DSC_UNSELECTALL_UNSELECT.ordinal(),
    		BackgroundId.BROWSE_DSC_TOP_BG.ordinal(),
    		BackgroundId.BROWSE_DSC_NUMBER_0.ordinal(), BackgroundId.BROWSE_DSC_NUMBER_1.ordinal(), BackgroundId.BROWSE_DSC_NUMBER_2.ordinal(), 
    		BackgroundId.BROWSE_DSC_NUMBER_3.ordinal(), BackgroundId.BROWSE_DSC_NUMBER_4.ordinal(), BackgroundId.BROWSE_DSC_NUMBER_5.ordinal(), 
    		BackgroundId.BROWSE_DSC_NUMBER_6.ordinal(), BackgroundId.BROWSE_DSC_NUMBER_7.ordinal(), BackgroundId.BROWSE_DSC_NUMBER_8.ordinal(), 
    		BackgroundId.BROWSE_DSC_NUMBER_9.ordinal(),
    		BackgroundId.BROWSE_DSC_TOOLBAR_BG.ordinal(), BackgroundId.BROWSE_DSC_TOOLBAR_CAMERALINK_SELECT.ordinal(), 
    		BackgroundId.BROWSE_DSC_TOOLBAR_GEOTAGGING_SELECT.ordinal(), BackgroundId.BROWSE_DSC_TOOLBAR_GEOTAGGING_UNSELECT.ordinal(),
    		BackgroundId.BROWSE_DSC_TOOLBAR_MYALBUM_SELECT.ordinal(), BackgroundId.BROWSE_DSC_TOOLBAR_MYALBUM_UNSELECT.ordinal(),
    		BackgroundId.BROWSE_DSC_TOOLBAR_REMOTESHUTTER_SELECT.ordinal(), BackgroundId.BROWSE_DSC_TOOLBAR_REMOTESHUTTER_UNSELECT.ordinal()
    };
	
    /**
     * Loads all listed bitmaps, then caches the ten digit images so that numberDrawables[d] is the
     * image for digit d, which updateCheckCount indexes directly.
     */
    private void loadNumberDrawables() {
    	OsdBitmaps.loadBitmaps(this, drawableIds);
    	numberDrawables = new BitmapDrawable[10];
    	numberDrawables[0] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_0);
    	numberDrawables[1] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_1);
    	numberDrawables[2] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_2);
    	numberDrawables[3] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_3);
    	numberDrawables[4] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_4);
    	numberDrawables[5] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_5);
    	numberDrawables[6] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_6);
    	numberDrawables[7] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_7);
    	numberDrawables[8] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_8);
    	numberDrawables[9] = OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_NUMBER_9);
    }

	/**
	 * Detaches every background from its view before the shared bitmaps are recycled. drawableIds
	 * is nulled afterwards, so this runs once, from onDestroy.
	 */
	private void releaseBackgrounds() {
		toolbarLayout.setBackgroundDrawable(null);
		controlSettingLayout.setBackgroundDrawable(null);
		uploadAllButton.setBackgroundDrawable(null);
		controlModeButton.setBackgroundDrawable(null);
		cameraModeButton.setBackgroundDrawable(null);
		geotaggingButton.setBackgroundDrawable(null);
		albumButton.setBackgroundDrawable(null);
		uploadButton.setBackgroundDrawable(null);
		deleteNumber4Layout.setBackgroundDrawable(null);
		deleteNumber3Layout.setBackgroundDrawable(null);
		deleteNumber2Layout.setBackgroundDrawable(null);
		deleteNumber1Layout.setBackgroundDrawable(null);
		for (int i = 0; i < numberDrawables.length; i++) {
			numberDrawables[i] = null;
		}
		OsdBitmaps.recycleBitmaps(drawableIds);
		drawableIds = null;
	}
	
	/**
	 * Clears adapters and listeners, each of which was built with this activity, so that views and
	 * listeners stop referencing it; handler and updateTask are nulled too.
	 */
	private void releaseViews() {
		if (gridView != null) {
			gridView.setAdapter(null);
			gridView.setOnItemClickListener(null);
			gridView.setOnItemLongClickListener(null);
			gridView = null;
		}
		
		handler = null;
		updateTask = null;
		
		toolbarLayout = null;
		
		controlModeButton.setOnTouchListener(null);
		controlModeButton.setOnClickListener(null);
		controlModeButton = null;
		
		cameraModeButton.setOnTouchListener(null);
		cameraModeButton.setOnClickListener(null);
		cameraModeButton = null;
		
		geotaggingButton.setOnTouchListener(null);
		geotaggingButton.setOnClickListener(null);
		geotaggingButton = null;
		
		albumButton.setOnTouchListener(null);
		albumButton.setOnClickListener(null);
		albumButton = null;
		
		uploadButton.setOnTouchListener(null);
		uploadButton.setOnClickListener(null);
		uploadButton = null;
		
		uploadAllButton.setOnTouchListener(null);
		uploadAllButton.setOnClickListener(null);
		uploadAllButton = null;
		
		wifiManager = null;
		fileNames = null;
		handleCounts = null;
		dirNames = null;
		checkedList = null;
		wakeLock = null;
	}
	
	/**
	 * Order matters where fields are read. initTitle and findControlSettingLayout read hasImages,
	 * set by initHandles, and the mode buttons read mode.cameraModel, so mode must be set first.
	 * updateCheckCount later needs uploadButton and the four digit layouts found here.
	 */
	public void initViews() {
		findMainLayout();
		findToolbarLayout();
		initTitle();
		findControlSettingLayout();
		initControlModeButton();
		initCameraModeButton();
		initGeotaggingButton();
		initAlbumButton();
		initUploadButton();
		initUploadAllButton();
		findDeleteLayouts();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.layout_browse_camera_multi);
		// Screen size is captured once and later drives grid spacing, thumbnail height and text
		// sizes.
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
        loadNumberDrawables();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isUsed = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(mode == null){
					break;
				}
					// With items checked, Back clears the selection, resets the adapter mode and
					// redraws the count instead of leaving. Only with nothing checked, and key bit
					// 1 enabled, does it disable all keys and post event 16.
					if (checkedCount > 0) {
						checkedCount = 0;
						thumbnailAdapter.setDisplayMode(checkedCount);
						for (int i = 0; i < checkedList.size(); i++) {
							checkedList.set(i, false);
						}
						updateCheckCount(1, mode.cameraModel.browseData.thumbnailPaths.size());
						mode.postEvent(2068);
					} else {
						if (mode.isKeyEnabled(1L)) {
							mode.disableKey(0xfffffffL);
							mode.postEvent(16);
						}
					}
				break;
			default:
				isUsed = super.onKeyDown(keyCode, event);
				break;
		}
		return isUsed;
	}

	@Override
	protected void onResume()
	{
        super.onResume();
        // Posts action 2 to the handler with no delay each time the activity resumes.
        sendDelayedMessage(2, 0);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	    // mode must be set by now. No message is sent while status is 3 or 1.
	    if (mode.cameraModel.status != 3 && mode.cameraModel.status != 1) {
            sendDelayedMessage(4, 0);	    	
	    }
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		UI_ModeMain.log(TAG, "onDestroy ", 1);
		// releaseBackgrounds reads toolbarLayout, the buttons and the digit layouts, so it must
		// run before releaseViews nulls them.
		releaseBackgrounds();
		releaseViews();
		
		// 启动GC
		System.gc();
		// isFinishing is reset on the shared mode object before this activity drops its reference.
		mode.isFinishing = false;
		mode = null;
	}
	
	/**
	 * Builds per-slot state sized to totalHandles and then restores file types from cached
	 * thumbnail names. It therefore needs initHandles to have run, and thumbnailPaths must not
	 * outnumber totalHandles, or set(i, ...) throws IndexOutOfBoundsException.
	 */
	final void setupGrid() {
		// Argument 1 makes updateCheckCount recount from the current checkedList; if that is still
		// null, the count is 0 and the display is hidden.
		updateCheckCount(1, mode.cameraModel.browseData.thumbnailPaths.size());
		checkedList = new ArrayList();
		mode.cameraModel.browseData.fileTypes = new ArrayList();
		
		// Every slot starts unchecked and typed 0, so fetchThumbnail can later set the type by
		// index for thumbnails not yet loaded.
		for (int i = 0; i < totalHandles; i++) {
			mode.cameraModel.browseData.fileTypes.add(0);
			checkedList.add(false);
		}
		
		for (int i = 0; i < mode.cameraModel.browseData.thumbnailPaths.size(); i++) {
			String strPath = (String) mode.cameraModel.browseData.thumbnailPaths.get(i);
			// Thumbnail names have the form "dir-index_ext.jpg", so the text between the last '_'
			// and the last '.' is the original extension; for example "0-5_mp4.jpg" gives "mp4"
			// and type 3.
			String suffix = strPath.substring(strPath.lastIndexOf("_") + 1, strPath.lastIndexOf("."));
			if (suffix.equals("gif")) {
				mode.cameraModel.browseData.fileTypes.set(i, 4);
			} else if (suffix.equals("mp4")) {
				mode.cameraModel.browseData.fileTypes.set(i, 3);
			} else if (suffix.equals("avi")) {
				mode.cameraModel.browseData.fileTypes.set(i, 2);
			} else if (suffix.equals("mov")) {
				mode.cameraModel.browseData.fileTypes.set(i, 1);
			} else {
				mode.cameraModel.browseData.fileTypes.set(i, 0);
			}
		}
        gridView = (GridView) findViewById(R.id.camearLink_gridview);
        // Each cell is screenHeight*2/15 tall; on a 1920-pixel-high screen that is 256.
        thumbnailAdapter = new com.main.adapter.GridAdapter(this, mode.cameraModel.browseData.thumbnailPaths, checkedList, mode.cameraModel.browseData.fileTypes, screenHeight*2/15, false);
        gridView.setAdapter(thumbnailAdapter);
        gridView.setNumColumns(4);
		gridView.setPadding(0, 0, 0, 0);
		// Spacing scales with the screen; for example 1080/75 = 14 pixels horizontally and
		// 1920/100 = 19 vertically.
		gridView.setHorizontalSpacing(screenWidth/75);
		gridView.setVerticalSpacing(screenHeight/100);
		gridView.setOnItemClickListener(new MultiItemClickListener(this));
		gridView.setOnItemLongClickListener(new BrowseDSCItemLongClickListener(this));
	}
	
	private void findDeleteLayouts() {
		deleteNumber4Layout = (LinearLayout) findViewById(R.id.cameraLink_DeleteNumber_4);
		deleteNumber3Layout = (LinearLayout) findViewById(R.id.cameraLink_DeleteNumber_3);
		deleteNumber2Layout = (LinearLayout) findViewById(R.id.cameraLink_DeleteNumber_2);
		deleteNumber1Layout = (LinearLayout) findViewById(R.id.cameraLink_DeleteNumber_1);
	}
	
	/**
	 * A fromDelete of 0 forces the count to 0 without scanning; any other value recounts the true
	 * entries of checkedList. Digits fill the layouts from deleteNumber4 (most significant)
	 * downward. For 137 the digits are [0]=7, [1]=3, [2]=1, [3]=0, the /1000 branch is taken, and
	 * layouts 4, 3 and 2 show 1, 3 and 7.
	 */
	void updateCheckCount(int fromDelete, int totalFiles) {
		int[] checkNumber = new int[4];
		
		UI_ModeMain.log(TAG, "checkCount " + checkedCount, 1);
		checkedCount = fromDelete;
		if (checkedCount != 0) {
			checkedCount = 0;
			if (checkedList != null) {
				for (int i = 0; i < checkedList.size(); i++) {
					if ((Boolean) checkedList.get(i)) {
						checkedCount++;
					}
				}
			}
		}
		
		checkNumber[3] = (checkedCount / 1000) % 10;
		checkNumber[2] = (checkedCount / 100) % 10;
		checkNumber[1] = (checkedCount / 10) % 10;
		checkNumber[0] = checkedCount % 10;
		
		if (checkedCount == 0) {
			uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_DISABLE));
			deleteNumber4Layout.setVisibility(View.INVISIBLE);
			deleteNumber3Layout.setVisibility(View.INVISIBLE);
			deleteNumber2Layout.setVisibility(View.INVISIBLE);
			deleteNumber1Layout.setVisibility(View.INVISIBLE);
		} else if (checkedCount / 10 == 0) {
			uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_1));
			deleteNumber4Layout.setVisibility(View.VISIBLE);
			deleteNumber4Layout.setBackgroundDrawable(numberDrawables[checkNumber[0]]);
			deleteNumber3Layout.setVisibility(View.INVISIBLE);
			deleteNumber2Layout.setVisibility(View.INVISIBLE);
			deleteNumber1Layout.setVisibility(View.INVISIBLE);
		} else if (checkedCount / 100 == 0) {
			uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_2));
			deleteNumber4Layout.setVisibility(View.VISIBLE);
			deleteNumber3Layout.setVisibility(View.VISIBLE);
			deleteNumber4Layout.setBackgroundDrawable(numberDrawables[checkNumber[1]]);
			deleteNumber3Layout.setBackgroundDrawable(numberDrawables[checkNumber[0]]);
			deleteNumber2Layout.setVisibility(View.INVISIBLE);
			deleteNumber1Layout.setVisibility(View.INVISIBLE);
		} else if (checkedCount / 1000 == 0) {
			uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_3));
			deleteNumber4Layout.setVisibility(View.VISIBLE);
			deleteNumber3Layout.setVisibility(View.VISIBLE);
			deleteNumber2Layout.setVisibility(View.VISIBLE);
			deleteNumber4Layout.setBackgroundDrawable(numberDrawables[checkNumber[2]]);
			deleteNumber3Layout.setBackgroundDrawable(numberDrawables[checkNumber[1]]);
			deleteNumber2Layout.setBackgroundDrawable(numberDrawables[checkNumber[0]]);
			deleteNumber1Layout.setVisibility(View.INVISIBLE);
		} else if (checkedCount / 10000 == 0) {
			uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_4));
			deleteNumber4Layout.setVisibility(View.VISIBLE);
			deleteNumber3Layout.setVisibility(View.VISIBLE);
			deleteNumber2Layout.setVisibility(View.VISIBLE);
			deleteNumber1Layout.setVisibility(View.VISIBLE);
			deleteNumber4Layout.setBackgroundDrawable(numberDrawables[checkNumber[3]]);
			deleteNumber3Layout.setBackgroundDrawable(numberDrawables[checkNumber[2]]);
			deleteNumber2Layout.setBackgroundDrawable(numberDrawables[checkNumber[1]]);
			deleteNumber1Layout.setBackgroundDrawable(numberDrawables[checkNumber[0]]);
		} else {
			uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_0));
			deleteNumber4Layout.setVisibility(View.INVISIBLE);
			deleteNumber3Layout.setVisibility(View.INVISIBLE);
			deleteNumber2Layout.setVisibility(View.INVISIBLE);
			deleteNumber1Layout.setVisibility(View.INVISIBLE);
		}
	}
	
	private void deleteChecked() {
		// Files are deleted in a first pass while indices still line up with thumbnailPaths.
		for (int i = 0; i < checkedList.size(); i++) {
			if ((Boolean) checkedList.get(i)) {
				String strPath = (String) mode.cameraModel.browseData.thumbnailPaths.get(i);
				File file = new File(strPath);
				file.delete();
			}
		}
		// Removal runs from the end so that removing an entry does not shift the indices of
		// entries not yet visited.
		for (int i = checkedList.size() - 1; i >= 0; i--) {
			if ((Boolean) checkedList.get(i)) {
				mode.cameraModel.browseData.thumbnailPaths.remove(i);
			}
		}
	}
	
	/**
	 * The total is the sum of the first handleCount counts; for example handleCounts {12, 30} with
	 * handleCount 2 gives 42. If handleCounts is null the total stays 0 and hasImages becomes
	 * false.
	 */
	final void initHandles() {
		handleCount = mode.controller.getDirCount();
		handleCounts = mode.controller.getHandleCounts();
        dirNames = mode.controller.controller.params.folderNames;
		totalHandles = 0;
		if (handleCounts != null) {
			for (int i = 0; i < handleCount; i++) {
				totalHandles += handleCounts[i];
			}
		}
		
		UI_ModeMain.log(TAG, "nNumOfHandles :" + totalHandles, 1);
		hasImages = totalHandles > 0;
		mode.postEvent(totalHandles > 0 ? 2071 : 2070);
		
		// On first use the path list is created and cached thumbnail files are deleted. Only plain
		// files are removed; subdirectories in thumbnailDir are left.
		if (mode.cameraModel.browseData.thumbnailPaths == null) {
			mode.cameraModel.browseData.thumbnailPaths = new ArrayList<String>();
			mode.cameraModel.browseData.thumbnailPaths.clear();
			
			File f = new File(mode.cameraModel.browseData.thumbnailDir);
			File[] files = f.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						files[i].delete();
					}
				}
			}
		}
		
		// mode.mode holds the total from the previous load. When the camera now reports more
		// objects (for example 40 before, 42 now), the cache is wiped and loading restarts from
		// directory 0, object 0. An equal or smaller total keeps the existing thumbnails.
		if (mode.mode < totalHandles) {
			mode.cameraModel.browseData.thumbnailPaths.clear();
			File f = new File(mode.cameraModel.browseData.thumbnailDir);
			File[] files = f.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						files[i].delete();
					}
				}
			}
			
			mode.cameraModel.browseData.loadDirIndex = 0;
			mode.cameraModel.browseData.loadThumbnailIndex = 0;
			mode.mode = totalHandles;
		}
		
		// A null gridView means setupGrid has not run yet, so the delayed action 2056 is
		// scheduled; otherwise the grid exists and keys are simply re-enabled.
		if (gridView == null) {
			mode.startDelayedAction(2056, 10);
		} else {
			mode.enableKey(0xfffffffL);
			mode.postEvent(2051);
			mode.postEvent(2058);
		}

	}
	
	/**
	 * Handles one object per call at loadDirIndex and loadThumbnailIndex; this method does not
	 * advance those indexes. A waitAction result of 0 or less is taken as success, and the last
	 * result is returned.
	 */
	public int fetchThumbnail()
	{
		mode.controller.setPaths(mode.cameraModel.browseData.saveDir, mode.cameraModel.browseData.thumbnailDir);
		
		UI_ModeMain.log(TAG,
				"UI_BrowseDSCMulti_GetThumbnialFile nLoadDirIndex:" + mode.cameraModel.browseData.loadDirIndex + " nLoadThumbnialIndex:" + mode.cameraModel.browseData.loadThumbnailIndex,
				1);
		mode.controller.selectObject(mode.cameraModel.browseData.loadDirIndex, mode.cameraModel.browseData.loadThumbnailIndex);
		int ret = mode.waitAction(770, 30, 0);
		if (ret <= 0) {
			ImageInfo objectInfo = mode.controller.getImageInfo();
			// localName strips any directory part, and the extension is lowercased so that
			// "CLIP.MP4" becomes "mp4".
			String fileName = localName(objectInfo.filename);
			String sFileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
			int nImageWidth = objectInfo.imageWidth;
			int nImageHeight = objectInfo.imageHeight;
			// The cache name encodes directory, object and extension; directory 1, object 7 and
			// "clip.mp4" give "1-7_mp4.jpg", the form setupGrid and saveFile parse back.
			String strDesFile = new String(mode.cameraModel.browseData.loadDirIndex + "-" + mode.cameraModel.browseData.loadThumbnailIndex + "_" + sFileType + ".jpg");
			UI_ModeMain.log(TAG, "sFileType:" + sFileType + " objectInfo.ThumbCompressSize:" + objectInfo.imageWidth, 2);

			boolean isWav = false;
			// Files judged as audio get no thumbnail and no grid entry. When sLastMessage contains
			// the model string checked here, "avi" is treated the same as "wav".
			if (UI_ModeMain.sLastMessage.contains("VSE1200Z")) {
				if (sFileType.equals("wav") || sFileType.equals("avi")) {
					isWav = true;
				}
			} else {
				if (sFileType.equals("wav")) {
					isWav = true;
				}
			}
			
			if (!isWav) {
				if (objectInfo.imageWidth != 0) {
					mode.controller.getThumbnail(mode.cameraModel.browseData.loadDirIndex, mode.cameraModel.browseData.loadThumbnailIndex, strDesFile);
					ret = mode.waitAction(771, 30, 0);
				} else {
					if (sFileType.equals("gif")) {
						mode.controller.getThumbnail(mode.cameraModel.browseData.loadDirIndex, mode.cameraModel.browseData.loadThumbnailIndex, strDesFile);
						ret = mode.waitAction(771, 30, 0);
					} else {
						// With a zero width and no gif, the slot about to be filled is marked
						// failed and no thumbnail is requested. ret keeps the info result, so the
						// path is still appended below and the adapter shows that slot as failed.
						thumbnailAdapter.setLoadFailed(mode.cameraModel.browseData.thumbnailPaths.size(), true);
					}
				}
				if (ret <= 0) {
					UI_ModeMain.log(TAG, "listThumbnialFilePath size:" + mode.cameraModel.browseData.thumbnailPaths.size(), 2);
					UI_ModeMain.log(TAG, "listFileType size:" + mode.cameraModel.browseData.fileTypes.size(), 2);
					if (sFileType.equals("gif")) {
						// thumbnailPaths.size() before the add is the index the new path will
						// occupy, so the type lands in the matching slot of fileTypes as sized by
						// setupGrid.
						mode.cameraModel.browseData.fileTypes.set(mode.cameraModel.browseData.thumbnailPaths.size(), 4);
					} else if (sFileType.equals("mp4")) {
						mode.cameraModel.browseData.fileTypes.set(mode.cameraModel.browseData.thumbnailPaths.size(), 3);
					} else if (sFileType.equals("avi")) {
						mode.cameraModel.browseData.fileTypes.set(mode.cameraModel.browseData.thumbnailPaths.size(), 2);
					} else if (sFileType.equals("mov")) {
						mode.cameraModel.browseData.fileTypes.set(mode.cameraModel.browseData.thumbnailPaths.size(), 1);
					} else {
						mode.cameraModel.browseData.fileTypes.set(mode.cameraModel.browseData.thumbnailPaths.size(), 0);
					}
					mode.cameraModel.browseData.thumbnailPaths.add(mode.cameraModel.browseData.thumbnailDir + strDesFile);
				}
			}
		}

		return ret;
	}
	
	/**
	 * Parses the entry's "dir-obj_..." name, so "1-7_mp4.jpg" gives directory 1 and object 7. It
	 * then downloads that object into saveDir plus the folder's local name. It returns 0 when the
	 * transfer reports done, 1 when it reports failed, 4 when free space is too small, or the info
	 * wait result if that failed.
	 */
	final int saveFile() {
		String file = fileNames[fileIndex];
		int nDirNum = Integer.parseInt(file.substring(0, file.lastIndexOf("-")));
		int nObjNum = Integer.parseInt(file.substring(file.lastIndexOf("-") + 1, file.lastIndexOf("_")));
		UI_ModeMain.log(TAG, "file name:" + file + " nDirNum:" + nDirNum + " nObjNum:" + nObjNum, 2);
		String dirName = localName(dirNames[nDirNum]);
		mode.controller.setPaths(mode.cameraModel.browseData.saveDir + dirName + "/", mode.cameraModel.browseData.thumbnailDir);
		mode.controller.selectObject(nDirNum, nObjNum);
		// 获取情报
		int ret = mode.waitAction(770, 30, 0);
		if (ret <= 0) {
			ImageInfo objectInfo = mode.controller.getImageInfo();
			
			long nFileSize = objectInfo.imageSize;
			UI_ModeMain.log(TAG, "nFileSize " + nFileSize, 0);
			
			// Both values are in bytes; a file exactly equal to the free space is refused.
			if (nFileSize < getFreeStorage()) {
				String strSaveName = localName(objectInfo.filename);
				File fileTarget = new File(mode.cameraModel.browseData.saveDir + dirName + "/" + strSaveName);

				// 若有同名文件，加编号
				if (fileTarget.exists()) {
					int nCount = -1;
					while ((fileTarget != null) && (fileTarget.exists())) {
						nCount++;
						fileTarget = new File(mode.cameraModel.browseData.saveDir + dirName + "/" + strSaveName.substring(0, strSaveName.indexOf(".")) + "(" + nCount + ")"
								+ strSaveName.substring(strSaveName.indexOf(".")));
					}
					strSaveName = new String(strSaveName.substring(0, strSaveName.indexOf(".")) + "(" + nCount + ")"
							+ strSaveName.substring(strSaveName.indexOf(".")));
				}
				
				// Integer division by 1024 drops the remainder; for example 1,536,000 bytes gives
				// 1500.
				fileSizeKb = objectInfo.imageSize / 1024L;
				transferProgress = 0;
				mode.postEvent(2072);
				
				UI_ModeMain.log(TAG, "file name:" + strSaveName, 2);
				// The controller is given only the bare name; the destination folder comes from
				// the setPaths call above.
				mode.controller.downloadObject(nDirNum, nObjNum, strSaveName, 512);
				// Poll the transfer until it reports done (1) or failed (2)
				while (true) {
					int nProgress = mode.controller.getTransferStatus();
					long nPosition = mode.controller.getTransferPosition();

					if (transferProgress != nPosition) {
						transferProgress = nPosition;
						mode.postEvent(2072);
					}

					if (nProgress == 1)
					{
						ret = 0;
						break;
					}
					else if (nProgress == 2)
					{
						ret = 1;
						break;
					}

					// The loop has no timeout, so it blocks the calling thread until the
					// controller reports status 1 or 2. An interrupt is printed and polling
					// continues.
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Broadcasting a media-scan request for the saved file lets other apps' media
				// indexes pick it up.
				if (fileTarget.exists()) {
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileTarget));
					sendBroadcast(intent);
				}
			} else {
				ret = 4;
			}
		}
		return ret;
	}
	
	public void findMainLayout() {
		mainLayout = (FrameLayout) findViewById(R.id.cameraLink_MainLayout);
	}
	
	public void findToolbarLayout() {
		toolbarLayout = (LinearLayout) findViewById(R.id.cameraLink_ToolbarLayout);
		toolbarLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_BG));
	}
	
	public void findControlSettingLayout() {
		controlSettingLayout = (FrameLayout) findViewById(R.id.cameraLink_ControlSettingLayout);
		controlSettingLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOP_BG));
		controlButtonLayout = (LinearLayout) findViewById(R.id.cameraLink_ControlButtonLayout);
		// Reads hasImages, so this needs initHandles to have run; the control buttons are shown
		// only when the camera reported objects.
		if (hasImages) {
		    this.controlButtonLayout.setVisibility(View.VISIBLE);
		} else {
			this.controlButtonLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initTitle() {
	    this.titleText = ((TextView)findViewById(R.id.cameraLink_ControlTitleText));
	    if(hasImages)
	    {
	    	this.titleText.setVisibility(View.INVISIBLE);
	    }else
	    {
	    	this.titleText.setVisibility(View.VISIBLE);
	    }
	    // Integer division happens before the density division; at 1920 pixels and density 3.0,
	    // 1920/25 = 76 and 76/3.0 gives 25.
	    int size = (int)(screenHeight/25/getResources().getDisplayMetrics().density);
	    this.titleText.setTextSize(size);
	    this.titleText.setText(R.string.no_image);
	}
	
	public void initUploadButton()
	{
		uploadButton = ((LinearLayout) findViewById(R.id.cameraLink_UploadButton));
		// Chooses the same image as updateCheckCount for counts 0 to 9999; at 10000 or more this
		// method uses UNSELECT_1.
		if (this.checkedCount == 0) {
			this.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_DISABLE));
		} else {
			if (this.checkedCount / 10 == 0) {
				this.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_1));
			} else if (this.checkedCount / 100 == 0) {
				this.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_2));
			} else if (this.checkedCount / 1000 == 0) {
				this.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_3));
			} else if (this.checkedCount / 10000 == 0) {
				this.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_4));
			} else {
				this.uploadButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_UPLOAD_UNSELECT_1));
			}
		}
		this.uploadButton.setOnTouchListener(new BrowseDSCUploadTouchListener(this));
		this.uploadButton.setOnClickListener(new BrowseDSCUploadClickListener(this));
	}
	
	public void initUploadAllButton()
	{
		// Select-all starts disabled and unset; nothing in this method enables it.
		this.allSelected = false;
		this.uploadAllButton = ((Button)findViewById(R.id.cameraLink_UploadAllButton));
	    this.uploadAllButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_SELECTALL_DISABLE));
	    this.uploadAllButton.setEnabled(false);
	    this.uploadAllButton.setOnTouchListener(new SelectAllTouchListener(this));
	    this.uploadAllButton.setOnClickListener(new SelectAllClickListener(this));
	}
	
	public void initControlModeButton()
	{
	    this.controlModeButton = ((Button)findViewById(R.id.cameraLink_ControlModeButton));	
	    // The button is enabled only while mode.cameraModel.wifi.status is 4.
	    this.controlModeButton.setEnabled(mode.cameraModel.wifi.status == 4);
	    // Adding 0.5 before the int cast rounds to nearest; at 1920 pixels and density 3.0, 32/3.0
	    // + 0.5 = 11.17 gives 11.
	    int size = (int)(screenHeight/60/getResources().getDisplayMetrics().density + 0.5f);
	    this.controlModeButton.setTextSize(size);
	    this.controlModeButton.setText(R.string.remote_shutter);
	    this.controlModeButton.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        	this.controlModeButton.setTextColor(getResources().getColor(R.color.gray6));
        this.controlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_REMOTESHUTTER_UNSELECT));
	    this.controlModeButton.setOnTouchListener(new BrowseDSCToolbarRemoteShutterTouchListener(this));
	    this.controlModeButton.setOnClickListener(new BrowseDSCToolbarRemoteShutterClickListener(this));  
	}
	
	public void initCameraModeButton()
	{
	    // Unlike the other toolbar buttons, no touch or click listener is attached, and it is the
	    // only one drawn with a SELECT image.
	    this.cameraModeButton = ((Button)findViewById(R.id.cameraLink_BrowseCameraModeButton));	
	    this.cameraModeButton.setEnabled(mode.cameraModel.wifi.status == 4);
	    int size = (int)(screenHeight/60/getResources().getDisplayMetrics().density + 0.5f);
	    this.cameraModeButton.setTextSize(size);
	    this.cameraModeButton.setText(R.string.camera_link);
	    this.cameraModeButton.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        	this.cameraModeButton.setTextColor(getResources().getColor(R.color.gray7));
        this.cameraModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_CAMERALINK_SELECT));
	}
	
	public void initGeotaggingButton()
	{
	    this.geotaggingButton = ((Button)findViewById(R.id.cameraLink_GeotaggingModeButton));
	    this.geotaggingButton.setEnabled(true);
	    int size = (int)(screenHeight/60/getResources().getDisplayMetrics().density + 0.5f);
	    this.geotaggingButton.setTextSize(size);
	    this.geotaggingButton.setText(R.string.geotagging);
	    this.geotaggingButton.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        	this.geotaggingButton.setTextColor(getResources().getColor(R.color.gray6));
        	this.geotaggingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_GEOTAGGING_UNSELECT));
        this.geotaggingButton.setOnTouchListener(new MultiGeoTagTouchListener(this));
        this.geotaggingButton.setOnClickListener(new BrowseClickListener(this));
	}
	
	public void initAlbumButton()
	{
	    this.albumButton = ((Button)findViewById(R.id.cameraLink_BrowsePictureModeButton));
	    this.albumButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.BROWSE_DSC_TOOLBAR_MYALBUM_UNSELECT));
	    int size = (int)(screenHeight/60/getResources().getDisplayMetrics().density + 0.5f);
	    this.albumButton.setTextSize(size);
	    this.albumButton.setText(R.string.my_albums);
	    this.albumButton.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        	this.albumButton.setTextColor(getResources().getColor(R.color.gray6));
	    this.albumButton.setOnTouchListener(new BrowseDscMyAlbumTouchListener(this));
	    this.albumButton.setOnClickListener(new DscMultiClickListener(this));
	}
	
	/**
	 * Returns true as soon as any slot's thumbnail did not fail to load; the checked state of
	 * slots is not consulted, and an empty list gives false.
	 */
	final boolean hasUnchecked() {
		boolean bHas = false;
		for (int i = 0; i < checkedList.size(); i++) {
			if (!thumbnailAdapter.isLoadFailed(i)) {
				bHas = true;
				break;
			}
		}
		return bHas;
	}
	
	/**
	 * Returns false on the first slot that is both unchecked and loaded; failed slots count as
	 * checked, and an empty list gives true.
	 */
	final boolean allChecked() {
		boolean bAll = false;
		for (int i = 0; i < checkedList.size(); i++) {
			if (!(Boolean) checkedList.get(i)) {
				if (!thumbnailAdapter.isLoadFailed(i)) {
					return bAll;
				}
			}
		}
		bAll = true;
		return bAll;
	}
	
	/**
	 * Keeps only the last path element, so "DCIM/100/IMG.JPG" gives "IMG.JPG". A bare "." or ".."
	 * becomes "_" or "__", so the result cannot name the current or parent folder. Null is
	 * returned unchanged.
	 */
	private static String localName(String name) {
		if (name == null) {
			return name;
		}
		String base = new File(name).getName();
		if (base.equals(".") || base.equals("..")) {
			return base.replace('.', '_');
		}
		return base;
	}
	
	/**
	 * Returns free bytes on the external storage root, which saveFile compares against the object
	 * size in bytes.
	 */
	public static long getFreeStorage() {
		File path = Environment.getExternalStorageDirectory();
		// 取得空閒容量
		UI_ModeMain.log(TAG, "AvailableInternalMemorySize " + path.getFreeSpace(), 2);
		return (path.getFreeSpace());
	}
}
