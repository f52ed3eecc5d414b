/*
 * Test screen activity whose eleven buttons each get their own click listener and whose work runs
 * through a message handler. onCreate, onResume and onPause do no work directly; each posts code
 * 2, 3 or 4 to the handler through sendDelayedMessage. State is shared with a UI_ModeMain held in
 * modeMain, which receives back-key events and has isFinishing reset on destroy.
 */
package com.main.Ui;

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

import com.ability.cameraapp.R;

public class UI_TestMain extends DelayedMessageActivity
{
	private static final String TAG = "UI_ReceiveFileMain";
	Runnable ticker = new ReceiveFileRunnable(this);
	Handler handler = new TestMessageHandler(this);
	int state;
	UI_ModeMain modeMain;
	WifiManager wifiManager;
	/**
	 * Takes a pooled Message, sets only its what field to the code and queues it after the delay
	 * in milliseconds. A delay of 0 still places it behind messages already pending, and a null
	 * handler makes the call do nothing.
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

	private int screenWidth = 0;
	private int screenHeight = 0;

	boolean active;
	Thread worker = null;
	int pendingMode = 0;
	Button button00 = null;
	Button button01 = null;
	Button button02 = null;
	Button button03 = null;
	Button button04 = null;
	Button button05 = null;
	Button button06 = null;
	Button button07 = null;
	Button button08 = null;
	Button button09 = null;
	Button button10 = null;
	PowerManager.WakeLock wakeLock;
	String label;

	/**
	 * Needs the content view set in onCreate, because findViewById looks these ids up in
	 * layout_test. An id missing from that layout leaves a null field, and the setOnClickListener
	 * call below then throws.
	 */
	final void initButtons()
	{
		this.button00 = ((Button) findViewById(R.id.Button00));
		this.button01 = ((Button) findViewById(R.id.Button01));
		this.button02 = ((Button) findViewById(R.id.Button02));
		this.button03 = ((Button) findViewById(R.id.Button03));
		this.button04 = ((Button) findViewById(R.id.Button04));
		this.button05 = ((Button) findViewById(R.id.Button05));
		this.button06 = ((Button) findViewById(R.id.Button06));
		this.button07 = ((Button) findViewById(R.id.Button07));
		this.button08 = ((Button) findViewById(R.id.Button08));
		this.button09 = ((Button) findViewById(R.id.Button09));
		this.button10 = ((Button) findViewById(R.id.Button10));
		
		this.button00.setOnClickListener(new TestOption0Listener(this));
		this.button01.setOnClickListener(new TestOption1Listener(this));
		this.button02.setOnClickListener(new TestOption2Listener(this));
		this.button03.setOnClickListener(new TestOption3Listener(this));
		this.button04.setOnClickListener(new TestOption4Listener(this));
		this.button05.setOnClickListener(new TestOption5Listener(this));
		this.button06.setOnClickListener(new TestModeClickListener6(this));
		this.button07.setOnClickListener(new TestModeClickListener7(this));
		this.button08.setOnClickListener(new TestModeClickListener8(this));
		this.button09.setOnClickListener(new TestModeClickListener9(this));
		this.button10.setOnClickListener(new TestModeClickListener10(this));
	}
	
	Runnable clockTask = new TestRunnable(this);

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_test);
		Display localDisplay = ((WindowManager)getSystemService("window")).getDefaultDisplay();
		this.screenWidth = localDisplay.getWidth();
		this.screenHeight = localDisplay.getHeight();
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
		// Resets isFinishing on the shared UI_ModeMain and then drops this activity's reference to
		// it. modeMain must already be set by this point, or this line throws.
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
			// Back is passed to modeMain as event 16 with no key-enabled check. Returning true
			// consumes the key, so the activity's default back handling does not run.
			this.modeMain.postEvent(16);
			break;
		default:
			bool = super.onKeyDown(paramInt, paramKeyEvent);
			break;
		}
		return bool;
	}
}
