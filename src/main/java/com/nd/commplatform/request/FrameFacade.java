/*
 * Static entry point to the one active ContentNavigator and to a cache of MessageData keyed by
 * message type. Frames read that cache later through getCachedContent. Most navigation calls hide
 * the soft keyboard, cache the given message and then delegate, and they do nothing when no
 * navigator is registered. The start methods instead launch SNSControlCenterActivity with category
 * and view extras when none exists. setControlCenter(null) drops the whole cache.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.Stack;

public class FrameFacade {
	protected static ContentNavigator controlCenter;
	protected static HashMap contentCache;

	public static Intent getIntent2() {
		return controlCenter == null ? null : controlCenter
				.getActivity().getIntent();
	}

	public static void removeContent(int contentId) {
		if (controlCenter != null)
			controlCenter.removeContent(contentId);
	}

	/**
	 * isPush is passed as pushContent's h5 flag: true keeps the current frame underneath, false
	 * replaces it.
	 */
	public static void switchContent(int contentId, boolean isPush,
			MessageData params) {
		if (controlCenter != null) {
			hideKeyboard();
			cacheContent(params);
			controlCenter.pushContent(contentId, isPush);
		}
	}

	public static void openContent(int contentId, MessageData params) {
		if (controlCenter != null) {
			hideKeyboard();
			cacheContent(params);
			controlCenter.openContent(contentId);
		}
	}

	public static void showContent(int key, int contentId,
			MessageData cacheData) {
		if (controlCenter != null) {
			hideKeyboard();
			cacheContent(cacheData);
			controlCenter.switchStack(key, contentId);
		}
	}

	public static void startControlCenter(Context context, int key,
			int contentId, MessageData message) {
		launchControlCenter(context, key, contentId, message, null);
	}

	private static void launchControlCenter(Context context, int key,
			int contentId, MessageData message, Intent intent) {
		// No navigator exists yet, so a new activity is started with the key and the view in
		// extras. The cached message waits for it. FLAG_ACTIVITY_NEW_TASK lets
		// a non-activity context start it.
		if (controlCenter == null) {
			cacheContent(message);
			Intent launchIntent;
			if (intent != null)
				launchIntent = new Intent(intent);
			else {
				launchIntent = new Intent();
			}
			launchIntent.setClass(context, SNSControlCenterActivity.class);
			launchIntent.putExtra("intent_category", key);
			launchIntent.putExtra("intent_view", contentId);
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launchIntent);
		} else {
			showContent(key, contentId, message);
		}
	}

	public static void startControlCenterAnimated(Context context, int key,
			int contentId, boolean animated, MessageData message) {
		if (controlCenter == null) {
			cacheContent(message);
			Intent intent = new Intent();
			intent.setClass(context, SNSControlCenterActivity.class);
			intent.putExtra("intent_category", key);
			intent.putExtra("intent_view", contentId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			// An existing, non-empty stack for key gets the new frame pushed on top; otherwise the
			// stack is reset to it through showContent.
			Stack stack = controlCenter.getStack(key);
			if ((stack != null) && (!(stack.isEmpty()))) {
				hideKeyboard();
				cacheContent(message);
				controlCenter.switchStackAnimated(key, contentId, animated);
			} else
				showContent(key, contentId, message);
		}
	}

	/**
	 * Always starts SNSLoginActivity with category -1 and view 1004; a null username is sent as an
	 * empty string.
	 */
	public static void startLogin(Context context, boolean fromControlCenter,
			String currentUsername) {
		Intent intent = new Intent();
		intent.setClass(context, SNSLoginActivity.class);
		intent.putExtra("intent_category", -1);
		intent.putExtra("intent_view", 1004);

		intent.putExtra("intent_control_center", fromControlCenter);

		currentUsername = (currentUsername == null) ? ""
				: currentUsername;
		intent.putExtra("intent_account", currentUsername);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Raises the frame's loading state before logout; ContentResultCallback lowers it again when
	 * the result comes back.
	 */
	public static void loadContent(NdFrameInnerContent content) {
		Context context = content.getContext();

		content.updateLoadingDepth(true);
		UserCenterManager.getInstance().logout(context, true, "",
				new ContentResultCallback(content));
	}

	public static void showPreview(MessageData message) {
		Log.d("91SDK", "showPreView");
		if (controlCenter == null) {
			Log.d("91SDK", "sControlCenter is null");
			return;
		}
		hideKeyboard();
		cacheContent(message);
		// back() pops one frame, and when only one frame is left it destroys the navigator and
		// finishes the activity.
		controlCenter.back();
	}

	public static void setControlCenter(
			ContentNavigator navigator) {
		controlCenter = navigator;
		if ((navigator == null) && (contentCache != null)) {
			contentCache.clear();
			contentCache = null;
		}
	}

	public static void refreshControlCenter(boolean success) {
		if (controlCenter != null)
			controlCenter.refresh(success);
	}

	public static Activity getActivity() {
		return controlCenter == null ? null : controlCenter
				.getActivity();
	}

	public static MessageData getCachedContent(int contentId) {
		return contentCache == null ? null : (MessageData) contentCache
				.get(Integer.valueOf(contentId));
	}

	/**
	 * A later message of the same type replaces the earlier one. Null is ignored and returned
	 * unchanged.
	 */
	public static MessageData cacheContent(MessageData message) {
		if (message != null) {
			if (contentCache == null) {
				contentCache = new HashMap();
			}
			contentCache.put(message.getType(), message);
		}
		return message;
	}

	public static void backTo(int frameId, MessageData message) {
		if (controlCenter != null) {
			hideKeyboard();
			cacheContent(message);
			controlCenter.backTo(frameId);
		}
	}

	public static void clearStacks() {
		if (controlCenter != null)
			controlCenter.removeOthers();
	}

	/**
	 * Clears the cached message before removing it, so any other holder of that object sees it
	 * empty.
	 */
	public static MessageData removeCachedContent(int msgType) {
		if (contentCache == null) {
			return null;
		}

		MessageData data = (MessageData) contentCache.get(Integer
				.valueOf(msgType));
		if (data != null) {
			data.clear();
		}
		return ((MessageData) contentCache
				.remove(Integer.valueOf(msgType)));
	}

	public static void removeCached(MessageData message) {
		if (contentCache == null) {
			return;
		}

		MessageData data = (MessageData) contentCache.get(message
				.getType());
		if (data != null) {
			data.clear();
		}
		contentCache.remove(Integer.valueOf(message.getType()));
	}

	public static void destroy() {
		if (controlCenter != null)
			controlCenter.destroy();
	}

	/**
	 * Uses the host view's window token, so the content window must have a view by then.
	 */
	public static void hideKeyboard() {
		if (controlCenter != null) {
			InputMethodManager manager = (InputMethodManager) controlCenter
					.getActivity().getSystemService("input_method");
			manager.hideSoftInputFromWindow(controlCenter
					.getContentHost().getView().getWindowToken(), 0);
		}
	}

	public static boolean isLandscape() {
		if (controlCenter != null) {
			Display display = controlCenter.getActivity()
					.getWindow().getWindowManager().getDefaultDisplay();
			// True when the screen is wider than it is high; false when there is no navigator.
			return (display.getWidth() > display.getHeight());
		}
		return false;
	}
}
