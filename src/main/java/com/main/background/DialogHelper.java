/*
 * Tracks the most recent dialog in static fields. Each show method first dismisses the current
 * alert or progress dialog if the same activity opened it. Then, when show is true, it builds a
 * new dialog and records that activity as owner. Button clicks come back to the owner through the
 * listener classes as sendDelayedMessage calls. showMessageLocked can freeze the class, after
 * which every method except isShowing returns without acting.
 */
package com.main.background;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.main.Ui.DelayedMessageActivity;
import com.main.Ui.UI_ModeMain;

public class DialogHelper {

  private static final String TAG = "UiDialog";
	private static Dialog dialog=null;
	private static ProgressDialog progressDialog=null;
	/**
	 * Set only after the new dialog is already on screen; the cast requires a
	 * DelayedMessageActivity, so any other context throws with the dialog left open.
	 */
	private static DelayedMessageActivity owner=null;
	/**
	 * Once true it stays true: its only write is in showMessageLocked, behind the same !locked
	 * test that every method makes.
	 */
	private static boolean locked=false;
	
	/**
	 * The fields are cleared only by the next call made with the same activity, so a dialog closed
	 * by its own button or by cancelling still reports true here.
	 */
	public static boolean isShowing(Context activity)
	{
		return activity.equals(owner) && ((progressDialog!=null) || (dialog!=null));
	}

	public static void showMessage(Context activity, boolean show, boolean cancelable, String title, String message)
	{
		if(!locked) {
			// Only the owner's dialogs are dismissed, and another activity's dialog stays up;
			// calling with show false and the owning activity just hides the current dialog.
			if(activity.equals(owner))
			{
				if(progressDialog!=null) progressDialog.dismiss();
				progressDialog=null;
				if(dialog!=null) dialog.dismiss();
				dialog=null;
			}

			if(show)
			{

				AlertDialog.Builder builder=new AlertDialog.Builder(activity);
				if(title!=null) builder.setTitle(title);
				builder.setCancelable(cancelable);
				builder.setMessage(message);
				dialog=builder.show();
				owner=(DelayedMessageActivity)activity;
			}
		}
	}
	/**
	 * locked is assigned after the dialog is built, so this call itself still shows it; with lock
	 * true, every later call is ignored, including one meant to dismiss it.
	 */
	public static void showMessageLocked(Context activity, boolean show, boolean cancelable, String title, String message, String buttonText, int button, boolean lock)
	{
		if(!locked)
		{
			showMessageWithButton(activity, show, cancelable, title, message, buttonText, button);
			locked=lock;
		}
	}
	public static void showMessageWithButton(Context activity, boolean show, boolean cancelable, String title, String message, String buttonText, int button)
	{
		if(!locked) {
			if(activity.equals(owner))
			{
				if(progressDialog!=null) progressDialog.dismiss();
				progressDialog=null;
				if(dialog!=null) dialog.dismiss();
				dialog=null;
			}

			if(show)
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(activity);
				if(title!=null) builder.setTitle(title);
				builder.setCancelable(cancelable);
				builder.setMessage(message);
				builder.setPositiveButton(buttonText, new ContextClickListener(activity, button));
				dialog=builder.show();
				owner=(DelayedMessageActivity)activity;
			}
		}
	}
	/**
	 * buttons and buttonIds each need at least two entries: index 0 feeds the positive button and
	 * index 1 the negative one.
	 */
	public static void showTwoButtonMessage(Context activity, boolean show, boolean cancelable, String title, String message, String[] buttons, int[] buttonIds) {
		if(!locked) {
			if(activity.equals(owner))
			{
				if(progressDialog!=null) progressDialog.dismiss();
				progressDialog=null;
				if(dialog!=null) dialog.dismiss();
				dialog=null;
			}
			if(show)
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(activity);
				if(title!=null) builder.setTitle(title);
				builder.setCancelable(cancelable);
				builder.setMessage(message);
				builder.setPositiveButton(buttons[0], new FirstButtonListener(activity, buttonIds));
				builder.setNegativeButton(buttons[1], new SecondButtonListener(activity, buttonIds));
				dialog=builder.show();
				owner=(DelayedMessageActivity)activity;
			}
		}
	}

	public static void showProgress(Context activity, boolean show, boolean cancelable, int max, String msg, String buttonText, int button)
	{
		if(!locked) {
			if(activity.equals(owner))
			{
				if(progressDialog!=null) progressDialog.dismiss();
				progressDialog=null;
				if(dialog!=null) dialog.dismiss();
				dialog=null;
			}
			if(show)
			{
				progressDialog=new ProgressDialog(activity);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(cancelable);
				// The bar runs from 0 to max; with max 10, ten incrementProgress calls fill it.
				progressDialog.setMax(max);
				progressDialog.setButton( buttonText, new ProgressClickListener(activity, button));
				progressDialog.show();
				owner=(DelayedMessageActivity)activity;
			}
		}
	}
	/**
	 * Acts on whatever progressDialog exists, bar or spinner, with no owner check; when there is
	 * none it only logs.
	 */
	public static void setProgressMessage(String message) {
		if(!locked) {
			if(progressDialog!=null) progressDialog.setMessage(message);
			else UI_ModeMain.log(TAG, "PlusProgressHorizontalUpdateMsg pointer null!", 2);
		}
	}
	public static void incrementProgress() {
		if(!locked) {
			if(progressDialog!=null) progressDialog.incrementProgressBy(1);
			else UI_ModeMain.log(TAG, "updateProgressDialogNum pointer null!", 2);
		}
	}
	public static void showSpinner(Context activity, boolean show, boolean cancelable, String message)
	{
		showSpinner(activity, show, cancelable, null, message);
	}
	public static void showSpinner(Context activity, boolean show, boolean cancelable, String title, String message)
	{
		if(!locked) {
			if(activity.equals(owner))
			{
				if(progressDialog!=null) progressDialog.dismiss();
				progressDialog=null;
				if(dialog!=null) dialog.dismiss();
				dialog=null;
			}

			if(show)
			{
				progressDialog=new ProgressDialog(activity);
				progressDialog.setCancelable(cancelable);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				if(title!=null) progressDialog.setTitle(title);
				progressDialog.setMessage(message);
				progressDialog.show();
				owner=(DelayedMessageActivity)activity;
			}
		}
	}

}
