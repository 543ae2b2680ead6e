/*
 * Modal progress dialog for long app-manager jobs. When it is created, it inflates its layout,
 * marks itself shown and passes the supplied runnable to ThreadUtils.execute. That job reports
 * through setProgress or postProgress and calls notifyStarted when it is done. Each report becomes
 * a message on the dialog's ProgressHandler, so view updates and listener calls run on the thread
 * that built the dialog. Leaving with the back key takes two presses: the first shows a toast and
 * the second reports failure to the listener.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.appmanager.ops.SizeLoadListener;
import com.nd.hilauncherdev.myphone.view.PercentBarView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 软件管理进度条
 */
public class TaskProgressDialog extends Dialog {

	private TextView titleView;
	private TextView tipView;
	private TextView percentView;
	private PercentBarView percentBar;
	/**
	 * True from onCreate until a second back press. The back key is intercepted only while it is
	 * true.
	 */
	private boolean progressShown = false;

	/**
	 * Created during construction, so it is bound to the looper of the constructing thread.
	 */
	private Handler handler = new ProgressHandler(this);
	private Context context;
	private String toastText;
	private String title,tip;
	private Runnable onShown;
	/**
	 * Listener that ProgressHandler calls on completion (message 2) and on failure (message 3).
	 */
	SizeLoadListener callback;

	public TaskProgressDialog(Context context, String toastText,String title,String tip,Runnable onShown, SizeLoadListener callback) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.toastText = toastText;
		this.title = title;
		this.tip = tip;
		this.callback = callback;
		this.onShown = onShown;
	}

	/**
	 * Needs initViews to have run and total to be nonzero. The percent is integer math, so 2 of 3
	 * gives 66.
	 */
	final void updateProgress(String message, int current, int total, boolean animation) {
		tipView.setText(message);
		percentView.setText(new StringBuilder(String.valueOf(current)).append("/").append(total));
		if (animation) {
			percentBar.setPercentAnimated(current * 100 / total, animation);
		}else {
			percentBar.setPercent(current * 100 / total);
		}
		
	}

	private void initViews(){
		titleView = (TextView)this.findViewById(R.id.common_progress_title);
		tipView = (TextView)this.findViewById(R.id.common_progress_tip);
		percentView = (TextView)this.findViewById(R.id.common_progress_percent);
		percentBar = (PercentBarView)this.findViewById(R.id.common_progress_percent_bar);
		titleView.setText(title);
		tipView.setText(tip);
		percentBar.setPercent(0);
	}
	
	
	private void handleBackPress() {
		Log.e("asd", "userPressBack Showed=" + progressShown);
		progressShown = false;
		// The second back press clears progressShown, so any later back key falls through to the
		// default handling, and reports failure through message 3.
		notifyFinished();
	}
	
	/**
	 * Posts message 2, which ProgressHandler turns into the listener's onComplete. The move
	 * workers call this after their last app.
	 */
	public void notifyStarted(){
		handler.sendEmptyMessage(2);
	}

	public void setProgress(String message, int current, int total) {
		postProgress(message, current, total, false);
	}
	
	/**
	 * This only queues a message, so the move workers can report from their own thread. Animated
	 * updates use code 4 and plain ones use code 1.
	 */
	public void postProgress(String message, int current, int total, boolean animation) {
		Message msg = new Message();
		// 4: animated progress, 1: direct progress
		if (animation) {
			msg.what = 4;
		} else {
			msg.what = 1;
		}
		msg.arg1 = current;
		msg.arg2 = total;
		msg.obj = message;
		
		handler.sendMessage(msg);
	}
	
	
	/**
	 * Posts message 3, which ProgressHandler maps to the listener's onFailure.
	 */
	public void notifyFinished() {
		handler.sendEmptyMessage(3);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myphone_common_progress_dialog);
		initViews();
		// The job starts only after the views exist, so its first progress message finds them
		// ready.
		progressShown = true;
		ThreadUtils.execute(onShown);
		
	}

	/**
	 * Set by the first back press and cleared by ExitTimerTask two seconds later.
	 */
	boolean backPressedOnce = false;
	/**
	 * Set once ExitTimerTask has run. After that, a first press no longer schedules the task.
	 */
	boolean exitTimedOut = false;
	Timer timer = new Timer();
	TimerTask exitTask = new ExitTimerTask(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("asd", "isProgressDialogShowed=" + progressShown);
			if (progressShown) {

				// First press: show the toast, using a default string when none or an empty one
				// was given, and consume the key.
				if (!backPressedOnce) {
					backPressedOnce = true;
					if (toastText == null || toastText.equals("")) {
						toastText = context.getString(R.string.apply_actions);
					}
					Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
					if (!exitTimedOut) {
						timer.schedule(exitTask, 2000);
					}
					return true;
				}
				// Second press while the flag is still set: report failure, then let Dialog's
				// default back handling run.
				handleBackPress();
			}
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	
}
