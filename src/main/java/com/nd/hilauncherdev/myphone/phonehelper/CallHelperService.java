/*
 * A started service with two modes, chosen by the isCalled extra: the outgoing mode dials once and
 * stops, and the incoming mode registers CallStateWatcher and waits. The watcher passes call
 * states to onCallStateChanged, which posts AnswerRunnable on the main-thread handler. answer then
 * posts SpeakerRunnable when openHf is set, and ends the service. All runnables share the one
 * handler, so an idle state cancels everything still pending.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 电话助手: 拨出给定的号码; 或等待该号码来电, 响铃times次后自动接听. openHf为true时打开免提.
 * 个人助理的拨出模式传来的是选项词(预设/无法接通/记录), 不是号码, 不拨
 */
public class CallHelperService extends Service {

	private static final String TAG = "CallHelperService";
	/** 每次响铃约3秒 */
	private static final long RING_INTERVAL = 3000L;

	private final Handler handler = new Handler();
	private TelephonyManager telephonyManager;
	private PhoneStateListener listener;
	private String phoneNumber;
	private boolean openHf;
	private int times;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart without an intent has no number to act on, so the service stops.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		phoneNumber = intent.getStringExtra("phoneNumber");
		openHf = intent.getBooleanExtra("openHf", false);
		// At least one ring is used, so the answer delay is never zero.
		times = Math.max(1, intent.getIntExtra("times", 1));
		if (intent.getBooleanExtra("isCalled", false)) {
			waitForCall();
		} else {
			if (PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(phoneNumber)))
				call();
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	private void call() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
		// Needed because the activity is started from a service rather than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Log.w(TAG, "call " + phoneNumber + " failed", e);
			return;
		}
		if (openHf) {
			handler.postDelayed(new SpeakerRunnable(this), RING_INTERVAL);
		}
	}

	private void waitForCall() {
		// Drops any earlier listener, so repeated starts leave only one registered.
		stopListening();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		listener = new CallStateWatcher(this);
		telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * 来电状态改变: 等待的号码响铃时开始计时, 挂断时取消
	 */
	void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING && PhoneNumberUtils.compare(phoneNumber, incomingNumber)) {
			// The delay grows with times: times 3 waits 3000 × 3 = 9000 ms before answering.
			handler.postDelayed(new AnswerRunnable(this), RING_INTERVAL * times);
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 接听来电, 然后不再等待
	 */
	void answer() {
		try {
			TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
			telecomManager.acceptRingingCall();
			if (openHf) {
				handler.postDelayed(new SpeakerRunnable(this), 1000L);
			}
		} catch (Exception e) {
			Log.w(TAG, "answer failed", e);
		}
		// Runs even when answering failed, so the service stops waiting after one attempt.
		stopListening();
		stopSelf();
	}

	void openSpeaker() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_IN_CALL);
		audioManager.setSpeakerphoneOn(true);
	}

	private void stopListening() {
		if (telephonyManager != null && listener != null) {
			// LISTEN_NONE unregisters the listener from TelephonyManager.
			telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
		}
		listener = null;
	}

	@Override
	public void onDestroy() {
		stopListening();
		super.onDestroy();
	}
}
