package com.main.Ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ability.cameraapp.R;
import com.main.adapter.HotkeyMenu;
import com.main.adapter.MainMenuAdapter;
import com.main.adapter.SubMenuAdapter;
import com.main.adapter.VerticalSeekBar;
import com.main.background.BackgroundId;
import com.main.background.OsdBitmaps;
import com.main.camera.data.ImageInfo;
import com.main.camera.data.ObjectInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

/**
 * Every message this activity posts to itself goes through sendDelayedMessage, the
 * DelayedMessageActivity hook overridden below. Fields without an access modifier are
 * package-private, so every class in com.main.Ui can reach them, including the listener and timer
 * task classes this activity passes itself to.
 */
public class UI_RemoteCtrlMain extends DelayedMessageActivity 
{
	
	private static final String TAG = "UI_RemoteCtrlMain";
	
	/**
	 * Shared controller, camera model and key state for the screen. Nearly every method here
	 * dereferences it without a null check, so it must be set before initViews or any refresh
	 * runs. onDestroy sets it to null as its last step; after that only the null-checked paths,
	 * onUserInteraction and onKeyDown, stay usable.
	 */
	UI_ModeMain modeMain;

	/**
	 * Pixel size of the default display, read once in onCreate. Fonts, paddings, list row heights,
	 * the flash bar text and the timer badge are scaled from these, so a rotation after onCreate
	 * does not rescale anything already built.
	 */
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;

	ImageView previewView=null;
	private ImageView mThumbnail = null;

	/**
	 * Overlay containers for the main menu, submenu, flash and zoom. showSubmenu makes the submenu
	 * visible, and menuState records which overlay the Back key should close.
	 */
	LinearLayout mMenuDialog = null;
	private LinearLayout mMenuBg = null;
	LinearLayout mSubMenuDialog = null;
	private LinearLayout mSubMenuBg = null;
	LinearLayout mFlashDialog = null;
	LinearLayout mZoomDialog = null;
	private LinearLayout mZoomBar = null;
	private LinearLayout mRemoteTypeLayout = null;
	LinearLayout mControlSettingLayout=null;
	LinearLayout mVideoSwitchLayout=null;
	LinearLayout mInfoEnableLayout=null;
	LinearLayout captureInfoLayout=null;
	private LinearLayout mRemainNumberLayout = null;
	/**
	 * Eight digit cells for the remaining-shot count, filled by showCurrSize from an
	 * eight-character string.
	 */
	private FrameLayout[] mRemainNumberViews = null;
	private LinearLayout mRecordTimeLayout = null;
	private FrameLayout mRecordTimeRecPoint = null;
	/**
	 * Seven cells for the elapsed recording time, one per character of H:MM:SS.
	 */
	private FrameLayout[] mRecordTimeViews = null;
	/**
	 * Nine cells for the remaining video time, one per character of [H:MM:SS].
	 */
	private FrameLayout[] mTimeViews = null;
	private FrameLayout mSeekbarContentLayout = null;
	
	private FrameLayout mEvInfo = null;
	private FrameLayout mIsoInfo = null;
	private FrameLayout mWbInfo = null;
	private FrameLayout mFocusInfo = null;
	private FrameLayout mTimerInfo = null;
	private FrameLayout mBatteryInfo = null;
	
	FrameLayout mTimerCountBg=null;
	VerticalSeekBar mRemoteZoomSeekbar=null;
	private FrameLayout mRemoveFlashBar = null;
	HotkeyMenu mFlashBar=null;

	Button mControlSettingButton=null;
	Button mControlFlashButton=null;
	Button mControlZoomingButton=null;
	Button mControlZoomingTeleButton=null;
	Button mControlZoomingWideButton=null;
	Button mThumbButton = null;
	ProgressBar mCameraViewWaitBar = null;
	Button mCameraButton=null;
	
	private LinearLayout mToolBarLayout = null;
	Button mCameraControlModeButton=null;
	Button mCameraBrowseCameraModeButton=null;
	Button mCameraDriverLessModeButton=null;
	Button mCameraBrowsePictureModeButton=null;
	
	TextView mTimerCountText=null;
	TextView mMsgText=null;

	/**
	 * The three lists handed to the menu adapters. showMenu and showSubmenu clear and refill these
	 * same instances instead of replacing them, because the adapters keep the references they were
	 * built with. mItemSettings runs parallel to mMenuItems and holds the label of the current
	 * value for each row.
	 */
	private ArrayList mMenuItems = null;
	private ArrayList mItemSettings = null;
	private ArrayList mSubMenuItems = null;
	
	ListView mMenuList = null;
	private ListView mSubMenuList = null;

	MainMenuAdapter mMenuItemAdp = null;
	SubMenuAdapter mFuncMenuAdp = null;
	
	/**
	 * True until the first initControlFlashButton call, which shows the standby flash icon and
	 * clears this flag; every later call shows the icon for the current flash mode instead.
	 */
	private boolean mFirst2 = true;
	/**
	 * Chooses which exit event Back posts from the base state: 530 when true, 16 otherwise.
	 */
	boolean useAlternateBackKey = false;
	
	/**
	 * Read by onKeyDown to pick the Back event, and by applyOption to tell the flash menu from the
	 * settings menus. 0 means no overlay is open.
	 */
	int menuState = 0;
	/**
	 * Row of the main menu whose submenu is open. setParameter uses it to choose which dscStatus
	 * field receives the picked index, with the same row numbering as the which argument of
	 * showSubmenu.
	 */
	int currentOption = 0;
	int lastSelection = -1;
	
	/**
	 * Two slots, chosen by previewIndex.
	 */
	Bitmap []mBufferBitmap = new Bitmap[2];
	/**
	 * Decoded quick-view image shown in mThumbnail. showThumbnail and clearViews recycle it before
	 * replacing or dropping it.
	 */
	Bitmap mShow = null;
	/**
	 * Decode options reused by every showThumbnail call, so the flags it sets persist between
	 * calls; clearViews sets it to null.
	 */
	BitmapFactory.Options options = new BitmapFactory.Options();
	private int mLastOpenSubmenuItem = 0;
	WifiManager wifiManager=null;

	PowerManager.WakeLock wakeLock = null;
	int pendingOption=0;
	long mTimestamp=0;
	
	/**
	 * Label lists built by initMenuItems. The position of a label in each per-setting list is the
	 * index stored in the matching dscStatus field. For example, position 6 of mItemsEv is EV 0,
	 * so updateMenuList can look up a label with the stored value directly.
	 */
	ArrayList mItemsMainMenu = null;
	ArrayList mItemsDriverRecMenu = null;
	ArrayList mItemsEv = null;
	ArrayList mItemsSelftimer = null;
	ArrayList mItemsFocus = null;
	ArrayList mItemsImageSize = null;
	ArrayList mItemsQuality = null;
	ArrayList mItemsWhitebalance = null;
	ArrayList mItemsISO = null;
	ArrayList mItemsMaxISO = null;
	ArrayList mItemsMetering = null;
	ArrayList mItemsAFArea = null;
	ArrayList mItemsAFLamp = null;
	ArrayList mItemsContinuousShooting = null;
	ArrayList mItemsDateStamp = null;
	ArrayList mItemsStabilizer = null;
	ArrayList mItemsSyncSave = null;
	ArrayList mItemsVideoQuality = null;
	ArrayList mItemsWindCut = null;
	ArrayList mItemsContinuousAF = null;
	
	long mLastUpdateTime = 0;
	long mLastPhotographTime = 0;
	long lastTimerTick = 0;
    
	/**
	 * Slot of mBufferBitmap that loadCameraInfo writes, 0 or 1.
	 */
	int previewIndex = 0;
	/**
	 * While false, the double self-timer (nTimer 3) needs at least two shots left in isFolderError
	 * and isMemoryFull, and with only one left both report the error. When true, one shot is
	 * enough.
	 */
	boolean bDoubleTimerIndicator = false;

	/**
	 * Receives the integer codes posted through sendDelayedMessage, including 2 from onCreate, 3
	 * from onResume and 4 from onPause.
	 */
	Handler mHandler = new RemoteCtrlHandler(this);
	public Runnable mRemoteRunnable = new RemoteCtrlWorker(this);

	/**
	 * BackgroundId ordinals handed to OsdBitmaps.loadBitmaps in initResources and to
	 * OsdBitmaps.recycleBitmaps in releaseResources, so the set loaded and the set freed are the
	 * same. releaseResources sets the field to null after freeing.
	 */
	private int[] mResourceIds = {BackgroundId.REMOTE_CONTROL_BG.ordinal(), BackgroundId.REMOTE_CONTROL_THUMBFRAME.ordinal(),
			BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_NORMAL.ordinal(),
			BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_PRESS.ordinal(),
			BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_RECORD_KEY_NORMAL.ordinal(),
			BackgroundId.REMOTE_CONTROL_RECORD_KEY_PRESS.ordinal(),
			BackgroundId.REMOTE_CONTROL_RECORD_KEY_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_SETUP_SELECT.ordinal(), BackgroundId.REMOTE_CONTROL_SETUP_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_SETUP_DISABLE.ordinal(), BackgroundId.REMOTE_CONTROL_ZOOMING_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_ZOOMING_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_ZOOMING_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_AUTO_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_AUTO_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_AUTO_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_EYE_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_EYE_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_EYE_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_OFF_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_OFF_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_ON_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_ON_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_ON_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_SL_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_SL_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_SL_DISABLE.ordinal(), BackgroundId.REMOTE_CONTROL_ZOOMBAR_BG.ordinal(),
			BackgroundId.REMOTE_CONTROL_TELEBAR.ordinal(), BackgroundId.REMOTE_CONTROL_WIDEBAR.ordinal(),
			BackgroundId.REMOTE_CONTROL_LAYOUT_SHUTTER.ordinal(),
			BackgroundId.REMOTE_CONTROL_LAYOUT_SHUTTER_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_LAYOUT_VIDEO.ordinal(),
			BackgroundId.REMOTE_CONTROL_LAYOUT_VIDEO_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_SETTINGCHOOSE_SHUTTER_BG.ordinal(),
			BackgroundId.REMOTE_CONTROL_SETTINGCHOOSE_MOVIE_BG.ordinal(),
			BackgroundId.REMOTE_CONTROL_FLASH_MENU_BG.ordinal(), BackgroundId.REMOTE_CONTROL_REC_POINT.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_0.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_1.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_2.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_3.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_4.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_5.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_6.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_7.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_8.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_9.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_COLON.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_LEFT_SQUARE_BRACKET.ordinal(),
			BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_RIGHT_SQUARE_BRACKET.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_EMPTY.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_FULL.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_HALF.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_LOW.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_0.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE03.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE07.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE10.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE13.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE17.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE20.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE03.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE07.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE10.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE13.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE17.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE20.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_FOCUS_AF.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_FOCUS_INFINITY.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_FOCUS_MACRO.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_FOCUS_SUPERMACRO.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_AUTO.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_100.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_125.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_200.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_400.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_800.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_1600.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_3200.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_6400.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_SELFTIMER_2.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_SELFTIMER_10.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_SELFTIMER_DOUBLE.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_AUTO.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_CLOUDY.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_CUSTOM.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_DAYLIGHT.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_FLUORESCENT_1.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_FLUORESCENT_2.ordinal(),
			BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_TUNGSTEN.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_BG.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_CAMERALINK_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_CAMERALINK_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_CAMERALINK_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_GEOTAGGING_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_GEOTAGGING_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_GEOTAGGING_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_UNSELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_DISABLE.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_REMOTESHUTTER_SELECT.ordinal(),
			BackgroundId.REMOTE_CONTROL_TOOLBAR_FLASH_STANDBY.ordinal()};
	/**
	 * Thirteen glyphs filled by initResources. Entry i is the glyph for character i of
	 * mNumberString: 0 to 9 are the digits, 10 is the colon, and 11 and 12 are the square
	 * brackets. releaseResources clears it.
	 */
	private BitmapDrawable[] mNumberDrawable = null;
	// characters that have a digit drawable, in the order of mNumberDrawable
	private String mNumberString = "0123456789:[]";

	/**
	 * Only the what field is set, so the handler branches on the integer alone. A delay of 0 still
	 * queues the message behind any already pending rather than handling it inline, which is why
	 * onCreate, onResume and onPause return before the work they post is done.
	 */
	@Override
	public void sendDelayedMessage(int int_msg,long delay)
	{
		if (mHandler!=null)
		{
			Message msg=mHandler.obtainMessage();
			msg.what=int_msg;
			mHandler.sendMessageDelayed(msg, delay);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_remote_control);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); 
        mScreenWidth = display.getWidth(); 
        mScreenHeight = display.getHeight();
        UI_ModeMain.log(TAG, "sdk version:"+Build.VERSION.SDK_INT + Build.MODEL, 0);
        
