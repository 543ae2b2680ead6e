/*
 * Shows one-button alert dialogs for the platform's screens. The int overload reads a string
 * resource and the session overload picks a text; both end in the String overload, which builds
 * and shows the dialog. Every overload does nothing when the context is null.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.SessionBase;

/**
 * The account platform's message box: a text, or the outcome of a request told by its code.
 */
public final class ErrorDialog {

	private ErrorDialog() {
	}

	public static void show(Context context, String message) {
		if (context == null)
			return;
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(StringIds.confirm, null).show();
		// The dialog can't be dismissed by a touch outside it, only by its confirm button or by
		// back.
		dialog.setCanceledOnTouchOutside(false);
	}

	public static void show(Context context, int textId) {
		if (context != null)
			show(context, context.getString(textId));
	}

	/**
	 * Shows the server's message that came with the result, else a text for the code.
	 */
	public static void show(SessionBase session, Context context, int code) {
		if (context == null)
			return;
		// A null session, or a tag that is null or empty, falls back to the text for the code.
		String message = session == null ? null : session.getTag();
		if (TextUtils.isEmpty(message))
			message = messageFor(context, code);
		show(context, message);
	}

	static String messageFor(Context context, int code) {
		// -2 and -3 are the network and bad-reply codes that PacketRequest reports. Any other
		// code, say 105, is put into the errorCodeFormat text.
		switch (code) {
		case -2:
			return context.getString(StringIds.networkError);
		case -3:
			return context.getString(StringIds.dataError);
		default:
			return context.getString(StringIds.errorCodeFormat, code);
		}
	}
}
