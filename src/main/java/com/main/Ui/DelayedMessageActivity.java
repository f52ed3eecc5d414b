/*
 * Base activity whose sendDelayedMessage does nothing; the screens shown here override it to post
 * handler messages.
 */
package com.main.Ui;

import android.app.Activity;

public class DelayedMessageActivity extends Activity
{
	public void sendDelayedMessage(int paramInt, long paramLong)
	{
	}
}