        // hardware acceleration is left off on the ME172V
        if (Build.VERSION.SDK_INT>=11 && !Build.MODEL.equals("ME172V"))
        {
        	// FLAG_HARDWARE_ACCELERATED is available from API level 11, hence the version test.
        	// The flag is set on the window here, before initViews binds any view.
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        	UI_ModeMain.log(TAG, "REMOTE CONTROL HW ACCELERATED", 0);
        }
        // Loads the OSD bitmaps before anything can ask for them. No view is bound here, and
        // message 2 is the only follow-up onCreate starts.
        initResources();
        sendDelayedMessage(2,0);
	}

	/**
	 * Any touch or key on this screen restarts the idle timer of modeMain. Both null checks
	 * matter, because onDestroy clears modeMain and idleChecker can be null.
	 */
	@Override
	public void onUserInteraction() {
        super.onUserInteraction();
        if (modeMain!=null && modeMain.idleChecker!=null)
        	modeMain.idleChecker.resetIdleTimer();
    }

	@Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    }

	@Override
	public void onResume() {	
		super.onResume();
		
		UI_ModeMain.log(TAG, "onResume ",1);
		// Resume work is deferred to message 3 on mHandler.
		sendDelayedMessage(3,0);
	}
	
	@Override
	public void onPause() {
		super.onPause();
				
		UI_ModeMain.log(TAG, "onPause ",1);
		// Pause work is deferred to message 4, which is posted after super.onPause has returned.
		sendDelayedMessage(4,0);
	}
	
	@Override
	public void onDestroy() {
		
		// Tear-down order: free the two preview buffers; then, unless modeMain reports a paused
		// state, release the OSD bitmaps and drop the views; hint a collection; reset
		// modeMain.isFinishing; interrupt the listener thread; and finally drop modeMain. modeMain
		// is read up to the last step, so setting it to null must stay last.
		super.onDestroy();
		
		UI_ModeMain.log(TAG, "onDestroy ",1);
		
		// The isRecycled guards let clearViews, which checks the same slots again, skip buffers
		// already freed here. Only clearViews also sets the slots to null.
		if(mBufferBitmap[0] != null && !mBufferBitmap[0].isRecycled()) 
			mBufferBitmap[0].recycle();    	
		if(mBufferBitmap[1] != null && !mBufferBitmap[1].isRecycled()) 
			mBufferBitmap[1].recycle();    	
    	
    	// When modeMain.isPaused is true both calls are skipped, so the OSD bitmaps stay loaded
    	// and the views keep their listeners.
    	if (!modeMain.isPaused)
    	{    	
    		releaseResources();
    		clearViews();
    	}

    	// System.gc is only a request; the runtime may ignore it.
    	System.gc();
    	
        modeMain.isFinishing = false;
        
        // interrupt only sets the thread's interrupt flag and wakes it from blocking waits such as
        // sleep or wait. The thread stops only if its own loop reacts to that.
        if (modeMain.listenerThread != null) 
    	{
        	modeMain.listenerThread.interrupt();
    	}
    	        	        
    	modeMain = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back returns true even when modeMain is null or key 1L is disabled, so Back is always
		// consumed and never reaches the default handling. Every other key goes to
		// super.onKeyDown, and its result is returned.
		boolean result = true;

		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			UI_ModeMain.log(TAG, "KEYCODE_BACK ",1);
			if (modeMain !=null)
			{
				// Back steps out of whichever overlay menuState names, each with its own
				// event. State 0, or any value without a case, leaves the screen. showSubmenu sets
				// state 2, and applyOption treats state 3 as the flash menu.
				if(modeMain.isKeyEnabled(1L))
				{
					if(menuState==2)
						modeMain.postEvent(563);
					else if(menuState==1)
						modeMain.postEvent(561);
					else if (menuState==4)
						modeMain.postEvent(568);
					else if (menuState==3)
						modeMain.postEvent(566);
					else
					{
						// The key mask and deadline are updated before the exit event is posted.
						// useAlternateBackKey alone decides which of the two exit events goes out.
						modeMain.disableKey(268435455L);
						modeMain.deadline=1L;
						if (useAlternateBackKey) 
							modeMain.postEvent(530);
						else 
							modeMain.postEvent(16);
					}
				}
			}
			
		break;
		default:
			result = super.onKeyDown(keyCode, event);
		break;		
		}
		return result;		
	}
	
	private void initResources() 
	{
		// loadBitmaps must run first, because each getBitmap2 below looks up a bitmap that call
		// loaded. The thirteen glyphs are cached once, so setTimeString can index them on every
		// time and counter update without a lookup.
		OsdBitmaps.loadBitmaps(this, mResourceIds);
		mNumberDrawable = new BitmapDrawable[]{
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_0),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_1),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_2),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_3),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_4),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_5),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_6),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_7),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_8),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_9),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_COLON),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_LEFT_SQUARE_BRACKET),
			OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_CAMERA_STATUS_NUMBER_RIGHT_SQUARE_BRACKET)
		};
	}

	/**
	 * Precondition: initViews has run, because most views are dereferenced without a check. Only
	 * the zoom buttons, zoom bar and flash bar, which are created on first use, are tested for
	 * null. Backgrounds are detached first so that no view still draws an OSD bitmap when
	 * recycleBitmaps frees it, since drawing a recycled bitmap throws.
	 */
	private void releaseResources() {

		mMenuBg.setBackgroundDrawable(null);
		mSubMenuBg.setBackgroundDrawable(null);
		mThumbButton.setBackgroundDrawable(null);
		mRemoteTypeLayout.setBackgroundDrawable(null);
		mThumbnail.setBackgroundDrawable(null);
		mControlSettingLayout.setBackgroundDrawable(null);
		mVideoSwitchLayout.setBackgroundDrawable(null);
		mControlSettingButton.setBackgroundDrawable(null);
		mCameraButton.setBackgroundDrawable(null);
		mControlFlashButton.setBackgroundDrawable(null);
		mControlZoomingButton.setBackgroundDrawable(null);
		if (mControlZoomingTeleButton!=null)
			mControlZoomingTeleButton.setBackgroundDrawable(null);
		if (mControlZoomingWideButton!=null)
			mControlZoomingWideButton.setBackgroundDrawable(null);
		if(mRemoveFlashBar != null)
			mRemoveFlashBar.setBackgroundDrawable(null);
		if (mZoomBar!=null)
			mZoomBar.setBackgroundDrawable(null);
		mToolBarLayout.setBackgroundDrawable(null);
		mCameraControlModeButton.setBackgroundDrawable(null);
		mCameraBrowseCameraModeButton.setBackgroundDrawable(null);
		mCameraDriverLessModeButton.setBackgroundDrawable(null);
		mCameraBrowsePictureModeButton.setBackgroundDrawable(null);
		mRecordTimeRecPoint.setBackgroundDrawable(null);
		mEvInfo.setBackgroundDrawable(null);
		mIsoInfo.setBackgroundDrawable(null);
		mWbInfo.setBackgroundDrawable(null);
		mFocusInfo.setBackgroundDrawable(null);
		mTimerInfo.setBackgroundDrawable(null);
		mBatteryInfo.setBackgroundDrawable(null);
		
		// Digit cells can hold the shared glyph drawables from mNumberDrawable, so they are
		// cleared before those glyphs' bitmaps are recycled.
		for (int i=0; i<mRecordTimeViews.length; i++)
		{		
			mRecordTimeViews[i].setBackgroundDrawable(null);
		}
		for (int i=0; i<mTimeViews.length; i++)
			mTimeViews[i].setBackgroundDrawable(null);
		for (int i=0; i<mRemainNumberViews.length; i++)
			mRemainNumberViews[i].setBackgroundDrawable(null);
		

		// Only the references are cleared here. The bitmaps behind the glyphs are freed by
		// recycleBitmaps below, because their ids are in mResourceIds.
		for (int i=0; i<mNumberDrawable.length; i++)
		{		
			mNumberDrawable[i] = null;
		}
		mNumberDrawable = null;


		OsdBitmaps.recycleBitmaps(mResourceIds);
		
		mResourceIds = null;
	}
	
	/**
	 * Runs after releaseResources and drops what that method left: preview and thumbnail bitmaps,
	 * listeners, adapters, menus and view references. Listeners are removed before each reference
	 * is nulled, so these views must still be non-null here. After it returns, the menu and
	 * refresh methods cannot be used, because the lists and views they read are gone.
	 */
	private void clearViews() {

		if (mBufferBitmap!=null)
		{
			if(mBufferBitmap[0] != null && !mBufferBitmap[0].isRecycled()) 
			{
				mBufferBitmap[0].recycle();    	
				mBufferBitmap[0] = null;
			}
			if(mBufferBitmap[1] != null && !mBufferBitmap[1].isRecycled()) 
			{
				mBufferBitmap[1].recycle();    	
				mBufferBitmap[1] = null;
			}
		}
		
		// The quick-view bitmap from showThumbnail is recycled here, the only place besides
		// showThumbnail that does so.
		if (mShow!=null)
		{
			mShow.recycle();
			mShow = null;
		}
		previewView = null;			
		mMenuDialog = null;
		mMenuBg = null;
		mSubMenuDialog = null;
		mSubMenuBg = null;
		mFlashDialog = null;
		mZoomDialog = null;
		mRemoteTypeLayout = null;
		mThumbnail = null;
		mControlSettingLayout=null;
		
		mControlSettingButton.setOnTouchListener(null);
		mControlSettingButton = null;
		mControlFlashButton.setOnTouchListener(null);
		mControlFlashButton = null;
		mZoomBar=null;
		mSeekbarContentLayout = null;
		// The seekbar and the tele and wide buttons exist only if initZoomBar ran, hence the null
		// checks. release is called on the seekbar before its reference is dropped.
		if(mRemoteZoomSeekbar != null)
			mRemoteZoomSeekbar.release();
		mRemoteZoomSeekbar=null;
		mControlZoomingButton.setOnTouchListener(null);
		mControlZoomingButton.setOnClickListener(null);
		mControlZoomingButton=null;
		if (mControlZoomingTeleButton!=null)
		{
			mControlZoomingTeleButton.setOnTouchListener(null);
			mControlZoomingTeleButton.setOnClickListener(null);
			mControlZoomingTeleButton=null;
		}
		if (mControlZoomingWideButton!=null)
		{
			mControlZoomingWideButton.setOnTouchListener(null);
			mControlZoomingWideButton.setOnClickListener(null);
			mControlZoomingWideButton=null;
		}
		mCameraButton.setOnTouchListener(null);
		mCameraButton=null;
		mVideoSwitchLayout.setOnTouchListener(null);
		mVideoSwitchLayout=null;

		mToolBarLayout=null;
		
		mCameraControlModeButton.setOnTouchListener(null);
		mCameraControlModeButton.setOnClickListener(null);
		mCameraControlModeButton=null;

		
		mCameraBrowseCameraModeButton.setOnTouchListener(null);
		mCameraBrowseCameraModeButton.setOnClickListener(null);
		mCameraBrowseCameraModeButton=null;

		mCameraDriverLessModeButton.setOnTouchListener(null);
		mCameraDriverLessModeButton.setOnClickListener(null);
		mCameraDriverLessModeButton=null;

		
		mCameraBrowsePictureModeButton.setOnTouchListener(null);
		mCameraBrowsePictureModeButton.setOnClickListener(null);
		mCameraBrowsePictureModeButton=null;

		mTimerCountText=null;
		mCameraViewWaitBar = null;
		options = null;
		wifiManager=null;
		wakeLock = null;
		// With the handler gone, sendDelayedMessage becomes a no-op.
		mHandler = null;
		mRemoteRunnable = null;
		// The submenu adapter and the flash bar are each asked to free their own drawables before
		// being dropped; the main menu adapter has no such step here.
		if (mFuncMenuAdp!=null)
		{
			mFuncMenuAdp.recycleDrawables();
			mFuncMenuAdp=null;
		}
		mMenuItemAdp = null;
		if (mRemoveFlashBar != null)
		{
			mRemoveFlashBar.setBackgroundDrawable(null);
			mRemoveFlashBar = null;
		}
		if (mFlashBar!=null)
		{
			mFlashBar.recycle2();
			mFlashBar = null;
		}
		mMenuItems = null;
		mItemSettings = null;
		mSubMenuItems = null;
		mMenuList = null;
		mSubMenuList = null;
		
		mItemsMainMenu = null;
		mItemsDriverRecMenu = null;
		
		mItemsEv = null;
		mItemsSelftimer = null;
		mItemsFocus = null;
		mItemsImageSize = null;
		mItemsQuality = null;
		mItemsWhitebalance = null;
		mItemsISO = null;
		mItemsMaxISO = null;
		mItemsMetering = null;
		mItemsAFArea = null;
		mItemsAFLamp = null;
		mItemsContinuousShooting = null;
		mItemsDateStamp = null;
		mItemsStabilizer = null;
		mItemsSyncSave = null;
		mItemsVideoQuality = null;
		mItemsWindCut = null;
		mItemsContinuousAF = null;
		
		mInfoEnableLayout = null;
		mRecordTimeLayout = null;
		mRecordTimeRecPoint = null;
		mRecordTimeViews = null;
		mTimeViews = null;
		
		mEvInfo = null;
		mIsoInfo = null;
		mWbInfo = null;
		mTimerInfo = null;
		mBatteryInfo = null;
	}

	public void initViews() 
	{		
		
		// The three shared lists are created first, because the adapters made later in showMenu
		// and showSubmenu keep these instances. updateMask, initZoomingButton,
		// initControlFlashButton and updateCameraButton bind their views only while the field is
		// still null, so they can be called again later to refresh.
		mMenuItems = new ArrayList();
		mItemSettings = new ArrayList();
		mSubMenuItems = new ArrayList();

		initMenu();
		initSubmenu();
		initFlashLayout();
		initZoomLayout();
		initMenuItems();
		initWaitBar();
		initPreview();		
		initTimerCount();
		updateMask();
		initControlSettingButton();
		initRemoteType();
		initVideoSwitch();
		initZoomingButton();
		initControlFlashButton();
		updateCameraButton();
		initThumbnill();
		initRecordInfo();
		initDetailInfo();
		initToolBar();
		initControlSetting();
		initControlModeButton();
		initCameraBrowseCameraModeButton();
		initCameraDriverLessModeButton();
		initCameraBrowsePictureModeButton();
	}


	public void initPreview(){
		
		previewView = (ImageView) findViewById(R.id.remoteControl_Preview);
		previewView.setBackgroundColor(getResources().getColor(R.color.black));
	}
	
	public void initWaitBar(){
		
		mCameraViewWaitBar = (ProgressBar) findViewById(R.id.remoteControl_viewWaitBar);
		mCameraViewWaitBar.setVisibility(View.VISIBLE);
	}
	
	public void initToolBar(){
		mToolBarLayout = (LinearLayout) findViewById(R.id.remoteControl_ToolBarLayout);
		mToolBarLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_BG));
	}
	
	public void initControlSetting(){

		mControlSettingLayout = (LinearLayout) findViewById(R.id.remoteControl_ControlSettingLayout);

		// The background is chosen while the layout is hidden and shown afterwards. keyDisabled
		// true selects the movie background, the same flag that selects the movie menu and the
		// record key.
		mControlSettingLayout.setVisibility(View.INVISIBLE);
		if (!modeMain.keyDisabled){
			mControlSettingLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETTINGCHOOSE_SHUTTER_BG));
		}else{
			mControlSettingLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETTINGCHOOSE_MOVIE_BG));
		}  
		mControlSettingLayout.setVisibility(View.VISIBLE);
		
	}
	
	private void initMenu()
	{
		mMenuDialog = (LinearLayout) findViewById(R.id.remoteControl_menu_layout);
		mMenuBg = (LinearLayout) findViewById(R.id.remoteControl_menu_bg);
		mMenuDialog.setOnTouchListener(new RemoteIdleTouchListener(this));

		mMenuDialog.setOnClickListener(new RemoteSpareClickListenerA(this));
	}
	
	private void initSubmenu()
	{
		mSubMenuDialog = (LinearLayout) findViewById(R.id.remoteControl_submenu_layout);
		mSubMenuBg = (LinearLayout) findViewById(R.id.remoteControl_submenu_bg);
		
		mSubMenuDialog.setOnTouchListener(new RemoteCaptureTouchListener(this));
		mSubMenuDialog.setOnClickListener(new RemoteSpareClickListenerB(this));		
	}
	
	private void initFlashLayout()
	{
		mFlashDialog = (LinearLayout) findViewById(R.id.remoteControl_flash_layout);
		mFlashDialog.setOnTouchListener(new RemoteZoomTouchListener(this));
		mFlashDialog.setOnClickListener(new RemoteSpareClickListenerC(this));
	}
	
	private void initZoomLayout()
	{
		mZoomDialog = (LinearLayout) findViewById(R.id.remoteControl_zoom_layout);
		mZoomDialog.setOnTouchListener(new RemoteLiveViewTouchListener(this));

		mZoomDialog.setOnClickListener(new RemoteCtrlClickListener(this));
	}
	
	public void initZoomBar(){

		// The first call binds the zoom bar, builds the vertical seekbar inside its content layout
		// and wires the tele and wide buttons; later calls only move the pointer. The pointer
		// percent is inverted, so it falls as zoom rises.
		if (mZoomBar!=null)
		{
			// nZoomType 0 places the digital step after the full optical range on one scale.
			// Example: opticalMax 10, digitalMax 5 and digitalStep 2 give (2+10)*100/15 = 80, so
			// the pointer is set to 20. Otherwise only the optical range counts: step 3 of 10
			// gives 100-30 = 70. Integer division truncates before the subtraction.
			if (modeMain.cameraModel.dscStatus.nZoomType==0)
				mRemoteZoomSeekbar.setPercent(100-(modeMain.cameraModel.dscStatus.nDigitalZoomStep+modeMain.cameraModel.dscStatus.nOpticalZoomMax)*100/(modeMain.cameraModel.dscStatus.nDigitalZoomMax+modeMain.cameraModel.dscStatus.nOpticalZoomMax));
			else
				mRemoteZoomSeekbar.setPercent(100-modeMain.cameraModel.dscStatus.nOpticalZoomStep*100/modeMain.cameraModel.dscStatus.nOpticalZoomMax);
		}
		else
		{
			// Created only here, which is why releaseResources and clearViews test it for null.
			mZoomBar = (LinearLayout) findViewById(R.id.remoteControl_ZoomBarLayout);
			mZoomBar.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMBAR_BG));
			mSeekbarContentLayout = (FrameLayout) findViewById(R.id.remoteControl_seekbar_content_layout);
			mRemoteZoomSeekbar = new VerticalSeekBar(this, mSeekbarContentLayout, R.drawable.remote_shutter_zoom_pointer, false);
			if (modeMain.cameraModel.dscStatus.nZoomType==0)
				mRemoteZoomSeekbar.setPercent(100-(modeMain.cameraModel.dscStatus.nDigitalZoomStep+modeMain.cameraModel.dscStatus.nOpticalZoomMax)*100/(modeMain.cameraModel.dscStatus.nDigitalZoomMax+modeMain.cameraModel.dscStatus.nOpticalZoomMax));
			else
				mRemoteZoomSeekbar.setPercent(100-modeMain.cameraModel.dscStatus.nOpticalZoomStep*100/modeMain.cameraModel.dscStatus.nOpticalZoomMax);
			initZoomingTeleButton();
			initZoomingWideButton();
		}
	}
	
	
	public void initRemoteType(){

		mRemoteTypeLayout = (LinearLayout) findViewById(R.id.remoteControl_RemoteTypeLayout);
		mRemoteTypeLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_BG)); 

		// The thumbnail frame starts empty and hidden; showThumbnail fills it and shows it.
		mThumbnail = (ImageView) findViewById(R.id.remoteControl_ThumbFrame);
		mThumbnail.setImageBitmap(null);
		mThumbnail.setVisibility(View.INVISIBLE);
	}	 
    
	public void initVideoSwitch(){
		mVideoSwitchLayout = (LinearLayout) findViewById(R.id.remoteControl_CameraVdoSwitchButton);
		// Visibility depends only on which camera model names sLastMessage contains. The same
		// three-name test selects the movie-quality menu row elsewhere in this class.
		if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
			mVideoSwitchLayout.setVisibility(View.VISIBLE);
		else
			mVideoSwitchLayout.setVisibility(View.INVISIBLE);
		// Movie mode always shows the video image. In still mode the switch is enabled only while
		// nRecordState is 1; message 513 runs this again once the camera info is read.
		if (modeMain.keyDisabled){
			mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_VIDEO));
		}else if (modeMain.cameraModel.dscStatus.nRecordState != 1){
			mVideoSwitchLayout.setEnabled(false);
			mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_SHUTTER_DISABLE));
		}else{
			mVideoSwitchLayout.setEnabled(true);
			mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_SHUTTER));
		}		
		// A fresh listener replaces the previous one on every call.
		mVideoSwitchLayout.setOnTouchListener(new RemoteCtrlPreviewTouchListener(this));
	}	
	
	private void initRecordInfo()
	{
		// The cell arrays below are ordered to match the strings of showTimeDisplay character for
		// character: seven cells for H:MM:SS and nine for [H:MM:SS], with the colon and bracket
		// cells at fixed positions.
		mInfoEnableLayout = (LinearLayout)findViewById(R.id.remoteControl_recordInfoLayout);
		mInfoEnableLayout.setBackgroundColor(0xFF000000);
		mInfoEnableLayout.setVisibility(View.INVISIBLE);
		mRecordTimeLayout = (LinearLayout)findViewById(R.id.remoteControl_recordTimeLayout);
		mRecordTimeRecPoint = (FrameLayout)findViewById(R.id.remoteControl_recordTimeRecPoint);
		mRecordTimeRecPoint.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_REC_POINT));
		int[] frameLayoutResIds = new int[]
		{
				R.id.remoteControl_recordTimeHour,
				R.id.remoteControl_recordTimeColon0,
				R.id.remoteControl_recordTimeMin0,
				R.id.remoteControl_recordTimeMin1,
				R.id.remoteControl_recordTimeColon1,
				R.id.remoteControl_recordTimeSec0,
				R.id.remoteControl_recordTimeSec1
		};
		mRecordTimeViews = new FrameLayout[frameLayoutResIds.length];
		for (int i=0; i<frameLayoutResIds.length; i++)
		{
			mRecordTimeViews[i] = (FrameLayout)findViewById(frameLayoutResIds[i]);
		}
		frameLayoutResIds = new int[]
		{
				R.id.remoteControl_remainTimeLeftSquare,
				R.id.remoteControl_remainTimeHour,
				R.id.remoteControl_remainTimeColon0,
				R.id.remoteControl_remainTimeMin0,
				R.id.remoteControl_remainTimeMin1,
				R.id.remoteControl_remainTimeColon1,
				R.id.remoteControl_remainTimeSec0,
				R.id.remoteControl_remainTimeSec1,
				R.id.remoteControl_remainTimeRightSquare
		};
	
		mTimeViews = new FrameLayout[frameLayoutResIds.length];
		for (int i=0; i<frameLayoutResIds.length; i++)
		{
			mTimeViews[i] = (FrameLayout)findViewById(frameLayoutResIds[i]);
		}
	}
	
	final void showTimeDisplay(boolean bRecording, long timeCount, long remainVideoSec)
	{
		// Shows either the elapsed recording clock or the remaining video time, and blanks the
		// other readout with spaces, which setTimeString turns into empty cells. Example:
		// recording with timeCount 3725 gives 1:02:05, from 3725/3600 = 1, 3725/60 % 60 = 2 and
		// 3725 % 60 = 5.
		if (bRecording)
		{
			// Nine spaces clear all nine remaining-time cells.
			showTimeString("         ");
			mRecordTimeRecPoint.setVisibility(View.VISIBLE);
			showRecTime(String.format("%01d:%02d:%02d", timeCount / 3600L, (timeCount / 60L) % 60L, timeCount % 60L));
		}
		else
		{
			mRecordTimeRecPoint.setVisibility(View.INVISIBLE);
			// Seven spaces clear all seven elapsed-time cells.
			showRecTime("       ");
			// the display has room for at most 9:59:59
			if (remainVideoSec > 35999L)
				remainVideoSec = 35999L;
			// Example: 4000 seconds left gives [1:06:40]; 40000 is first cut to 35999 and shows
			// [9:59:59].
			showTimeString(String.format("[%01d:%02d:%02d]", remainVideoSec / 3600L, (remainVideoSec / 60L) % 60L, remainVideoSec % 60L));
		}
	}
	
	private void showRecTime(String timeString)
	{
		if (timeString != null)
		{
			setTimeString(timeString, mRecordTimeViews);
		}
	}
	
	private void showTimeString(String timeString)
	{
		if (timeString != null)
		{
			setTimeString(timeString, mTimeViews);
		}
	}
	
	private void setTimeString(String timeString, FrameLayout[] frameLayouts)
	{
		// Each character picks its glyph by position in mNumberString; a space, or any character
		// not in it, clears that cell. Only the first timeString.length() cells are touched, so
		// the string must not be longer than the array, and a shorter one leaves the later cells
		// as they were. mNumberDrawable must already be filled by initResources.
		UI_ModeMain.log(TAG, "time:"+timeString +" frameLayouts:"+frameLayouts.length, 2);
		for (int i=0; i<timeString.length(); i++)
		{
			char curChar = timeString.substring(i,i+1).charAt(0);
            int numberIdx = mNumberString.indexOf(curChar);
            if (numberIdx != -1)
            {
            	frameLayouts[i].setBackgroundDrawable(mNumberDrawable[numberIdx]);
            }
            else
            {
            	frameLayouts[i].setBackgroundDrawable(null);
            }
		}
	}

	private void initDetailInfo()
	{
		// Binds the status icons and the eight cells of the remaining-shot counter, which
		// refreshCameraStatus fills from an eight-character string.
		captureInfoLayout = (LinearLayout)findViewById(R.id.remoteControl_captureInfoLayout);
		mRemainNumberLayout = (LinearLayout)findViewById(R.id.remoteControl_RemainNumberLayout);
		captureInfoLayout.setBackgroundColor(0xFF000000);
		mEvInfo = (FrameLayout)findViewById(R.id.remoteControl_evIcon);
		mIsoInfo = (FrameLayout)findViewById(R.id.remoteControl_isoIcon);
		mWbInfo = (FrameLayout)findViewById(R.id.remoteControl_wbIcon);
		mFocusInfo = (FrameLayout)findViewById(R.id.remoteControl_focusIcon);
		mTimerInfo = (FrameLayout)findViewById(R.id.remoteControl_timerIcon);
		mBatteryInfo = (FrameLayout)findViewById(R.id.remoteControl_batteryIcon);
		int[] frameLayoutResIds = new int[]
		{
				R.id.remoteControl_RemainNumber0,
				R.id.remoteControl_RemainNumber1,
				R.id.remoteControl_RemainNumber2,
				R.id.remoteControl_RemainNumber3,
				R.id.remoteControl_RemainNumber4,
				R.id.remoteControl_RemainNumber5,
				R.id.remoteControl_RemainNumber6,
				R.id.remoteControl_RemainNumber7
		};
		mRemainNumberViews = new FrameLayout[frameLayoutResIds.length];
		for (int i=0; i<frameLayoutResIds.length; i++)
		{
			mRemainNumberViews[i] = (FrameLayout)findViewById(frameLayoutResIds[i]);
		}
	}
	
	final void refreshCameraStatus()
	{
		// Repaints the status icons from dscStatus. Each switch uses the same index order as the
		// label lists in initMenuItems, so EV index 0 is the +2.0 icon, 6 is 0 and 12 is -2.0. A
		// value outside a switch's cases leaves that icon as it was, and timer index 0 removes the
		// timer icon.
		switch(modeMain.cameraModel.dscStatus.nExposureBias)
		{
		case 0:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE20));
		break;
		case 1:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE17));
		break;
		case 2:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE13));
		break;
		case 3:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE10));
		break;
		case 4:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE07));
		break;
		case 5:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_POSITIVE03));
		break;
		case 6:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_0));
		break;
		case 7:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE03));
		break;
		case 8:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE07));
		break;
		case 9:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE10));
		break;
		case 10:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE13));
		break;
		case 11:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE17));
		break;
		case 12:
			mEvInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_EV_NEGATIVE20));
		break;
		}
		switch(modeMain.cameraModel.dscStatus.nISO)
		{
		case 0:
			mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_AUTO));
		break;
		case 1:
			// ISO index 1 depends on the model: two model names in sLastMessage show 125 and all
			// others show 100, matching the second entry of mItemsISO.
			if(UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
				mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_125));
			else
				mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_100));
			break;
		case 2:
			mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_200));
			break;
		case 3:
			mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_400));
			break;
		case 4:
			mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_800));
			break;
		case 5:
			mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_1600));
			break;
		case 6:
			mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_3200));
			break;
		case 7:
			mIsoInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_ISO_6400));
			break;
		}
		switch(modeMain.cameraModel.dscStatus.nWhiteBalance)
		{
		case 0:
			mWbInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_AUTO));
		break;
		case 1:
			mWbInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_DAYLIGHT));
		break;
		case 2:
			mWbInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_CLOUDY));
		break;
		case 3:
			mWbInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_TUNGSTEN));
		break;
		case 4:
			mWbInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_FLUORESCENT_1));
		break;
		case 5:
			mWbInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_FLUORESCENT_2));
		break;
		case 6:
			mWbInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_WB_CUSTOM));
		break;
		}
		switch(modeMain.cameraModel.dscStatus.nTimer)
		{
		case 0:
			mTimerInfo.setBackgroundDrawable(null);
		break;
		case 1:
			mTimerInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_SELFTIMER_10));
		break;
		case 2:
			mTimerInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_SELFTIMER_2));
		break;
		case 3:
			mTimerInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_SELFTIMER_DOUBLE));
		break;
		}
		switch(modeMain.cameraModel.dscStatus.nFocusMode)
		{
		case 0:
			mFocusInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_FOCUS_AF));
		break;
		case 1:
			mFocusInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_FOCUS_MACRO));
		break;
		case 2:
			mFocusInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_FOCUS_SUPERMACRO));
		break;
		case 3:
			mFocusInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_FOCUS_INFINITY));
		break;
		}
		// The flash-mode icon is shown only while the cover state is 1 and the button is enabled.
		// Otherwise the off icon is shown, the same fallback that initControlFlashButton and
		// enableControls use.
		if(modeMain.cameraModel.dscStatus.nFlashCoverState == 1
				&& mControlFlashButton.isEnabled())
		{
			switch(modeMain.cameraModel.dscStatus.nFlashMode)
			{
			case 0:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_AUTO_UNSELECT));
				break;
			case 1:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_EYE_UNSELECT));
				break;
			case 2:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_ON_UNSELECT));
				break;
			case 3:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_SL_UNSELECT));
				break;
			case 4:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT));
				break;
			}
		}
		else
		{
			mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT));
		}
		if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSF1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
		{
			// these models report the battery as a level from 0 to 3
			if (modeMain.cameraModel.dscStatus.nBattery == 3)
				mBatteryInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_FULL));
			else if (modeMain.cameraModel.dscStatus.nBattery == 2)
				mBatteryInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_HALF));
			else if (modeMain.cameraModel.dscStatus.nBattery == 1)
				mBatteryInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_LOW));
			else
				mBatteryInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_EMPTY));
		}
		else
		{
			// Other models use thresholds: above 65 is full, 16 to 65 half, 1 to 15 low, and 0 or
			// below empty. For example, 40 shows half.
			if (modeMain.cameraModel.dscStatus.nBattery>65)
				mBatteryInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_FULL));
			else if (modeMain.cameraModel.dscStatus.nBattery>15)
				mBatteryInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_HALF));
			else if (modeMain.cameraModel.dscStatus.nBattery>0)
				mBatteryInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_LOW));
			else
				mBatteryInfo.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTESHUTTER_CAMERASTATUS_BATTERY_EMPTY));
		}
		// %6d pads the count to six places, and with the brackets the string fills the eight
		// counter cells. For example, 57 becomes [    57], and its spaces clear their cells.
		showCurrSize(String.format("[%6d]", modeMain.cameraModel.dscStatus.nRemainNum));
	}
	
	private void showCurrSize(String str)
	{
		setTimeString(str, mRemainNumberViews);
	}
	
	public void initControlSettingButton(){

		mControlSettingButton = (Button) findViewById(R.id.remoteControl_ControlSettingButton);
		// Starts in the unselected look; releaseFlashButtonsDisabled and enableControls later
		// switch it between the disabled and normal looks.
		mControlSettingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETUP_UNSELECT));
		mControlSettingButton.setOnTouchListener(new SetupButtonTouchListener(this));
		mControlSettingButton.setOnClickListener(new FlashModeClickListener(this));
		
	}
	
	public void initControlFlashButton()
	{
		// Binds the flash button on the first call only, then refreshes it, and keyDisabled hides
		// it. The first call shows the standby icon whatever the camera state; every later call
		// shows the current flash mode, or the off icon if the cover state is not 1.
		if (mControlFlashButton==null)
		{
			mControlFlashButton = (Button) findViewById(R.id.remoteControl_ControlFlashButton);
			mControlFlashButton.setOnTouchListener(new FlashTouchListener(this));
			mControlFlashButton.setOnClickListener(new FlashSubModeClickListener(this));
		}
		if (modeMain.keyDisabled)
		{
			mControlFlashButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			mControlFlashButton.setVisibility(View.VISIBLE);
		}
	    if (mFirst2)
	    {
	    	mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_FLASH_STANDBY));
	    	mFirst2=false;
	    }
	    else
	    {
			if(modeMain.cameraModel.dscStatus.nFlashCoverState == 1)
			{
				switch(modeMain.cameraModel.dscStatus.nFlashMode)
				{
				case 0:
					mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_AUTO_UNSELECT));
					break;
				case 1:
					mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_EYE_UNSELECT));
					break;
				case 2:
					mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_ON_UNSELECT));
					break;
				case 3:
					mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_SL_UNSELECT));
					break;
				case 4:
					mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT));
					break;
				}
			}
			else
			{
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT));
			}
	    }
	}
	

	public void initZoomingButton()
	{
		if (mControlZoomingButton==null)
		{
			mControlZoomingButton = (Button) findViewById(R.id.remoteControl_ControlZoomingButton);
			mControlZoomingButton.setOnTouchListener(new ZoomTouchListener(this));
			mControlZoomingButton.setOnClickListener(new ZoomClickListener(this));
		}
		// Focus index 2, the third entry of mItemsFocus, greys out and disables the zoom button;
		// any other index enables it.
		if (modeMain.cameraModel.dscStatus.nFocusMode == 2)
		{
			mControlZoomingButton.setEnabled(false);
			mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_DISABLE));
		}
		else
		{
			mControlZoomingButton.setEnabled(true);
			mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_UNSELECT));
		}
		
	}
	
	public void initZoomingTeleButton()
	{
		// The tele and wide buttons carry no background of their own and are bound only from the
		// first call of initZoomBar.
		mControlZoomingTeleButton = (Button) findViewById(R.id.remoteControl_zoom_tele);
		mControlZoomingTeleButton.setBackgroundDrawable(null);
		mControlZoomingTeleButton.setOnTouchListener(new TeleBarTouchListener(this));
		mControlZoomingTeleButton.setOnClickListener(new TeleBarClickListener(this));
	}
	
	public void initZoomingWideButton()
	{
		mControlZoomingWideButton = (Button) findViewById(R.id.remoteControl_zoom_wide);
		mControlZoomingWideButton.setBackgroundDrawable(null);
		mControlZoomingWideButton.setOnTouchListener(new WideBarTouchListener(this));
		mControlZoomingWideButton.setOnClickListener(new WideBarClickListener(this));
	}
	
	public void updateCameraButton(){
		// Chooses the shutter or record key look and its enabled state. The checks run in order,
		// and the first that fails disables the key. In movie mode they are card, folder error,
		// memory full, then nRecordState must be 1. In still mode they are card, at least one shot
		// left in nRemainNumDsc, then memory full. The button is bound on the first call only, so
		// this can run again to refresh.
		if (mCameraButton==null)
		{
			mCameraButton=(Button)this.findViewById(R.id.remoteControl_CameraButton);
			mCameraButton.setOnTouchListener(new RemoteCameraButtonTouchListener(this));
			mCameraButton.setOnClickListener(new RemoteCameraButtonClickListener(this));
		}
		if (modeMain.keyDisabled)
		{
			if (!modeMain.controller.controller.params.cardInserted)
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_DISABLE));
				mCameraButton.setEnabled(false);
			}
			else if (isFolderError())
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_DISABLE));
				mCameraButton.setEnabled(false);
			}
			else if (isMemoryFull())
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_DISABLE));
				mCameraButton.setEnabled(false);
			}
			else if (modeMain.cameraModel.dscStatus.nRecordState != 1)
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_DISABLE));
				mCameraButton.setEnabled(false);
			}
			else
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_RECORD_KEY_NORMAL));
				mCameraButton.setEnabled(true);
			}
		}
		else
		{
			if (!modeMain.controller.controller.params.cardInserted)
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_DISABLE));
				mCameraButton.setEnabled(false);
			}
			else if (modeMain.cameraModel.dscStatus.nRemainNumDsc < 1L)
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_DISABLE));
				mCameraButton.setEnabled(false);
			}
			else if (isMemoryFull())
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_DISABLE));
				mCameraButton.setEnabled(false);
			}
			else
			{
				mCameraButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SHUTTER_KEY_NORMAL));
				mCameraButton.setEnabled(true);
			}
		}
	}
	
	public void initThumbnill(){
		
		mThumbButton = (Button) findViewById(R.id.remoteControl_ThumbButton);
		mThumbButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_THUMBFRAME));
		// Hidden and disabled until showThumbnail shows and enables it.
		mThumbButton.setVisibility(View.INVISIBLE);
		mThumbButton.setEnabled(false);
		mThumbButton.setOnTouchListener(new RemoteFocusTouchListener(this));

		mThumbButton.setOnClickListener(new RemoteFocusClickListener(this));
	}

	
	final void showThumbnail()
	{
		// Shows the thumbnail button and frame, then loads the quick-view JPEG that
		// loadAndWaitCameraInfo downloads to the same temp path. The image is cleared from the
		// view before the old bitmap is recycled, so the view never draws a recycled bitmap. If
		// the file is missing or unreadable, decodeFile returns null and the frame stays empty.
		mThumbButton.setVisibility(View.VISIBLE);
		mThumbButton.setEnabled(true);
		mThumbnail.setVisibility(View.VISIBLE);
		mThumbnail.setImageBitmap(null);
		if (mShow!=null)
		{
			mShow.recycle();
			mShow=null;
		}
		// inSampleSize 1 decodes at full size. inPurgeable and inInputShareable let the platform
		// purge the pixel data and rebuild it from the input; these flags are ignored from API
		// level 21.
		options.inSampleSize = 1;
		options.inPurgeable = true;
		options.inInputShareable = true;	
		
		try {
			// The field is looked up by name at run time, so this compiles and runs whether or not
			// the platform has it.
			BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(options, true);
		} catch (IllegalArgumentException | SecurityException | IllegalAccessException | NoSuchFieldException e1) {
			// optional field, ignored when unavailable
		}
		// External storage root plus the app's temp folder; loadAndWaitCameraInfo deletes this
		// file and writes it again.
		mShow = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.ability.cameraapp/temp/quickview.jpg", options);

		mThumbnail.setImageBitmap(mShow);
	}

	private void initControlModeButton(){
		mCameraControlModeButton = (Button) findViewById(R.id.remoteControl_ControlModeButton);
		// The tab for this screen. It is enabled only while modeMain.cameraModel.wifi.status is 4,
		// is drawn in its selected look with gray7 text, and gets no listeners.
		mCameraControlModeButton.setEnabled(modeMain.cameraModel.wifi.status == 4);
		// Height/60 is converted to sp by dividing by density. On a 1280-pixel screen at density
		// 2.0: 1280/60 = 21 (integer division), 21/2.0 = 10.5, plus 0.5 gives 11.
		int fontLen = (int) (mScreenHeight/60/this.getResources().getDisplayMetrics().density+0.5f);
		mCameraControlModeButton.setTextSize(fontLen);
		mCameraControlModeButton.setText(R.string.remote_shutter);
		mCameraControlModeButton.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		mCameraControlModeButton.setTextColor(getResources().getColor(R.color.gray7));
		mCameraControlModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_REMOTESHUTTER_SELECT));
	}

	public void initCameraBrowseCameraModeButton(){

		mCameraBrowseCameraModeButton = (Button) findViewById(R.id.remoteControl_BrowseCameraModeButton);
		// Same sizing as the other tabs. This tab starts unselected with gray6 text and, like the
		// shutter tab, is enabled only while wifi.status is 4.
		mCameraBrowseCameraModeButton.setEnabled(modeMain.cameraModel.wifi.status == 4);
		int fontLen = (int) (mScreenHeight/60/this.getResources().getDisplayMetrics().density+0.5f);
		mCameraBrowseCameraModeButton.setTextSize(fontLen);
		mCameraBrowseCameraModeButton.setText(R.string.camera_link);
		mCameraBrowseCameraModeButton.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		mCameraBrowseCameraModeButton.setTextColor(getResources().getColor(R.color.gray6));
		mCameraBrowseCameraModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_CAMERALINK_UNSELECT));
		
		mCameraBrowseCameraModeButton.setOnTouchListener(new RemoteCameraLinkTouchListener(this));
		mCameraBrowseCameraModeButton.setOnClickListener(new RemoteCameraLinkClickListener(this));

	}

	public void initCameraDriverLessModeButton(){
		mCameraDriverLessModeButton = (Button) findViewById(R.id.remoteControl_GeotaggingModeButton);
		// Unlike the two tabs tied to wifi.status, this one is enabled whatever that status is.
		mCameraDriverLessModeButton.setEnabled(true);
		int fontLen = (int) (mScreenHeight/60/this.getResources().getDisplayMetrics().density+0.5f);
		mCameraDriverLessModeButton.setTextSize(fontLen);
		mCameraDriverLessModeButton.setText(R.string.geotagging);
		mCameraDriverLessModeButton.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		mCameraDriverLessModeButton.setTextColor(getResources().getColor(R.color.gray6));
		mCameraDriverLessModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_GEOTAGGING_UNSELECT));
		
		mCameraDriverLessModeButton.setOnTouchListener(new RemoteGeotaggingTouchListener(this));
		mCameraDriverLessModeButton.setOnClickListener(new RemoteGeotaggingClickListener(this));
	}

	public void initCameraBrowsePictureModeButton(){
		mCameraBrowsePictureModeButton = (Button) findViewById(R.id.remoteControl_BrowsePictureModeButton);
		// Its enabled state is not set here, so it keeps the layout's value until
		// releaseFlashButtonsDisabled or enableControls changes it.
		mCameraBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_UNSELECT));
		int fontLen = (int) (mScreenHeight/60/this.getResources().getDisplayMetrics().density+0.5f);
		mCameraBrowsePictureModeButton.setTextSize(fontLen);
		mCameraBrowsePictureModeButton.setText(R.string.my_albums);
		mCameraBrowsePictureModeButton.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		mCameraBrowsePictureModeButton.setTextColor(getResources().getColor(R.color.gray6));
		
		mCameraBrowsePictureModeButton.setOnTouchListener(new RemoteMyAlbumTouchListener(this));
		mCameraBrowsePictureModeButton.setOnClickListener(new RemoteMyAlbumClickListener(this));
	}

	
	public void initTimerCount(){

		mTimerCountText = (TextView) findViewById(R.id.remoteControl_timerCountText);
		mTimerCountText.setText("");
        // The countdown text is height/14 converted to sp. The backdrop is a square one sixth of
        // the screen width on each side, e.g. 120 by 120 pixels on a 720-pixel-wide screen, and
        // its layout params are edited in place. Both start hidden.
        int fontLen = (int) (mScreenHeight/14/this.getResources().getDisplayMetrics().density+0.5f);
		mTimerCountText.setTextSize(fontLen);
		mTimerCountText.setVisibility(View.INVISIBLE);
		mTimerCountBg = (FrameLayout) findViewById(R.id.remoteControl_timerCountBg);
		mTimerCountBg.getLayoutParams().width=mScreenWidth/6;
		mTimerCountBg.getLayoutParams().height=mScreenWidth/6;
		mTimerCountBg.setVisibility(View.INVISIBLE);

	}
	
	public void updateMask(){
		// Shows the highest-priority warning, or hides the bar. The order is: no card, recording
		// states 2 and 3 in movie mode, folder error, memory full. The text view is bound and
		// styled only on the first call.
		if (mMsgText==null)
		{
			mMsgText = (TextView) findViewById(R.id.remoteControl_warningMsgText);
			mMsgText.setBackgroundColor(0xff000000);
	        int fontLen = (int) (mScreenHeight/40/this.getResources().getDisplayMetrics().density+0.5f);
			mMsgText.setTextSize(fontLen);
		}
		if (!modeMain.controller.controller.params.cardInserted) {
			mMsgText.setText(R.string.card_locked);
			mMsgText.setVisibility(View.VISIBLE);
		}
		else if (modeMain.cameraModel.dscStatus.nRecordState == 2 && modeMain.keyDisabled)
		{
			mMsgText.setText(R.string.recording_slow_sdcard);
			mMsgText.setVisibility(View.VISIBLE);
		}
		else if (modeMain.cameraModel.dscStatus.nRecordState == 3 && modeMain.keyDisabled)
		{
			mMsgText.setText(R.string.recording_without_sdcard);
			mMsgText.setVisibility(View.VISIBLE);
		}
		else if (isFolderError())
		{
			mMsgText.setText(R.string.folder_not_create);
			mMsgText.setVisibility(View.VISIBLE);
		}
		else if (isMemoryFull())
		{
			mMsgText.setText(R.string.memory_full);
			mMsgText.setVisibility(View.VISIBLE);
		}
		else
		{
			mMsgText.setText("");
			mMsgText.setVisibility(View.INVISIBLE);
		}
	}

	final boolean isFolderError()
	{
		// Still mode only: true when nRemainNumDsc shows no shot left, or only one left while the
		// double self-timer (nTimer 3) is set and bDoubleTimerIndicator is false. Example:
		// nRemainNumDsc 1, nTimer 3 and the indicator false give true; with nTimer 0 the result is
		// false. It is always false while keyDisabled is set.
		boolean result = false;
		if((modeMain.cameraModel.dscStatus.nRemainNumDsc < 1L
				|| (modeMain.cameraModel.dscStatus.nRemainNumDsc < 2L && modeMain.cameraModel.dscStatus.nTimer == 3 && !bDoubleTimerIndicator))
				&& !modeMain.keyDisabled)
			result = true;
		return result;
	}

	final boolean isMemoryFull()
	{
		// && binds tighter than ||, so the condition reads as (still-mode shot check) ||
		// (movie-mode time check). In still mode the rule mirrors isFolderError but uses
		// nRemainNum; in movie mode it is true when less than one second of video is left.
		boolean result = false;
		if ((modeMain.cameraModel.dscStatus.nRemainNum < 1L
				|| (modeMain.cameraModel.dscStatus.nRemainNum < 2L && modeMain.cameraModel.dscStatus.nTimer == 3 && !bDoubleTimerIndicator))
				&& !modeMain.keyDisabled
				|| (modeMain.cameraModel.dscStatus.nRemainVideoSec < 1L && modeMain.keyDisabled))
			result = true;
		return result;
	}


	private void startClockTimer()
	{
		// The first tick runs at once, then every 1000 ms, on the Timer's own thread rather than
		// the UI thread. retryTimer is shared with setClockTimer, and stopClockTimer cancels
		// whichever timer is stored.
		modeMain.retryTimer = new Timer(); 
        // At a fixed rate, a tick delayed by a slow run is followed by catch-up runs, which keeps
        // the average at one per second.
        modeMain.retryTimer.scheduleAtFixedRate(new RemotePollTimerTask(this), 0, 1000);
	}
	

	final void showMenu()
	{
		// Rebuilds the main menu in place: it picks the still or movie labels by keyDisabled,
		// refreshes the current-value column through updateMenuList, then styles the title. The
		// list and adapter are created on the first call; later calls refresh the adapter and move
		// the selection back to row 0. A new item-click listener is set each time.
		mMenuItems.clear();
		if (!modeMain.keyDisabled)
    		mMenuItems.addAll(0, mItemsMainMenu);
    	else
    		mMenuItems.addAll(0, mItemsDriverRecMenu);
    	updateMenuList();
        TextView tv = (TextView)findViewById(R.id.remoteControl_menu_title);
        tv.setText(R.string.setting);
        // The title font is height/50 in sp and the left padding is width/40 pixels. A screen 1280
        // pixels tall at density 2.0 gives 1280/50 = 25, then 12.5, plus 0.5 gives 13.
        int fontLen = (int) (mScreenHeight/50/this.getResources().getDisplayMetrics().density+0.5f);
        tv.setTextSize(fontLen);
        tv.setPadding(mScreenWidth/40, 0, 0, 0);
    	if (mMenuList==null)
    	{
	    	mMenuList = (ListView)this.findViewById(R.id.remoteControl_menu_listOption);
	    	mMenuList.setBackgroundColor(0);
		    // Rows are mScreenHeight/12 tall, e.g. 106 pixels on a 1280 screen. The adapter keeps
		    // mMenuItems and mItemSettings, so later refills show without a new adapter.
		    mMenuItemAdp = new MainMenuAdapter(this, mMenuItems, mItemSettings, mScreenHeight/12);
		    mMenuList.setAdapter(mMenuItemAdp);
    	}
    	else
    	{
    		mMenuItemAdp.refresh();
    		mMenuItemAdp.resetSelection();
    		mMenuList.requestFocusFromTouch();
    		mMenuList.setSelection(0);
    	}
    	mMenuList.setOnItemClickListener(new RemoteItemClickListener(this));
	}
	
	void showSubmenu(int which)
	{
    	// which is the main-menu row. The method copies that setting's labels into mSubMenuItems,
    	// sets the title, preselects the row equal to the stored dscStatus index, then shows the
    	// submenu. A which without a case leaves the list empty and the title null.
    	menuState = 2;
    	String title = null;
    	mSubMenuItems.clear();
    	int currentSelection = 0;
    	if (!modeMain.keyDisabled)
    	{
    		switch(which)
	    	{
	    		case 0://ev
	    			mSubMenuItems.addAll(0, mItemsEv);
	    			title = getResources().getString(R.string.EV_compensation); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nExposureBias;
	    			break;
	    		case 1://self timer
	    			mSubMenuItems.addAll(0, mItemsSelftimer);
	        		title = getResources().getString(R.string.selftimer);
	        		currentSelection = modeMain.cameraModel.dscStatus.nTimer;
	        		break;
	    		case 2://focus
	    			mSubMenuItems.addAll(0, mItemsFocus);
	    			title = getResources().getString(R.string.focus); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nFocusMode;
	    			break;
	    		case 3://image size
	    			mSubMenuItems.addAll(0, mItemsImageSize);
	    			title = getResources().getString(R.string.photosize); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nImageSize;
	    			break;
	    		case 4://quality
	    			mSubMenuItems.addAll(0, mItemsQuality);
	    			title = getResources().getString(R.string.quality); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nQuality;
	    			break;
	    		case 5://white balance
	    			mSubMenuItems.addAll(0, mItemsWhitebalance);
	    			title = getResources().getString(R.string.white_balance); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nWhiteBalance;
	    			break;
	    		case 6://ISO
	    			mSubMenuItems.addAll(0, mItemsISO);
	    			title = getResources().getString(R.string.ISO); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nISO;
	    			break;
	    		case 7://max ISO
	    			mSubMenuItems.addAll(0, mItemsMaxISO);
	    			title = getResources().getString(R.string.maxISO_auto); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nMaxISO;
	    			break;
	    		case 8://metering
	    			mSubMenuItems.addAll(0, mItemsMetering);
	    			title = getResources().getString(R.string.metering); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nMetering;
	    			break;
	    		case 9://AF area
	    			mSubMenuItems.addAll(0, mItemsAFArea);
	    			title = getResources().getString(R.string.AF_area); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nAFArea;
	    			break;
	    		case 10://AF lamp
	    			mSubMenuItems.addAll(0, mItemsAFLamp);
	    			title = getResources().getString(R.string.AF_lamp);
	    			currentSelection = modeMain.cameraModel.dscStatus.nAFLamp;
	    			break;
	    		case 11://date stamp
	    			mSubMenuItems.addAll(0, mItemsDateStamp);
	    			title = getResources().getString(R.string.date_stamp);
	    			currentSelection = modeMain.cameraModel.dscStatus.nDateStamp;
	    			break;
	    		case 12://stabilizer
	    			mSubMenuItems.addAll(0, mItemsStabilizer);
	    			title = getResources().getString(R.string.stabilizer);
	    			currentSelection = modeMain.cameraModel.dscStatus.nStabilizer;
	    			break;
	    		case 13://Sync Save
	    			mSubMenuItems.addAll(0, mItemsSyncSave);
	    			title = getResources().getString(R.string.synchronous_save);
	    			currentSelection = modeMain.cameraModel.dscStatus.nSyncSave;
	    			break;
	    	}
    	}
    	else
    	{
			// Three model names get the three-row movie menu; any other model gets two rows
			// without movie quality.
			if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
	    	{
		    	switch(which)
		    	{
	    		case 0://movie mode
	    			mSubMenuItems.addAll(0, mItemsVideoQuality);
	    			title = getResources().getString(R.string.movie_mode); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nVideoQuality;
	    			break;
	    		case 1://wind cut
	    			mSubMenuItems.addAll(0, mItemsWindCut);
	    			title = getResources().getString(R.string.wind_cut); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nWindCut;
	    			break;
	    		case 2://continuous AF
	    			mSubMenuItems.addAll(0, mItemsContinuousAF);
	    			title = getResources().getString(R.string.continuous_AF); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nContinuousAF;
	    			break;
		    	}
	    	}
	    	else
	    	{
		    	// Shifted by one so that row 0 of the two-row menu lands on wind cut: which 0 goes
		    	// to case 1, and which 1 to case 2.
		    	switch(which+1)
		    	{
	    		case 1://wind cut
	    			mSubMenuItems.addAll(0, mItemsWindCut);
	    			title = getResources().getString(R.string.wind_cut); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nWindCut;
	    			break;
	    		case 2://continuous AF
	    			mSubMenuItems.addAll(0, mItemsContinuousAF);
	    			title = getResources().getString(R.string.continuous_AF); 
	    			currentSelection = modeMain.cameraModel.dscStatus.nContinuousAF;
	    			break;
		    	}
	    	}
    	}
		TextView t = (TextView)findViewById(R.id.remoteControl_submenu_title);
		t.setText(title);
        int fontLen = (int) (mScreenHeight/50/this.getResources().getDisplayMetrics().density+0.5f);
        t.setTextSize(fontLen);
        t.setPadding(mScreenWidth/40, 0, 0, 0);
    	// The first call creates the adapter around mSubMenuItems and selects before refreshing;
    	// later calls reuse it and only move the highlight and the list position.
    	if (mSubMenuList == null)
    	{
    		mSubMenuList = (ListView)this.findViewById(R.id.remoteControl_submenu_listOption);
    		mSubMenuList.setBackgroundColor(0);
    		mFuncMenuAdp = new SubMenuAdapter(this, mSubMenuItems, mScreenHeight/12);
    		mSubMenuList.setAdapter(mFuncMenuAdp);
    		mSubMenuList.requestFocusFromTouch();
    		mSubMenuList.setSelection(currentSelection);
    		mFuncMenuAdp.selectItem(currentSelection);
    		mFuncMenuAdp.refresh();
    	}
    	else
    	{
    		mFuncMenuAdp.selectItem(currentSelection);
    		mFuncMenuAdp.refresh();
    		mSubMenuList.requestFocusFromTouch();
    		mSubMenuList.setSelection(currentSelection);
    	}
		mSubMenuDialog.setVisibility(View.VISIBLE);

    	mSubMenuList.setOnItemClickListener(new RemoteModeItemClickListener(this));

	}

	final void updateFlashMenu()
	{
		// The first call binds the flash menu frame and builds a five-entry HotkeyMenu with icons,
		// labels, title, the current flash mode, text size mScreenHeight/45 and the disabled
		// flags. Later calls only update the selection and the flags, which are recomputed each
		// time so they follow the current cover state.
		if (mRemoveFlashBar==null)
		{
			mRemoveFlashBar = (FrameLayout) this.findViewById(R.id.remoteControl_flashMenu);
			mRemoveFlashBar.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_MENU_BG));
			// Icons come in threes per mode: unselect, select, disable. The modes run auto,
			// red-eye, on, slow sync, off, the same order as texts, bDisabled and nFlashMode.
			int icons[] = {
					R.drawable.remote_shutter_flash_menu_auto_unselect,
					R.drawable.remote_shutter_flash_menu_auto_select,
					R.drawable.remoteshutter_flashmenu_auto_disable,
					R.drawable.remote_shutter_flash_menu_eye_unselect,
					R.drawable.remote_shutter_flash_menu_eye_select,					
					R.drawable.remoteshutter_flashmenu_eye_disable,
					R.drawable.remote_shutter_flash_menu_on_unselect,
					R.drawable.remote_shutter_flash_menu_on_select,
					R.drawable.remoteshutter_flashmenu_on_disable,
					R.drawable.remote_shutter_flash_menu_sl_unselect,
					R.drawable.remote_shutter_flash_menu_sl_select,
					R.drawable.remoteshutter_flashmenu_sl_disable,
					R.drawable.remote_shutter_flash_menu_off_unseelct,
					R.drawable.remote_shutter_flash_menu_off_select,
					R.drawable.remoteshutter_flashmenu_off_disable
					};
			String texts[] = {getResources().getString(R.string.flash_auto_flash),getResources().getString(R.string.flash_red_eye_reduction),getResources().getString(R.string.flash_forced_on),getResources().getString(R.string.flash_slow_sync),getResources().getString(R.string.flash_forced_off)};
			
			boolean[] bDisabled = new boolean[5];
			// A cover state of 1 (open) leaves all five modes enabled; otherwise every mode except
			// off (index 4) is disabled.
			if (modeMain.cameraModel.dscStatus.nFlashCoverState == 1)
			{
				bDisabled[0] = false;
				bDisabled[4] = false;
				bDisabled[2] = false;
				bDisabled[1] = false;
				bDisabled[3] = false;
			}
			else
			{
				bDisabled[0] = true;
				bDisabled[4] = false;
				bDisabled[2] = true;
				bDisabled[1] = true;
				bDisabled[3] = true;
			}
			boolean isChinese = false;
			// The whole locale string is compared, so only exactly zh_CN sets the flag.
			isChinese = Locale.getDefault().toString().equals("zh_CN");
			UI_ModeMain.log(TAG, "Locale getDefault(): " + Locale.getDefault() +" "+isChinese, 2);
			
			// Text size example: a 1280-pixel-tall screen gives 1280/45 = 28.
			mFlashBar = new HotkeyMenu(this, mRemoveFlashBar,icons, texts,getResources().getString(R.string.remote_shutter_flash),5, modeMain.cameraModel.dscStatus.nFlashMode,mScreenHeight/45,
					bDisabled,isChinese);
			mFlashBar.setClickListener(new RemoteFlashClickListener(this));
		}
		else
		{
			boolean[] bDisabled = new boolean[5];
			if (modeMain.cameraModel.dscStatus.nFlashCoverState == 1)
			{
				bDisabled[0] = false;
				bDisabled[4] = false;
				bDisabled[2] = false;
				bDisabled[1] = false;
				bDisabled[3] = false;
			}
			else
			{
				bDisabled[0] = true;
				bDisabled[4] = false;
				bDisabled[2] = true;
				bDisabled[1] = true;
				bDisabled[3] = true;
			}
			mFlashBar.updateSelection(modeMain.cameraModel.dscStatus.nFlashMode, bDisabled);
		}
	}

	final void updateMenuList()
	{
		// Fills mItemSettings so that row i holds the label of setting i's current value, in the
		// same row order as mItemsMainMenu or mItemsDriverRecMenu. Each stored index is used
		// directly as a list position, so it must be below that list's size. For example, nMaxISO
		// 3 needs the four-entry max ISO list that only some models get.
		mItemSettings.clear();
		
		if (!modeMain.keyDisabled)
		{
			mItemSettings.add(mItemsEv.get(modeMain.cameraModel.dscStatus.nExposureBias));
			mItemSettings.add(mItemsSelftimer.get(modeMain.cameraModel.dscStatus.nTimer));
			mItemSettings.add(mItemsFocus.get(modeMain.cameraModel.dscStatus.nFocusMode));
			mItemSettings.add(mItemsImageSize.get(modeMain.cameraModel.dscStatus.nImageSize));
			mItemSettings.add(mItemsQuality.get(modeMain.cameraModel.dscStatus.nQuality));
			mItemSettings.add(mItemsWhitebalance.get(modeMain.cameraModel.dscStatus.nWhiteBalance));
			mItemSettings.add(mItemsISO.get(modeMain.cameraModel.dscStatus.nISO));
			mItemSettings.add(mItemsMaxISO.get(modeMain.cameraModel.dscStatus.nMaxISO));
			mItemSettings.add(mItemsMetering.get(modeMain.cameraModel.dscStatus.nMetering));
			mItemSettings.add(mItemsAFArea.get(modeMain.cameraModel.dscStatus.nAFArea));
			mItemSettings.add(mItemsAFLamp.get(modeMain.cameraModel.dscStatus.nAFLamp));
			mItemSettings.add(mItemsDateStamp.get(modeMain.cameraModel.dscStatus.nDateStamp));
			mItemSettings.add(mItemsStabilizer.get(modeMain.cameraModel.dscStatus.nStabilizer));
			mItemSettings.add(mItemsSyncSave.get(modeMain.cameraModel.dscStatus.nSyncSave));
		}
		else
		{
			// The movie-quality value is listed first only for the three model names that also get
			// that menu row, which keeps the two lists aligned.
			if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
				mItemSettings.add(mItemsVideoQuality.get(modeMain.cameraModel.dscStatus.nVideoQuality));
			mItemSettings.add(mItemsWindCut.get(modeMain.cameraModel.dscStatus.nWindCut));
			mItemSettings.add(mItemsContinuousAF.get(modeMain.cameraModel.dscStatus.nContinuousAF));
		}
	}
	
	void setParameter(int index)
	{
		UI_ModeMain.log(TAG, "saveParameter:", 2);
		if (!modeMain.keyDisabled)
		{
			// currentOption chooses the field and index is the chosen submenu position. Only the
			// local model changes; nothing is sent from here.
			switch (currentOption)
			{
				case 0://EV
					modeMain.cameraModel.dscStatus.nExposureBias = index;
				break;
				case 1://self timer
					modeMain.cameraModel.dscStatus.nTimer = index;
				break;
				case 2://focus
					modeMain.cameraModel.dscStatus.nFocusMode = index;
				break;
				case 3://image size
					modeMain.cameraModel.dscStatus.nImageSize = index;
				break;
				case 4://quality
					modeMain.cameraModel.dscStatus.nQuality = index;
				break;
				case 5://white balance
					modeMain.cameraModel.dscStatus.nWhiteBalance = index;
				break;
				case 6://ISO
					modeMain.cameraModel.dscStatus.nISO = index;
				break;
				case 7://max ISO
					modeMain.cameraModel.dscStatus.nMaxISO = index;
				break;
				case 8://metering
					modeMain.cameraModel.dscStatus.nMetering = index;
				break;
				case 9://af area
					modeMain.cameraModel.dscStatus.nAFArea = index;
				break;
				case 10://af lamp
					modeMain.cameraModel.dscStatus.nAFLamp = index;
				break;
				case 11://date stamp
					modeMain.cameraModel.dscStatus.nDateStamp = index;
				break;
				case 12://stabilizer
					modeMain.cameraModel.dscStatus.nStabilizer = index;
				break;
				case 13://Sync Save
					modeMain.cameraModel.dscStatus.nSyncSave = index;
				break;
			}
		}
		else
		{
			if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
			{
				switch (currentOption)
				{
				case 0://movie mode
					modeMain.cameraModel.dscStatus.nVideoQuality = index;
					break;
				case 1://wind cut
					modeMain.cameraModel.dscStatus.nWindCut = index;
					break;
				case 2://continuous AF
					modeMain.cameraModel.dscStatus.nContinuousAF = index;
					break;
				}		
			}
			else
			{
				// Same one-row shift as in showSubmenu, so currentOption 0 writes nWindCut and 1
				// writes nContinuousAF.
				switch(currentOption+1)
				{
				case 1://wind cut
					modeMain.cameraModel.dscStatus.nWindCut = index;
					break;
				case 2://continuous AF
					modeMain.cameraModel.dscStatus.nContinuousAF = index;
					break;
				}	
			}
		}

	}

	private void initMenuItems() {
		// List order is the index encoding shared with dscStatus, refreshCameraStatus,
		// updateMenuList and the code tables in applyOption and getInitialDCSInfo, so inserting or
		// reordering an entry changes what each stored index means. Several lists depend on the
		// model names in sLastMessage, which therefore has to be set before this runs.
		mItemsMainMenu = new ArrayList();
		mItemsMainMenu.add(getResources().getString(R.string.EV_compensation));
		mItemsMainMenu.add(getResources().getString(R.string.selftimer));
		mItemsMainMenu.add(getResources().getString(R.string.focus));
		mItemsMainMenu.add(getResources().getString(R.string.photosize));
		mItemsMainMenu.add(getResources().getString(R.string.quality));
		mItemsMainMenu.add(getResources().getString(R.string.white_balance));
		mItemsMainMenu.add(getResources().getString(R.string.ISO));
		mItemsMainMenu.add(getResources().getString(R.string.maxISO_auto));
		mItemsMainMenu.add(getResources().getString(R.string.metering)); 
		mItemsMainMenu.add(getResources().getString(R.string.AF_area));
		mItemsMainMenu.add(getResources().getString(R.string.AF_lamp));
		mItemsMainMenu.add(getResources().getString(R.string.date_stamp));
		mItemsMainMenu.add(getResources().getString(R.string.stabilizer));
		mItemsMainMenu.add(getResources().getString(R.string.synchronous_save));

		if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
		{
			mItemsDriverRecMenu = new ArrayList();
			mItemsDriverRecMenu.add(getResources().getString(R.string.movie_mode));
			mItemsDriverRecMenu.add(getResources().getString(R.string.wind_cut));
			mItemsDriverRecMenu.add(getResources().getString(R.string.continuous_AF));
		}
		else
		{
			mItemsDriverRecMenu = new ArrayList();
			mItemsDriverRecMenu.add(getResources().getString(R.string.wind_cut));
			mItemsDriverRecMenu.add(getResources().getString(R.string.continuous_AF));
		}


		mItemsEv = new ArrayList();
		mItemsEv.add(getResources().getString(R.string.EV_20p));
		mItemsEv.add(getResources().getString(R.string.EV_17p));
		mItemsEv.add(getResources().getString(R.string.EV_13p));
		mItemsEv.add(getResources().getString(R.string.EV_10p));
		mItemsEv.add(getResources().getString(R.string.EV_07p));
		mItemsEv.add(getResources().getString(R.string.EV_03p));
		mItemsEv.add(getResources().getString(R.string.EV_0));
		mItemsEv.add(getResources().getString(R.string.EV_03m));
		mItemsEv.add(getResources().getString(R.string.EV_07m));
		mItemsEv.add(getResources().getString(R.string.EV_10m));
		mItemsEv.add(getResources().getString(R.string.EV_13m));
		mItemsEv.add(getResources().getString(R.string.EV_17m));
		mItemsEv.add(getResources().getString(R.string.EV_20m));
		
		mItemsSelftimer = new ArrayList();
		mItemsSelftimer.add(getResources().getString(R.string.off));
		mItemsSelftimer.add(getResources().getString(R.string.selftimer_10sec));
		mItemsSelftimer.add(getResources().getString(R.string.selftimer_2sec));
		mItemsSelftimer.add(getResources().getString(R.string.selftimer_double));
		
		mItemsFocus = new ArrayList();
		mItemsFocus.add(getResources().getString(R.string.focus_autofocus));
		mItemsFocus.add(getResources().getString(R.string.focus_macro));
		mItemsFocus.add(getResources().getString(R.string.focus_super_macro));
		mItemsFocus.add(getResources().getString(R.string.focus_infinity));

		// Image sizes: one model name gets two top sizes, giving ten entries, and all others get
		// one, giving nine. These counts and this order match the size-string tables in
		// applyOption.
		mItemsImageSize = new ArrayList();
		if (UI_ModeMain.sLastMessage.contains("MTD2200S"))
		{
		    mItemsImageSize.add(getResources().getString(R.string.photosize_20M));
		    mItemsImageSize.add(getResources().getString(R.string.photosize_16M));
		}
		else if (!UI_ModeMain.sLastMessage.contains("VSF3500Z") && !UI_ModeMain.sLastMessage.contains("VSF1200Z"))
		{
			if (UI_ModeMain.sLastMessage.contains("VSE1200Z"))
				mItemsImageSize.add(getResources().getString(R.string.photosize_18M));
			else
				mItemsImageSize.add(getResources().getString(R.string.photosize_16M));
		}
		else
		{
		    mItemsImageSize.add(getResources().getString(R.string.photosize_20M));
		}
	    mItemsImageSize.add(getResources().getString(R.string.photosize_8M));
	    mItemsImageSize.add(getResources().getString(R.string.photosize_5M));
	    mItemsImageSize.add(getResources().getString(R.string.photosize_3M));
	    mItemsImageSize.add(getResources().getString(R.string.photosize_VGA));
	    mItemsImageSize.add(getResources().getString(R.string.photosize_3_2));
		if (!UI_ModeMain.sLastMessage.contains("VSF3500Z") && !UI_ModeMain.sLastMessage.contains("VSF1200Z"))
		{
			if (UI_ModeMain.sLastMessage.contains("VSE1200Z"))
				mItemsImageSize.add(getResources().getString(R.string.photosize_16_9_13M));
			else
				mItemsImageSize.add(getResources().getString(R.string.photosize_16_9_10M));
		}
		else
		{
		    mItemsImageSize.add(getResources().getString(R.string.photosize_16_9_14M));
		}
	    mItemsImageSize.add(getResources().getString(R.string.photosize_16_9_2M));
	    mItemsImageSize.add(getResources().getString(R.string.photosize_1_1));
		
		mItemsQuality = new ArrayList();
		mItemsQuality.add(getResources().getString(R.string.quality_superfine));
		mItemsQuality.add(getResources().getString(R.string.quality_fine));
		mItemsQuality.add(getResources().getString(R.string.quality_normal));
		
		mItemsWhitebalance = new ArrayList();
		mItemsWhitebalance.add(getResources().getString(R.string.auto));
		mItemsWhitebalance.add(getResources().getString(R.string.white_balance_daylight));
		mItemsWhitebalance.add(getResources().getString(R.string.white_balance_cloudy));
		mItemsWhitebalance.add(getResources().getString(R.string.white_balance_tungsten));
		mItemsWhitebalance.add(getResources().getString(R.string.white_balance_FL1));
		mItemsWhitebalance.add(getResources().getString(R.string.white_balance_FL2));
		mItemsWhitebalance.add(getResources().getString(R.string.white_balance_custom));
		
		mItemsISO = new ArrayList();
		mItemsISO.add(getResources().getString(R.string.auto));
		if(UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
			mItemsISO.add(getResources().getString(R.string.ISO_125));
		else
			mItemsISO.add(getResources().getString(R.string.ISO_100));
		mItemsISO.add(getResources().getString(R.string.ISO_200));
		mItemsISO.add(getResources().getString(R.string.ISO_400));
		mItemsISO.add(getResources().getString(R.string.ISO_800));
		mItemsISO.add(getResources().getString(R.string.ISO_1600));
		mItemsISO.add(getResources().getString(R.string.ISO_3200));
		mItemsISO.add(getResources().getString(R.string.ISO_6400));

		mItemsMaxISO = new ArrayList();
		mItemsMaxISO.add(getResources().getString(R.string.maxISO_200));
		mItemsMaxISO.add(getResources().getString(R.string.maxISO_400));
		mItemsMaxISO.add(getResources().getString(R.string.maxISO_800));
		// The fourth max-ISO entry exists only for two model names. The table in applyOption has
		// four codes, so index 3 can be sent.
		if (UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
			mItemsMaxISO.add(getResources().getString(R.string.maxISO_1600));
		
		mItemsMetering = new ArrayList();
		mItemsMetering.add(getResources().getString(R.string.metering_muti)); 
		mItemsMetering.add(getResources().getString(R.string.metering_center)); 
		mItemsMetering.add(getResources().getString(R.string.metering_spot));
		
		mItemsAFArea = new ArrayList();
		mItemsAFArea.add(getResources().getString(R.string.AF_area_wide));
		mItemsAFArea.add(getResources().getString(R.string.AF_area_center));
		
		mItemsAFLamp = new ArrayList();
		mItemsAFLamp.add(getResources().getString(R.string.AF_lamp_auto)); 
		mItemsAFLamp.add(getResources().getString(R.string.off)); 
		
		mItemsDateStamp = new ArrayList();
		mItemsDateStamp.add(getResources().getString(R.string.date_stamp_date)); 
		mItemsDateStamp.add(getResources().getString(R.string.date_stamp_date_time)); 
		mItemsDateStamp.add(getResources().getString(R.string.off));
		
		mItemsStabilizer = new ArrayList();
		mItemsStabilizer.add(getResources().getString(R.string.on)); 
		mItemsStabilizer.add(getResources().getString(R.string.off)); 
		
		mItemsSyncSave = new ArrayList();
		mItemsSyncSave.add(getResources().getString(R.string.on)); 
		mItemsSyncSave.add(getResources().getString(R.string.off)); 
		
		mItemsVideoQuality = new ArrayList();
		mItemsVideoQuality.add(getResources().getString(R.string.movie_1080_30p)); 
		mItemsVideoQuality.add(getResources().getString(R.string.movie_720_30p)); 
		
		mItemsWindCut = new ArrayList();
		mItemsWindCut.add(getResources().getString(R.string.on)); 
		mItemsWindCut.add(getResources().getString(R.string.off));

		mItemsContinuousAF = new ArrayList();
		mItemsContinuousAF.add(getResources().getString(R.string.on));
		mItemsContinuousAF.add(getResources().getString(R.string.off));
	}
	
	int loadAndWaitCameraInfo(boolean isAction)
	{
		// Downloads the quick-view image of the current target object and, when isAction is set,
		// the full file as well. Each step sends a request and waits with waitAction. The first
		// positive result stops the sequence and is returned; otherwise the result of the last
		// wait is returned. Event 534 is posted once the quick view is stored, before the optional
		// second download.
		int result = -1;
		int tarObjHande=modeMain.controller.controller.targetHandle;
		UI_ModeMain.log(TAG, "tarObjHande : "+tarObjHande, 2);
	    modeMain.controller.requestObjectInfo(tarObjHande);
	    result = modeMain.waitAction(770,30,0);
	    if (result>0)
	        return result;

	    ImageInfo imageInfo=modeMain.controller.copyObjectInfo();
	    String targetfilename=imageInfo.filename;
		// The parent handle is read from imagePixelWidth, and the parent's filename becomes the
		// folder part of the store path.
		int parentHandle=imageInfo.imagePixelWidth;
	    UI_ModeMain.log(TAG, "parentHandle : "+parentHandle, 2);
		
		modeMain.controller.requestObjectInfo(parentHandle);
	    result = modeMain.waitAction(770,30,0);
	    if (result>0)
	        return result;

	    String parentFilename=modeMain.controller.copyObjectInfo().filename;
	    UI_ModeMain.log(TAG, "parentName : "+parentFilename, 2);
		
		// The old quick view is removed first, so the previous image is gone before the new
		// download starts.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.ability.cameraapp/temp/quickview.jpg");
		if( file.exists()) 
		    file.delete();
		
		// The target's info is requested again, so the latest object-info request is for the
		// target, not the parent, before the download request.
		modeMain.controller.requestObjectInfo(tarObjHande);
	    result = modeMain.waitAction(770,30,0);
	    if (result>0)
	        return result;
	    
	    UI_ModeMain.log(TAG, "Path :"+modeMain.cameraModel.browseData.saveDir+parentFilename, 2);
		// The store path pairs the camera-side folder (saveDir plus the parent filename) with the
		// local temp folder. requestObjectByHandle then saves the object under the fixed name
		// quickview.jpg.
		modeMain.controller.setStorePath(modeMain.cameraModel.browseData.saveDir+parentFilename+"/",Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.ability.cameraapp/temp/");
	    modeMain.controller.requestObjectByHandle(tarObjHande,"quickview.jpg");
	    result = modeMain.waitAction(771,30,0);
	    if (result>0)
	    {
	    	return result;
	    }
	    modeMain.postEvent(534);
	    
	    if(isAction)
	    {
			// The full download uses saveDir plus parentFilename plus a fixed subfolder name,
			// stores into browseData.thumbnailDir under the target's own filename, and waits on
			// its own code.
			modeMain.controller.setStorePath(modeMain.cameraModel.browseData.saveDir+parentFilename+"NIKON/",modeMain.cameraModel.browseData.thumbnailDir);
	    	modeMain.controller.requestObjectByHandleOnly(tarObjHande, targetfilename);
		    result = modeMain.waitAction(773,30,0);
	    }
		return result;
	}

	
	boolean applyOption(int index)
	{
		// Sends the current dscStatus value of one setting to the camera and returns the
		// controller's result, or false when no case matches. Each stored index is turned into a
		// protocol code by its position in a small table, the inverse of the lookup in
		// getInitialDCSInfo, so the two tables must change together.
		boolean bSharedValid=false;
		UI_ModeMain.log(TAG, "InMenu:"+menuState+" bRecType:"+modeMain.keyDisabled+" selectOption:"+index, 2);
		if (menuState==3)
		{
			switch(index)
			{
			case 0://flash mode
	        	// Flash index to code: index 0 sends 1, 1 sends 4, 2 sends 3, 3 sends 32769 and 4
	        	// sends 2. getInitialDCSInfo searches the same table in reverse.
	        	bSharedValid=modeMain.controller.setFlashMode(new int[]{1,4,3,32769,2}[modeMain.cameraModel.dscStatus.nFlashMode]);		
			    break;
			}
		}
		else if (!modeMain.keyDisabled)
		{
			switch(index)
			{
			case 0://exposure bias
				// Most tables send the index plus one, e.g. EV index 6 sends 7; the AF area table
				// sends the index plus two.
				bSharedValid=modeMain.controller.setExposureBias(new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13}[modeMain.cameraModel.dscStatus.nExposureBias]);
			    break;
			case 1://timer
			    // The timer is sent only when sLastMessage names one of three models; for any
			    // other model bSharedValid stays false.
			    if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
		        	bSharedValid=modeMain.controller.setTimerMode(new int[]{1,2,3,4}[modeMain.cameraModel.dscStatus.nTimer]);
		        break;
			case 2://focus type
		        bSharedValid=modeMain.controller.setFocusMode(new int[]{1,2,3,4}[modeMain.cameraModel.dscStatus.nFocusMode]);
		        // Focus index 2 also zeroes the optical zoom step. initZoomingButton
		        // disables zoom for the same index.
		        if (modeMain.cameraModel.dscStatus.nFocusMode == 2)
		            modeMain.cameraModel.dscStatus.nOpticalZoomStep = 0;
		        break;
			case 3://image size
				// The first table whose model name appears in sLastMessage wins, so the order of
				// the tests matters. The size string itself is sent, not an index.
				String[] strImageSize = UI_ModeMain.sLastMessage.contains("VSE1200Z")? new String[]{"4896x3672", "3264x2448", "2592x1944", "2048x1536", "640x480", "4896x3264", "4896x2754", "1920x1080", "2992x2992"}
	          	: UI_ModeMain.sLastMessage.contains("VSF1200Z")? new String[]{"5152x3864", "3264x2448", "2592x1944", "2048x1536", "640x480", "5152x3435", "5152x2898", "1920x1080", "2992x2992"}
	          	: (UI_ModeMain.sLastMessage.contains("VSD1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z"))? new String[]{"4608x3456", "3264x2448", "2592x1944", "2048x1536", "640x480", "4608x3072", "4608x2592", "1920x1080", "2992x2992"}
	          	: UI_ModeMain.sLastMessage.contains("MTD2200S")? new String[]{"5152x3864", "4608x3456", "3264x2448", "2592x1944", "2048x1536", "640x480", "4608x3072", "4608x2592", "1920x1080", "2992x2992"}
	          	: new String[]{"5152x3864", "3264x2448", "2592x1944", "2048x1536", "640x480", "5152x3435", "5152x2898", "1920x1080", "2992x2992"}; 				
				bSharedValid=modeMain.controller.setImageSize(strImageSize[modeMain.cameraModel.dscStatus.nImageSize]);
		        break;
			case 4://quality 
				bSharedValid=modeMain.controller.setQualityMode(new int[]{1,2,3}[modeMain.cameraModel.dscStatus.nQuality]);
			    break;
			case 5://white balance 
				bSharedValid=modeMain.controller.setWhiteBalanceMode(new int[]{1,2,3,4,5,6,7}[modeMain.cameraModel.dscStatus.nWhiteBalance]);
			    break;
			case 6://ISO 
				bSharedValid=modeMain.controller.setIsoMode(new int[]{1,2,3,4,5,6,7,8}[modeMain.cameraModel.dscStatus.nISO]);
			    break;
			case 7://max ISO 
		        bSharedValid=modeMain.controller.setMaxIsoMode(new int[]{1,2,3,4}[modeMain.cameraModel.dscStatus.nMaxISO]);
			    break;
			case 8://metering
				bSharedValid=modeMain.controller.setMeteringMode(new int[]{1,2,3}[modeMain.cameraModel.dscStatus.nMetering]);
			    break;
			case 9://auto focus area 
		        bSharedValid=modeMain.controller.setAFAreaMode(new int[]{2,3}[modeMain.cameraModel.dscStatus.nAFArea]);
			    break;
			case 10://AF Lamp
		    	bSharedValid=modeMain.controller.setAFLampMode(new int[]{1,2}[modeMain.cameraModel.dscStatus.nAFLamp]);
			    break;
			case 11://Date Stamp
				bSharedValid=modeMain.controller.setDateStampMode(new int[]{1,2,3}[modeMain.cameraModel.dscStatus.nDateStamp]);
			    break;
			case 12://stabilizer
				bSharedValid=modeMain.controller.setStabilizerMode(new int[]{1,2}[modeMain.cameraModel.dscStatus.nStabilizer]);
			    break;
			}
		}
		else
		{
			// Movie mode uses the same model split and one-row shift as showSubmenu and
			// setParameter, so index keeps one meaning across all three.
			if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
			{
				switch(index)
				{
			    case 0://VedioQuality
			    	UI_ModeMain.log(TAG, "alex, WiFi_SetDSCVideoQuality", 2);
			    	bSharedValid=modeMain.controller.setVideoQuality(new int[]{1,2}[modeMain.cameraModel.dscStatus.nVideoQuality]);
					break;
				case 1://wind cut
					bSharedValid=modeMain.controller.setWindCutMode(new int[]{1,2}[modeMain.cameraModel.dscStatus.nWindCut]);
				    break;		
				case 2://Continuous AF 
					bSharedValid=modeMain.controller.setContinuousAFMode(new int[]{1,2}[modeMain.cameraModel.dscStatus.nContinuousAF]);
				    break;
				}
			}
			else
			{
				switch(index+1)
				{
				case 1://wind cut
					bSharedValid=modeMain.controller.setWindCutMode(new int[]{1,2}[modeMain.cameraModel.dscStatus.nWindCut]);
				    break;		
				case 2://Continuous AF 
					bSharedValid=modeMain.controller.setContinuousAFMode(new int[]{1,2}[modeMain.cameraModel.dscStatus.nContinuousAF]);
				      break;
				}
			}
		}
		return bSharedValid;
	}
	
	final void releaseFlashButtonsDisabled()
	{
		// Puts the flash, zoom and setup buttons, the video switch and three toolbar tabs into
		// their disabled look and state, with gray5 tab text; enableControls reverses this. The
		// shutter button and the remote-shutter tab are left untouched. The flash icon keeps the
		// current mode when the cover state is 1 and shows off otherwise.
		if (modeMain.cameraModel.dscStatus.nFlashCoverState == 1)
		{
			switch(modeMain.cameraModel.dscStatus.nFlashMode)
			{
			case 0:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_AUTO_DISABLE));
			break;
			case 1:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_EYE_DISABLE));
			break;
			case 2:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_ON_DISABLE));
			break;
			case 3:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_SL_DISABLE));
			break;
			case 4:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_DISABLE));
			break;
			}
		}
		else
		{
			mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_DISABLE));
		}
		mControlFlashButton.setEnabled(false);
		mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_DISABLE));
		mControlZoomingButton.setEnabled(false);
		mControlSettingButton.setEnabled(false);
		mControlSettingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETUP_DISABLE));
		mVideoSwitchLayout.setEnabled(false);
		mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_SHUTTER_DISABLE));
		mCameraBrowseCameraModeButton.setEnabled(false);
		mCameraBrowseCameraModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_CAMERALINK_DISABLE));
		mCameraBrowseCameraModeButton.setTextColor(getResources().getColor(R.color.gray5));
		mCameraDriverLessModeButton.setEnabled(false);
		mCameraDriverLessModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_GEOTAGGING_DISABLE));
		mCameraDriverLessModeButton.setTextColor(getResources().getColor(R.color.gray5));
		mCameraBrowsePictureModeButton.setEnabled(false);
		mCameraBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_DISABLE));
		mCameraBrowsePictureModeButton.setTextColor(getResources().getColor(R.color.gray5));
	}
	
	final void enableControls()
	{
		// Counterpart of releaseFlashButtonsDisabled: the same controls get their normal look,
		// gray7 tab text and enabled state.
		if (modeMain.cameraModel.dscStatus.nFlashCoverState == 1)
		{
			switch(modeMain.cameraModel.dscStatus.nFlashMode)
			{
			case 0:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_AUTO_UNSELECT));
			break;
			case 1:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_EYE_UNSELECT));
			break;
			case 2:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_ON_UNSELECT));
			break;
			case 3:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_SL_UNSELECT));
			break;
			case 4:
				mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT));
			break;
			}
		}
		else
		{
			mControlFlashButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_FLASH_OFF_UNSELECT));
		}
		mControlFlashButton.setEnabled(true);
		mControlZoomingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_ZOOMING_UNSELECT));
		mControlZoomingButton.setEnabled(true);
		mControlSettingButton.setEnabled(true);
		mControlSettingButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_SETUP_UNSELECT));
		mVideoSwitchLayout.setEnabled(true);
		mVideoSwitchLayout.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_LAYOUT_SHUTTER));
		mCameraBrowseCameraModeButton.setEnabled(true);
		mCameraBrowseCameraModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_CAMERALINK_UNSELECT));
		mCameraBrowseCameraModeButton.setTextColor(getResources().getColor(R.color.gray7));
		mCameraDriverLessModeButton.setEnabled(true);
		mCameraDriverLessModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_GEOTAGGING_UNSELECT));
		mCameraDriverLessModeButton.setTextColor(getResources().getColor(R.color.gray7));
		mCameraBrowsePictureModeButton.setEnabled(true);
		mCameraBrowsePictureModeButton.setBackgroundDrawable(OsdBitmaps.getBitmap2(BackgroundId.REMOTE_CONTROL_TOOLBAR_MYALBUM_UNSELECT));
		mCameraBrowsePictureModeButton.setTextColor(getResources().getColor(R.color.gray7));
	}

	final boolean getInitialDCSInfo()
	{

    	// Reads the camera's state into dscStatus and returns true only if every read succeeds.
    	// Any read returning -1 or null returns false at once and leaves the fields read before it
    	// updated. Each setting is turned from a protocol code back to an index by searching a
    	// code table; a code not in the table leaves the index as it was.
    	UI_ModeMain.log(TAG, "getInitialDCSInfo start",3);
		ObjectInfo aStorage = modeMain.controller.getStorageInfo();
		if (aStorage !=null)
		{
			// These storage fields are copied into dscStatus as they stand. Battery, remaining
			// shots, remaining video seconds, both zoom steps and the folder's remaining count are
			// stored before any later read can fail.
			modeMain.cameraModel.dscStatus.nBattery = aStorage.associationType;
			modeMain.cameraModel.dscStatus.nRemainNum = aStorage.compressedSize;
	        modeMain.cameraModel.dscStatus.nRemainVideoSec = aStorage.captureDate;
	        modeMain.cameraModel.dscStatus.nOpticalZoomStep = aStorage.flags;
	        modeMain.cameraModel.dscStatus.nDigitalZoomStep = aStorage.protectionStatus;
	        modeMain.cameraModel.dscStatus.nRemainNumDsc = aStorage.thumbSize;
	        UI_ModeMain.log(TAG, "nBattery:"+modeMain.cameraModel.dscStatus.nBattery+" nRemainNum:"+modeMain.cameraModel.dscStatus.nRemainNum+
	        		" nRemainVideoSec:"+modeMain.cameraModel.dscStatus.nRemainVideoSec
	        		+" nOpticalZoomStep:"+modeMain.cameraModel.dscStatus.nOpticalZoomStep
	        		+" nDigitalZoomStep:"+modeMain.cameraModel.dscStatus.nDigitalZoomStep,2);
	        // getZoom returns the optical max, then the digital max; both feed the zoom bar
	        // percent in initZoomBar.
	        int[] arr=modeMain.controller.getZoom();
	        if (arr==null) 
	        	return false;					       		
	        modeMain.cameraModel.dscStatus.nOpticalZoomMax = arr[0];
	        modeMain.cameraModel.dscStatus.nDigitalZoomMax = arr[1];
	        if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
	        {
				// nRecordState is refreshed only for three model names; for others it keeps its
				// value.
				modeMain.cameraModel.dscStatus.nRecordState = modeMain.controller.getMovieStatus();
	        }
	        int[] value=new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13};
	        int response=modeMain.controller.getExposureBias();
	        if (response==-1) 
	        	return false;
	        // Reverse lookup: response 7 is found at position 6, so nExposureBias becomes 6, the
	        // EV 0 entry.
	        for (int i=0;i<value.length;i++)
	        	if (value[i]==response)
	        	{
					modeMain.cameraModel.dscStatus.nExposureBias = i;
					UI_ModeMain.log(TAG, "WiFi_GetDSCExposureBias:"+i, 3);
					break;
	        	}
	        
	        // The timer is read for four model names; for any other model nTimer is left
	        // unchanged.
	        if (UI_ModeMain.sLastMessage.contains("VSE1200Z") || UI_ModeMain.sLastMessage.contains("VSF1200Z") || UI_ModeMain.sLastMessage.contains("VSD2200Z") || UI_ModeMain.sLastMessage.contains("MTD2200S"))
	        {
				value=new int[]{1,2,3,4};
				response=modeMain.controller.getTimerMode();
				if (response==-1) 
				    return false;
				for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nTimer = i;
						UI_ModeMain.log(TAG, "WiFi_GetTimerMode:"+i, 3);
						break;
					}
	        }
			
	        value=new int[]{1,2,3,4};
	        response=modeMain.controller.getFocusMode();
	        if (response==-1)
	            return false;
			for (int i=0;i<value.length;i++)
				if (value[i]==response)
				{
					modeMain.cameraModel.dscStatus.nFocusMode = i;
					UI_ModeMain.log(TAG, "WiFi_GetDSCFocusMode:"+i, 3);
					break;
				}

			// Only three size tables are matched here. A reported size found in none leaves
			// nImageSize unchanged.
			String[] strImageSize = UI_ModeMain.sLastMessage.contains("VSE1200Z")? new String[]{"4896x3672", "3264x2448", "2592x1944", "2048x1536", "640x480", "4896x3264", "4896x2754", "1920x1080", "2992x2992"} 
          	: UI_ModeMain.sLastMessage.contains("MTD2200S")? new String[]{"5152x3864", "4608x3456", "3264x2448", "2592x1944", "2048x1536", "640x480", "4608x3072", "4608x2592", "1920x1080", "2992x2992"}
          	: new String[]{"5152x3864", "3264x2448", "2592x1944", "2048x1536", "640x480", "5152x3435", "5152x2898", "1920x1080", "2992x2992"}; 
        	String ImageSize = modeMain.controller.getDscImageSize();
    		if (ImageSize == null)
    			return false;
			for (int i=0; i<strImageSize.length; i++)
			{
				if (strImageSize[i].equals(ImageSize))
				{
					modeMain.cameraModel.dscStatus.nImageSize = i;
					UI_ModeMain.log(TAG, "WiFi_GetDSCImageSize:"+i, 3);
					break;
				}
			}
    		
			value=new int[]{1,2,3};
			response= modeMain.controller.getQualityMode();
			if (response==-1) 
			    return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nQuality = i;
						UI_ModeMain.log(TAG, "WiFi_GetDSCQualityMode:"+i, 3);
						break;
					}

			value=new int[]{1,2,3,4,5,6,7};
			response=modeMain.controller.getWhiteBalanceMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nWhiteBalance = i;
						UI_ModeMain.log(TAG, "WiFi_GetDSCWhiteBalanceMode:"+i, 3);
						break;
					}
			
			value=new int[]{1,2,3,4,5,6,7,8};
			response=modeMain.controller.getIsoMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
				if (value[i]==response)
				{
					modeMain.cameraModel.dscStatus.nISO = i;
					UI_ModeMain.log(TAG, "WiFi_GetDSCISOMode:"+i, 3);
					break;
				}	

			value=new int[]{1,2,3,4};
			response=modeMain.controller.getMaxIsoMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nMaxISO = i;
						UI_ModeMain.log(TAG, "WiFi_GetDSCMaxISOMode:"+i, 3);
						break;
					}
			
			value=new int[]{1,2,3};
			response=modeMain.controller.getMeteringMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nMetering = i;
						UI_ModeMain.log(TAG, "WiFi_GetDSCMeteringMode:"+i, 3);
						break;
					}

			value=new int[]{2,3};
			response=modeMain.controller.getAFAreaMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nAFArea = i;
						UI_ModeMain.log(TAG, "WiFi_GetDSCAFAreaMode:"+i, 3);
						break;
					}
			
			value=new int[]{1,2};
			response=modeMain.controller.getAFLampMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nAFLamp = i;
						UI_ModeMain.log(TAG, "WiFi_SetDSCAFLampMode:"+i, 3);
						break;
					}
			
			value=new int[]{1,2,3};
			response=modeMain.controller.getDateStampMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nDateStamp = i;
						UI_ModeMain.log(TAG, "WiFi_GetDSCDateStampMode:"+i, 3);
						break;
					}
			
			value=new int[]{1,2};
			response=modeMain.controller.getStabilizerMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nStabilizer = i;
						UI_ModeMain.log(TAG, "WiFi_GetDSCStabilizerMode:"+i, 3);
						break;
					}
			
			value=new int[]{1,2};
			// Video quality is read for every model, although only some models show it in the
			// menu.
			response=modeMain.controller.getVideoQuality();
			UI_ModeMain.log(TAG, "alex, VideoQuality" + response, 3);
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nVideoQuality = i;
						UI_ModeMain.log(TAG, "In RemoteCtrl Process WiFi_GetDSCVideoQuality:"+i, 3);
						break;
					}

			value=new int[]{1,2};
			response=modeMain.controller.getWindCutMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nWindCut = i;
						UI_ModeMain.log(TAG, "WiFi_GetDSCStabilizerMode:"+i, 3);
						break;
					}

			value=new int[]{1,2};
			response=modeMain.controller.getContinuousAFMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nContinuousAF = i;
						UI_ModeMain.log(TAG, "WiFi_SetDSCContinuousAFMode:"+i, 3);
						break;
					}
			
			// Same table as the flash case in applyOption, searched in reverse: a reported 32769
			// becomes index 3.
			value=new int[]{1,4,3,32769,2};
			response=modeMain.controller.getFlashMode();
			if (response==-1) 
				return false;
			for (int i=0;i<value.length;i++)
					if (value[i]==response)
					{
						modeMain.cameraModel.dscStatus.nFlashMode = i;
						UI_ModeMain.log(TAG, "In getInitialDSCInfo WiFi_GetDSCFlashMode:"+i, 3);
						break;
					}
			// The cover state is stored raw; -1 posts event 4353 before returning false.
			modeMain.cameraModel.dscStatus.nFlashCoverState=modeMain.controller.getFlashCoverMode();
			if (modeMain.cameraModel.dscStatus.nFlashCoverState==-1) 
			{
				modeMain.postEvent(4353);
				return false;
			}
			// A closed cover (0) forces index 4, the last flash entry, whatever the camera reported.
			if (modeMain.cameraModel.dscStatus.nFlashCoverState==0)
				modeMain.cameraModel.dscStatus.nFlashMode = 4;
			UI_ModeMain.log(TAG, "WiFi_GetFlashCoverMode:"+modeMain.cameraModel.dscStatus.nFlashCoverState, 3);
			UI_ModeMain.log(TAG, "getInitialDCSInfo end",3);
		    return true;
		}
		return false;
	}

 	void setClockTimer(boolean bStart)
	{
		// Starts the recording clock: RemoteRecordTimerTask first runs one second after start,
		// then every second, on the Timer thread. Stopping cancels whatever Timer retryTimer
		// holds, which may be the one that startClockTimer made.
		if (bStart)
		{
			modeMain.retryTimer = new Timer();
		    modeMain.retryTimer.scheduleAtFixedRate(new RemoteRecordTimerTask(this), 1000, 1000);
		}
		else if (modeMain.retryTimer != null)
		{
			// cancel lets a run already in progress finish but starts no further runs.
			modeMain.retryTimer.cancel();
			modeMain.retryTimer = null;
		}
	}
	
	final void stopClockTimer()
	{
		// Same effect as setClockTimer(false).
		if (modeMain.retryTimer != null)
		{
			modeMain.retryTimer.cancel();
    		modeMain.retryTimer = null;
		}
	}

	/**
	 * Camera battery low (event 4356): the record clock stops before the handler shows its dialog.
	 */
	final void handleBatteryLow()
	{
		stopClockTimer();
	}

    private void loadCameraInfo() {
        // Builds a preview bitmap from a raw 640 by 480 YUY2 frame file at the external storage
        // root and stores it in the mBufferBitmap slot chosen by previewIndex. A full frame is 640
        // * 480 * 2 = 614400 bytes, at two bytes per pixel.
        RandomAccessFile f = null;
        byte[] inBytes = null;
        try {
            f = new RandomAccessFile(Environment.getExternalStorageDirectory().getPath()+ "/" + "YUYV_640_480.yuv","r");
            try {
            	// The buffer is sized to the file length, cast to int.
            	inBytes = new byte[(int) f.length()];
			} catch (IOException e) {
				e.printStackTrace();
				inBytes = null;
			}
            try {
            	f.read(inBytes);
			} catch (IOException e) {
				e.printStackTrace();
			}
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        
        // With null strides, YuvImage computes them from the width and format: 1280 bytes per row
        // for YUY2 at width 640.
        YuvImage yuvimage = new YuvImage(inBytes, ImageFormat.YUY2, 640, 480, null);
        
        // The whole frame is compressed at quality 100 and decoded back into the slot
        // previewIndex selects.
        yuvimage.compressToJpeg(new Rect(0, 0, 640, 480), 100, os);
        byte[] jpegByte = os.toByteArray();  
        mBufferBitmap[previewIndex] = BitmapFactory.decodeByteArray(jpegByte, 0, jpegByte.length);
    }
	
}
