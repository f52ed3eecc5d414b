/*
 * Main screen with four image buttons, a version label and a test button that is made visible only
 * in test mode; each image button has its own background bitmap and its own touch and click
 * listeners. onCreate loads the background bitmaps and posts code 2 to the handler, and onResume
 * and onPause post codes 3 and 4 only for particular cameraModel.welcomeState values. State is
 * shared through the UI_ModeMain in modeMain, which holds the idle checker and the poll timer that
 * startStatsTimer runs once a second after a 3-second delay. On destroy, bitmaps are detached and
 * recycled before views and listeners are cleared.
 */
package com.main.Ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ability.cameraapp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;

public class UI_WelcomeMain extends DelayedMessageActivity
{
	private static final String TAG = "UI_WelcomeMain";
	private int screenWidth = 0;
	private int screenHeight = 0;
	private LinearLayout mainLayout = null;
	private LinearLayout titleLayout = null;
	Button browseButton = null;
	Button controlButton = null;
	Button geotaggingButton = null;
	Button browsePictureButton = null;
	private Button testButton = null;
	private TextView versionText = null;
	WifiManager wifiManager = null;
	PowerManager.WakeLock wakeLock = null;
	UI_ModeMain modeMain = null;
	private Handler handler = new WelcomeHandler(this);

	/**
	 * Queues a pooled Message that carries only the code. clearViews nulls the handler, and after
	 * that this method does nothing.
	 */
	@Override
	public void sendDelayedMessage(int paramInt, long paramLong)
	{
		if (this.handler != null)
		{
			Message localMessage = this.handler.obtainMessage();
			localMessage.what = paramInt;
			this.handler.sendMessageDelayed(localMessage, paramLong);
		}
	}

	// Returns true when the test file in the app's storage folder cannot be created
	final boolean canWriteStorage()
	{
		File file = null;
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();

		file = new File(sdcardPath + "/Android/data/com.ability.cameraapp/" + "temp/test.txt");
		boolean flag = false;
		try
		{
			file.mkdirs();
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			flag = true;
		}

		// The test file is removed only when no IOException occurred. An existing file makes
		// createNewFile return false without throwing, and that case also ends with a false
		// result.
		if (!flag)
		{
			file.delete();
			flag = false;
		}
		return flag;
	}

