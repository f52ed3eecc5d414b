/*
 * Screen that shows the current time, date and time zone in large text, with sync and cancel
 * buttons whose touch and click listeners are attached by initViews. Lifecycle callbacks post
 * codes 2, 3 and 4 to the handler instead of acting directly. startClock stores a java.util.Timer
 * in the shared UI_ModeMain's retryTimer that fires every second, and refreshTimeAndDate rewrites
 * the two text views from fresh formatTime and formatDate results. On destroy, bitmaps are
 * detached and recycled first, and then views, listeners and the handler are dropped.
 */
package com.main.Ui;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ability.cameraapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

public class UI_TimeSyncMain extends DelayedMessageActivity
{
	private static final String TAG = "UI_TimeSyncMain";
	private int screenWidth = 0;
	private int screenHeight = 0;
	private FrameLayout titleLayout = null;
	private LinearLayout controlLayout = null;
	Button syncButton = null;
	Button cancelButton = null;
	private TextView titleText = null;
	private TextView timeText = null;
	private TextView locationText = null;
	private TextView dateText = null;
	private Dialog dialog = null;
	UI_ModeMain modeMain;
	WifiManager wifiManager = null;
	PowerManager.WakeLock wakeLock;
	private Handler handler = new TimeSyncHandler(this);

	/**
	 * Queues a pooled Message that carries only the code, after the delay in milliseconds. Once
	 * clearViews has nulled the handler, calls are dropped.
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

	/**
	 * Ordinals of the two backgrounds used by this screen; the same list is loaded in onCreate and
	 * recycled in onDestroy.
	 */
	private int[] backgroundIds = { com.main.background.BackgroundId.TIMESYNC_TOOLBAR_BG.ordinal(),
			com.main.background.BackgroundId.TIMESYNC_TITLE_BG.ordinal() };

	private void applyBackgrounds()
	{
		com.main.background.OsdBitmaps.loadBitmaps(this, this.backgroundIds);
	}

	private void releaseBackgrounds()
	{
		// Views give up their drawables before the bitmaps are recycled, because drawing a
		// recycled bitmap throws. backgroundIds is then nulled, so this method runs only once per
		// instance.
		this.titleLayout.setBackgroundDrawable(null);
		this.controlLayout.setBackgroundDrawable(null);
		com.main.background.OsdBitmaps.recycleBitmaps(this.backgroundIds);
		this.backgroundIds = null;
	}

	private void clearViews()
	{
		// Each button's listeners, which were constructed with this activity, are removed before
		// its field is nulled. Nulling handler turns any later sendDelayedMessage call into a
		// no-op.
		this.syncButton.setOnTouchListener(null);
		this.syncButton.setOnClickListener(null);
		this.syncButton = null;
		this.cancelButton.setOnTouchListener(null);
		this.cancelButton.setOnClickListener(null);
		this.cancelButton = null;
		this.titleText = null;
		this.timeText = null;
		this.locationText = null;
		this.dateText = null;
		this.dialog = null;
		this.wakeLock = null;
		this.wifiManager = null;
		this.handler = null;
		this.refreshTask = null;
	}

