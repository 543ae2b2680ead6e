/*
 * Static holder for phone-bind state and entry points. checkBind loads local bind state and
 * reports at once if bound. Otherwise it raises loading on pendingContent, hides the keyboard and
 * queries the server through BindPhoneCallback, which fills the static fields. unbindPhone skips
 * the request and answers immediately while busy is set.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PhoneBindManager {

	/**
	 * Set true by both the bind and unbind paths; while true, unbindPhone sends no request.
	 */
	static boolean busy;
	static boolean bindToken;
	static String getBindPhone;
	static String phoneNumber;
	/**
	 * Content whose loading level checkBind raises and BindPhoneCallback lowers before setting
	 * this back to null.
	 */
	static NdFrameInnerContent pendingContent;
	static boolean verifyEnabled = true;

	public static void checkBind(Context context, BindResultListener listener) {
		BindManager.loadBindState(context);
		if (BindManager.isBind()) {
			listener.onResult();
		} else {
			if (pendingContent != null) {
				pendingContent.updateLoadingDepth(true);
			}
			FrameFacade.hideKeyboard();
			SdkCore.getInstance().requestPhoneChange(context, new BindPhoneCallback(context, listener));
		}
	}

	/**
	 * content must be non-null, since its context is read right after it is stored.
	 */
	public static void checkBindFor(NdFrameInnerContent content, BindResultListener listener) {
		pendingContent = content;
		checkBind(pendingContent.getContext(), listener);
	}

	public static String getBindPhone() {
		return getBindPhone;
	}

	public static String getPhoneNumber() {
		return phoneNumber;
	}

	public static boolean isPhoneVerified() {
		return BindManager.isBind();
	}

	public static void markBound(Context context) {
		BindManager.updateBindState(context, true);
	}

	public static void resetBind(Context context) {
		BindManager.resetBindState(context);
	}

	public static void setBindPhone(String bindPhone) {
		getBindPhone = bindPhone;
	}

	public static void setBusy(boolean busyState) {
		busy = busyState;
	}

	public static void unbindPhone(final Context context,
			UnbindResultListener listener) {
		if (busy) {
			listener.onResult();
		} else {
			// busy is set before the request goes out, so a second call made while it runs answers
			// at once.
			busy = true;
			BindManager.loadBindState(context);

			SdkCore.getInstance().requestPhoneChange(context,
					new UnbindPhoneCallback(context, listener));
		}
	}

	static void unbindWithoutNotice(Context context) {
		BindManager.updateBindState(context, false);
	}

}