	/**
	 * Ordinals of every background this screen loads in onCreate and recycles in onDestroy.
	 */
	private int[] backgroundIds = {
			com.main.background.BackgroundId.MAIN_SCREEN_CAMERALINK_DISABLE.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_CAMERALINK_NORMAL.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_CAMERALINK_PRESS.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_GEOTAGGING_NORMAL.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_GEOTAGGING_PRESS.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_MYALBUM_NORMAL.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_MYALBUM_PRESS.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_REMOTESHUTTER_DISABLE.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_REMOTESHUTTER_NORMAL.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_REMOTESHUTTER_PRESS.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_TITLEBAR.ordinal(),
			com.main.background.BackgroundId.MAIN_SCREEN_BG.ordinal() };

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.layout_welcome);
		UI_ModeMain.log(TAG, "version " + Build.VERSION.SDK_INT, 0);

		Display localDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
		this.screenWidth = localDisplay.getWidth();
		this.screenHeight = localDisplay.getHeight();
		applyBackgrounds();
		sendDelayedMessage(2, 0L);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		UI_ModeMain.log(TAG, "onResume ", 1);
		// Message 3 is sent only while cameraModel.welcomeState is 1, and not at all before modeMain is
		// set.
		if ((this.modeMain != null) && (this.modeMain.cameraModel.welcomeState == 1))
			sendDelayedMessage(3, 0L);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		UI_ModeMain.log(TAG, "onPause ", 1);
		// Message 4 is skipped while cameraModel.welcomeState is 3.
		if ((this.modeMain != null) && (this.modeMain.cameraModel.welcomeState != 3))
			sendDelayedMessage(4, 0L);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		UI_ModeMain.log(TAG, "onDestroy ", 1);
		// releaseBackgrounds must come before clearViews, because clearViews nulls the layouts and
		// buttons that releaseBackgrounds uses. Both calls also need initViews to have run, or
		// they throw on null fields.
		releaseBackgrounds();
		clearViews();
		System.gc();
		// Only isFinishing is reset here; modeMain keeps its reference, and it must be non-null at
		// this point.
		this.modeMain.isFinishing = false;
	}

	@Override
	protected void onStart()
	{
		UI_ModeMain.log(TAG, "onStart ", 1);
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		boolean bool = true;
		switch (paramInt)
		{
		case KeyEvent.KEYCODE_BACK:
			// The mask given to disableKey is odd and so includes bit 1, which means only the
			// first back press acts until that bit is enabled again. The press becomes message 273
			// on this screen's handler, and returning true skips the default back handling.
			if ((this.modeMain != null) && (this.modeMain.isKeyEnabled(1L)))
			{
				this.modeMain.disableKey(268435455L);
				UI_ModeMain.log(TAG, "KEYCODE_BACK ", 1);
				sendDelayedMessage(273, 0L);
			}
			break;
		default:
			bool = super.onKeyDown(paramInt, paramKeyEvent);
			break;
		}
		return bool;
	}

	@Override
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
	{
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		UI_ModeMain.log(TAG, "onActivityResult:" + paramInt2, 1);
		// Only request code 2 is handled. The result code is logged but not checked, so a
		// cancelled result also queues message 260.
		if (paramInt1 == 2)
			sendDelayedMessage(260, 0L);
	}

	@Override
	public void onUserInteraction()
	{
		super.onUserInteraction();
		// Any touch, key or trackball event restarts the shared idle timer. The null checks cover
		// calls made before modeMain is set and cases with no idle checker.
		if ((this.modeMain == null) || (this.modeMain.idleChecker == null))
			return;
		this.modeMain.idleChecker.resetIdleTimer();
	}

	private void applyBackgrounds()
	{
		com.main.background.OsdBitmaps.loadBitmaps(this, this.backgroundIds);
	}

	private void releaseBackgrounds()
	{
		// Drawables are removed from the views before recycleBitmaps, because drawing a recycled
		// bitmap throws. backgroundIds is then nulled, so this runs once per instance.
		this.titleLayout.setBackgroundDrawable(null);
		this.mainLayout.setBackgroundDrawable(null);
		this.browseButton.setBackgroundDrawable(null);
		this.controlButton.setBackgroundDrawable(null);
		this.geotaggingButton.setBackgroundDrawable(null);
		this.browsePictureButton.setBackgroundDrawable(null);
		com.main.background.OsdBitmaps.recycleBitmaps(this.backgroundIds);
		this.backgroundIds = null;
	}

	private void clearViews()
	{
		// Listeners, which were constructed with this activity, are removed before each button
		// field is nulled. Nulling handler makes later sendDelayedMessage calls no-ops.
		this.titleLayout = null;
		this.mainLayout = null;
		this.browseButton.setOnTouchListener(null);
		this.browseButton.setOnClickListener(null);
		this.browseButton = null;
		this.controlButton.setOnTouchListener(null);
		this.controlButton.setOnClickListener(null);
		this.controlButton = null;
		this.geotaggingButton.setOnTouchListener(null);
		this.geotaggingButton.setOnClickListener(null);
		this.geotaggingButton = null;
		this.browsePictureButton.setOnTouchListener(null);
		this.browsePictureButton.setOnClickListener(null);
		this.browsePictureButton = null;
		this.versionText = null;
		this.wifiManager = null;
		this.wakeLock = null;
		this.handler = null;
		this.refreshTask = null;
	}

	public Runnable refreshTask = new WelcomeProcessThread(this);

	/**
	 * modeMain must already be set, because initTestButton reads modeMain.testMode. Every step
	 * also needs the content view from onCreate, and the background steps need the bitmaps passed
	 * to loadBitmaps.
	 */
	final void initViews()
	{
		initMainLayout();
		initTitleLayout();
		initBrowseButton();
		initControlButton();

		initGeotaggingButton();

		initBrowsePictureButton();
		initVersionText();
		initTestButton();
	}

	/**
	 * Joins the config file's lines with no separator, so lines "a" and "b" return "ab". A missing
	 * file or read error is logged and the text read so far is returned, or "" if none was read.
	 * Closing the BufferedReader in finally also closes the FileReader it wraps.
	 */
	private String readConfig()
	{
		BufferedReader localBufferedReader = null;
		String readStr = "";
		String sdCardPath = Environment.getExternalStorageDirectory().getPath();
		File configFile = null;
		FileReader fr = null;

		configFile = new File(sdCardPath + "/Android/data/com.ability.cameraapp/" + "data/config.txt");
		try
		{
			fr = new FileReader(configFile);
			localBufferedReader = new BufferedReader(fr);
			try
			{
				String str2;
				while ((str2 = localBufferedReader.readLine()) != null)
				{
					readStr = readStr + str2;
				}
			}
			catch (IOException localIOException1)
			{
				localIOException1.printStackTrace();
			}
		}
		catch (FileNotFoundException localFileNotFoundException)
		{
			localFileNotFoundException.printStackTrace();
		}
		finally
		{
			try
			{
				if (localBufferedReader != null)
					localBufferedReader.close();
			}
			catch (IOException localIOException2)
			{
				localIOException2.printStackTrace();
			}
		}

		UI_ModeMain.log(TAG, "readStr:" + readStr, 1);
		return readStr;
	}

	private void initMainLayout()
	{
		this.mainLayout = ((LinearLayout) findViewById(R.id.main_layout));
		android.graphics.drawable.Drawable localDrawable = com.main.background.OsdBitmaps
		.getBitmap2(com.main.background.BackgroundId.MAIN_SCREEN_BG);
		this.mainLayout.setBackgroundDrawable(localDrawable);
	}

	private void initTitleLayout()
	{
		this.titleLayout = ((LinearLayout) findViewById(R.id.title_layout));
		Drawable locDrawable = com.main.background.OsdBitmaps
		.getBitmap2(com.main.background.BackgroundId.MAIN_SCREEN_TITLEBAR);
		this.titleLayout.setBackgroundDrawable(locDrawable);
	}

	private void initVersionText()
	{
		this.versionText = ((TextView) findViewById(R.id.versionText));
		this.versionText.setText(getResources().getString(R.string.version,
				new Object[] { getAppVersion(this) }));

		this.versionText.setTextColor(Color.WHITE);
		// Screen height over 30, divided by density and rounded; 1920 px at density 3.0 gives size
		// 21.
		int i = (int) (0.5F + this.screenHeight / 30 / getResources().getDisplayMetrics().density);
		this.versionText.setTextSize(i);
	}

	/**
	 * Looks the package up by its fixed name, not through context.getPackageName(), and returns
	 * its versionName, or "" when that package is not installed.
	 */
	public static String getAppVersion(Context context)
	{
		String versionName = "";

		try
		{
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo("com.ability.cameraapp", 0);
			versionName = packInfo.versionName;
			UI_ModeMain.log(TAG, versionName, 1);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			UI_ModeMain.log(TAG, e.getMessage(), 1);
		}

		return versionName;
	}

	/**
	 * Inflates the dialog layout with no parent, fills its two text views with fixed strings and
	 * shows it in an AlertDialog. show does not block, so the method returns at once.
	 */
	private void showCustomDialog()
	{
		LayoutInflater localLayoutInflater = LayoutInflater.from(this);
		View localView = localLayoutInflater.inflate(R.layout.style_gialog, null);
		TextView percentText = (TextView) localView.findViewById(R.id.titleText);
		percentText.setText("Hello");
		TextView discripText = (TextView) localView.findViewById(R.id.discripText);
		discripText.setText("Hello, this is a custom dialog!");
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setView(localView);
		localBuilder.create().show();
	}

	/**
	 * Each main button is enabled, given its normal-state bitmap, and paired with a touch listener
	 * and a click listener, both constructed with this activity.
	 */
	private void initControlButton()
	{
		this.controlButton = ((Button) findViewById(R.id.controlButton));
		this.controlButton.setEnabled(true);
		Drawable controlBackground = com.main.background.OsdBitmaps
		.getBitmap2(com.main.background.BackgroundId.MAIN_SCREEN_REMOTESHUTTER_NORMAL);
		this.controlButton.setBackgroundDrawable(controlBackground);

		WelcomeRemoteShutterTouchListener lister1 = new WelcomeRemoteShutterTouchListener(this);
		this.controlButton.setOnTouchListener(lister1);
		WelcomeRemoteShutterClickListener lister2 = new WelcomeRemoteShutterClickListener(this);
		this.controlButton.setOnClickListener(lister2);
	}

	private void initBrowseButton()
	{
		this.browseButton = ((Button) findViewById(R.id.browseButton));
		this.browseButton.setEnabled(true);
		Drawable browseBackground = com.main.background.OsdBitmaps
		.getBitmap2(com.main.background.BackgroundId.MAIN_SCREEN_CAMERALINK_NORMAL);
		this.browseButton.setBackgroundDrawable(browseBackground);

		WelcomeCameraLinkTouchListener lister1 = new WelcomeCameraLinkTouchListener(this);
		this.browseButton.setOnTouchListener(lister1);
		WelcomeCameraLinkClickListener lister2 = new WelcomeCameraLinkClickListener(this);
		this.browseButton.setOnClickListener(lister2);
	}

	private void initGeotaggingButton()
	{
		this.geotaggingButton = ((Button) findViewById(R.id.geotaggingButton));
		this.geotaggingButton.setEnabled(true);
		Drawable geotaggingBackground = com.main.background.OsdBitmaps
		.getBitmap2(com.main.background.BackgroundId.MAIN_SCREEN_GEOTAGGING_NORMAL);
		this.geotaggingButton.setBackgroundDrawable(geotaggingBackground);

		GeotaggingTouchListener touchListener = new GeotaggingTouchListener(this);
		this.geotaggingButton.setOnTouchListener(touchListener);

		GeotaggingClickListener clickListener = new GeotaggingClickListener(this);
		this.geotaggingButton.setOnClickListener(clickListener);
	}

	private void initBrowsePictureButton()
	{
		this.browsePictureButton = ((Button) findViewById(R.id.browsePictureButton));
		this.browsePictureButton.setEnabled(true);
		Drawable wellcomeBbackground = com.main.background.OsdBitmaps
		.getBitmap2(com.main.background.BackgroundId.MAIN_SCREEN_MYALBUM_NORMAL);
		this.browsePictureButton.setBackgroundDrawable(wellcomeBbackground);
		WelcomeMyAlbumTouchListener lister = new WelcomeMyAlbumTouchListener(this);
		this.browsePictureButton.setOnTouchListener(lister);
		WelcomeBrowseClickListener clickLister = new WelcomeBrowseClickListener(this);
		this.browsePictureButton.setOnClickListener(clickLister);
	}

	private void initTestButton()
	{
		this.testButton = ((Button) findViewById(R.id.TestButton));
		UI_ModeMain.log(TAG, "TestMode:" + modeMain.testMode, 1);
		// This is the only place that changes the button's visibility. With testMode at 0 or
		// below, it keeps the visibility set in the layout but still gets its click listener.
		if (modeMain.testMode > 0)
		{
			this.testButton.setVisibility(View.VISIBLE);
		}

		WelcomeTestClickListener localOnClickListener2 = new WelcomeTestClickListener(this);
		this.testButton.setOnClickListener(localOnClickListener2);
	}

	/**
	 * The null check keeps a single poll timer on the shared UI_ModeMain, so a second call while
	 * one exists does nothing. WelcomeConnectionCheckTask first runs after 3000 ms and then every
	 * 1000 ms, on the timer's own thread.
	 */
	final void startStatsTimer()
	{
		if (this.modeMain.pollTimer == null)
		{
			this.modeMain.pollTimer = new Timer();
			this.modeMain.pollTimer.scheduleAtFixedRate(new WelcomeConnectionCheckTask(this), 3000L,
					1000L);
		}
	}

	final void stopStatsTimer()
	{
		// A cancelled Timer cannot be reused, so nulling the field lets a later startStatsTimer
		// create a new one. A stop without a start does nothing.
		if (this.modeMain.pollTimer != null)
		{
			this.modeMain.pollTimer.cancel();
			this.modeMain.pollTimer = null;
		}
	}

	/**
	 * Logs the shared counters and then resets all three to zero. A retryCount of 0 is first
	 * raised to 1, which keeps the division from throwing and makes the log show a count of 1.
	 * Otherwise, for example, lastTimestamp 5000 over retryCount 4 logs time 1250.
	 */
	private void logViewStats()
	{
		long retryCount, lastTimestamp;
		retryCount = (long) modeMain.retryCount;
		if (retryCount == 0)
		{
			retryCount = 1;
			modeMain.retryCount = (int) retryCount;
		}
		lastTimestamp = this.modeMain.lastTimestamp;
		long view = lastTimestamp / retryCount;
		String localStringBuilder = "view rate:" + modeMain.retryCount + " loss:"
		+ modeMain.lastStatus + " time:" + view;
		UI_ModeMain.log(TAG, localStringBuilder, 1);
		modeMain.retryCount = 0;
		modeMain.lastTimestamp = 0L;
		this.modeMain.lastStatus = 0;
	}

	private void logMemory()
	{
		Debug.MemoryInfo localMemoryInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(localMemoryInfo);
		Object[] physicalMemory = new Object[3];

		// Debug.MemoryInfo totals are in kilobytes, so dividing by 1024 gives megabytes; a total
		// PSS of 51200 kB logs as 50.00 MB.
		double pssVal = 1024.0;
		double totalPss = localMemoryInfo.getTotalPss();
		double total = totalPss / pssVal;

		pssVal = 1024.0;
		double totalPrivateDirty = localMemoryInfo.getTotalPrivateDirty();
		double totalPrivate = totalPrivateDirty / pssVal;

		pssVal = 1024.0;
		double totalSharedDirty = localMemoryInfo.getTotalSharedDirty();
		double totalShared = totalSharedDirty / pssVal;

		physicalMemory[0] = Double.valueOf(total);
		physicalMemory[1] = Double.valueOf(totalPrivate);
		physicalMemory[2] = Double.valueOf(totalShared);
		String memoryStr = java.lang.String
		.format("Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB", physicalMemory);
		long nativeHeapSize = Debug.getNativeHeapSize();
		// getNativeHeapSize returns bytes, and integer division by 1048576 truncates to whole
		// megabytes, so 3670016 bytes log as 3.
		long heapMegabytes = nativeHeapSize / 1048576L;
		long usedMemory = heapMegabytes;
		StringBuilder localStringBuilder = new StringBuilder("usedMemory: ").append(usedMemory)
		.append(" ").append(memoryStr);
		UI_ModeMain.log(TAG, localStringBuilder.toString(), 1);
	}

}