	/**
	 * Every step needs the content view set in onCreate. The two layout steps fetch, with
	 * getBitmap2, the same background ids that applyBackgrounds passed to loadBitmaps.
	 */
	public void initViews()
	{
		initTitleLayout();
		initControlLayout();
		initSyncButton();
		initCancelButton();
		initTitleText();
		initTimeText();
		initLocationText();
		initDateText();
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_time_sync);
		Display localDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
		this.screenWidth = localDisplay.getWidth();
		this.screenHeight = localDisplay.getHeight();
		// Runs before message 2 is queued, so the handler's response to that message always comes
		// after the load.
		applyBackgrounds();
		sendDelayedMessage(2, 0L);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		UI_ModeMain.log(TAG, "onResume ", 1);
		sendDelayedMessage(3, 0L);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		UI_ModeMain.log(TAG, "onPause ", 1);
		sendDelayedMessage(4, 0L);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		UI_ModeMain.log(TAG, "onDestroy ", 1);
		// releaseBackgrounds dereferences titleLayout and controlLayout, so initViews must have
		// run before destruction, or this call throws.
		releaseBackgrounds();
		clearViews();
		System.gc();
		this.modeMain.isFinishing = false;
		this.modeMain = null;
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		boolean bool = true;
		switch (paramInt)
		{
		case KeyEvent.KEYCODE_BACK:
			// The mask given to disableKey is odd and so includes bit 1. Only the first press
			// while that bit is enabled posts event 5124; later presses are ignored until the bit
			// is enabled again. The key is consumed either way.
			if ((this.modeMain != null) && (this.modeMain.isKeyEnabled(1L)))
			{
				this.modeMain.disableKey(268435455L);
				this.modeMain.postEvent(5124);
			}
			break;
		default:
			bool = super.onKeyDown(paramInt, paramKeyEvent);
			break;
		}
		return bool;
	}

	public void initSyncButton()
	{
		this.syncButton = ((Button) findViewById(R.id.timeSync_syncButton));
		// Text size is screen height divided by 30 (integer division), then divided by density and
		// rounded by adding 0.5 before truncating. For example, 1920 px at density 3.0 gives 64 /
		// 3.0 + 0.5 = 21.8, so the size is 21.
		int i = (int) (0.5F + this.screenHeight / 30 / getResources().getDisplayMetrics().density);
		this.syncButton.setTextSize(i);
		TimeSyncStartTouchListener timeSyncStartTouchListener = new TimeSyncStartTouchListener(this);
		this.syncButton.setOnTouchListener(timeSyncStartTouchListener);
		TimeSyncStartClickListener timeSyncStartClickListener = new TimeSyncStartClickListener(this);
		this.syncButton.setOnClickListener(timeSyncStartClickListener);
	}

	public void initCancelButton()
	{
		this.cancelButton = ((Button) findViewById(R.id.timeSync_cancelButton));
		int i = (int) (0.5F + this.screenHeight / 30 / getResources().getDisplayMetrics().density);
		this.cancelButton.setTextSize(i);
		TimeSyncStopTouchListener timeSyncStopTouchListener = new TimeSyncStopTouchListener(this);
		this.cancelButton.setOnTouchListener(timeSyncStopTouchListener);
		TimeSyncStopClickListener timeSyncStopClickListener = new TimeSyncStopClickListener(this);
		this.cancelButton.setOnClickListener(timeSyncStopClickListener);
	}

	public void initTitleLayout()
	{
		this.titleLayout = ((FrameLayout) findViewById(R.id.timeSync_titleLayout));
		Drawable localDrawable = com.main.background.OsdBitmaps
		.getBitmap2(com.main.background.BackgroundId.TIMESYNC_TITLE_BG);
		this.titleLayout.setBackgroundDrawable(localDrawable);
	}

	public void initControlLayout()
	{
		this.controlLayout = ((LinearLayout) findViewById(R.id.timeSync_controlLayout));
		Drawable localDrawable = com.main.background.OsdBitmaps
		.getBitmap2(com.main.background.BackgroundId.TIMESYNC_TOOLBAR_BG);
		this.controlLayout.setBackgroundDrawable(localDrawable);
	}

	public void initTitleText()
	{
		String name = "Sync Time to Camera";
		this.titleText = ((TextView) findViewById(R.id.timeSync_titleText));
		this.titleText.setText(name);
		// Same sizing with a divisor of 25: 1920 / 25 = 76, and 76 / 3.0 + 0.5 = 25.8, so the size
		// is 25.
		int i = (int) (0.5F + this.screenHeight / 25 / getResources().getDisplayMetrics().density);
		this.titleText.setTextSize(i);
	}

	public void initTimeText()
	{
		this.timeText = ((TextView) findViewById(R.id.timeSync_timeText));
		String formatTime = formatTime();
		this.timeText.setText(formatTime);
		// A divisor of 12 makes time the largest text: 1920 / 12 = 160, and 160 / 3.0 + 0.5 =
		// 53.8, so the size is 53.
		int i = (int) (0.5F + this.screenHeight / 12 / getResources().getDisplayMetrics().density);
		this.timeText.setTextSize(i);
	}

	public void initLocationText()
	{
		this.locationText = ((TextView) findViewById(R.id.timeSync_locationText));
		String timezoneID = TimeZone.getDefault().getID();
		// Shown as "City,Region"; IDs without a region part are shown as they are
		String location = timezoneID;
		if (timezoneID.indexOf("/") >= 0)
		{
			// Only the first slash splits the ID: "America/New_York" gives "New_York,America", and
			// "America/Argentina/Buenos_Aires" gives "Argentina/Buenos_Aires,America".
			StringBuilder localStringBuilder = new StringBuilder(String.valueOf(timezoneID.substring(1
					+ timezoneID.indexOf("/")))).append(",")
					.append(timezoneID.substring(0, timezoneID.indexOf("/")));
			location = localStringBuilder.toString();
		}
		this.locationText.setText(location);
		int i = (int) (0.5F + this.screenHeight / 25 / getResources().getDisplayMetrics().density);
		this.locationText.setTextSize(i);
	}

	public void initDateText()
	{
		this.dateText = ((TextView) findViewById(R.id.timeSync_dateText));

		String formatDate = formatDate();
		this.dateText.setText(formatDate);
		int i = (int) (0.5F + this.screenHeight / 12 / getResources().getDisplayMetrics().density);
		this.dateText.setTextSize(i);
	}

	/**
	 * Writes fresh time and date strings into the two text views. Because it touches views, it
	 * must run on the UI thread, and it throws once clearViews has nulled them.
	 */
	final void refreshTimeAndDate()
	{
		String formatTime = formatTime();
		this.timeText.setText(formatTime);
		String str = formatDate();
		this.dateText.setText(str);
	}

	public Runnable refreshTask = new TimeSyncProcess(this);

	final void startClock()
	{
		// The timer runs TimeSyncTimerTask at once and then every 1000 ms on its own background
		// thread. stopClock cancels only the timer stored here in retryTimer.
		this.modeMain.retryTimer = new Timer();
		this.modeMain.retryTimer.scheduleAtFixedRate(new TimeSyncTimerTask(this), 0L, 1000L);
	}

	final void stopClock()
	{
		// A stop without a prior start does nothing. A cancelled Timer cannot be scheduled again,
		// so nulling the field lets the next startClock create a new one.
		if (this.modeMain.retryTimer != null)
		{
			this.modeMain.retryTimer.cancel();
			this.modeMain.retryTimer = null;
		}
	}

	/**
	 * Converts the 24-hour string to 12-hour form by parsing its first two digits. For example,
	 * 13:05:09 becomes "1:05:09 PM", 12:05:09 stays "12:05:09 PM", 00:05:09 becomes "12:05:09 AM",
	 * and morning hours keep their leading zero, as in "09:05:09 AM".
	 */
	private String formatTime()
	{
		// Uses the default time zone, which is the same zone that initLocationText displays.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH':'mm':'ss");
		Date date = new Date();
		String timeString = simpleDateFormat.format(date);
		String connectTime = "";
		int hour = Integer.parseInt(timeString.substring(0, 2));
		if (hour >= 12)
		{
			if (hour > 12)
				hour -= 12;
			connectTime = new String(new StringBuilder(String.valueOf(hour))
			.append(timeString.substring(2))
			.append(" PM").toString());
		}
		else
		{
			connectTime = new String(new StringBuilder(String.valueOf(hour == 0 ? "12" + timeString.substring(2) : timeString))
			.append(" AM").toString());
		}

		return connectTime;
	}

	private String formatDate()
	{
		// Gives month and day as "MMdd,yyyy", then replaces the month digits with a three-letter
		// name and drops a leading zero from the day. Day 07 yields "Mar 7," followed by the year,
		// day 17 yields "Mar 17,", and no space follows the comma.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd','yyyy");
		Date date = new Date();
		String dateString = simpleDateFormat.format(date);
		String connectDate = null;
		int month = Integer.parseInt(dateString.substring(0, 2));
		switch (month)
		{
		case 1:
			connectDate = "Jan ";
			break;
		case 2:
			connectDate = "Feb ";
			break;
		case 3:
			connectDate = "Mar ";
			break;
		case 4:
			connectDate = "Apr ";
			break;
		case 5:
			connectDate = "May ";
			break;
		case 6:
			connectDate = "Jun ";
			break;
		case 7:
			connectDate = "Jul ";
			break;
		case 8:
			connectDate = "Aug ";
			break;
		case 9:
			connectDate = "Sep ";
			break;
		case 10:
			connectDate = "Oct ";
			break;
		case 11:
			connectDate = "Nov ";
			break;
		case 12:
			connectDate = "Dec ";
		}
		String dateInfo = "";
		// Index 2 holds the tens digit of the day, so a "0" there means the day starts at index 3.
		if (dateString.substring(2, 3).equals("0"))
		{
			dateInfo = new StringBuilder(String.valueOf(connectDate)).append(dateString.substring(3)).toString();
		}
		else
		{
			dateInfo = new StringBuilder(String.valueOf(connectDate)).append(dateString.substring(2)).toString();
		}
		return dateInfo;
	}
}
