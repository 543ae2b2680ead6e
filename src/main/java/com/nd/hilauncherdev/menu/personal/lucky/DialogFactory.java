/*
 * Builds AwardDialog instances with the lucky_dialog_style theme and maps each helper to a dialog
 * type. Type 1 is a plain prompt, 2 adds the phone input and 3 shows the thanks image. None of the
 * methods calls show, so callers show the returned dialog themselves.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog factory
 *
 */
public class DialogFactory {

    public static Dialog showPromptDialog(Context context, String message, int type,
            DialogCallback callback) {
        // The same context is both the dialog's base and the invoker used for loading images.
        return new AwardDialog(context, R.style.lucky_dialog_style, context, type, message,
                callback);
    }

    public static Dialog showPromptDialog(Context context, String message,
            DialogCallback callback) {
        return showPromptDialog(context, message, 1, callback);
    }

    public static Dialog showInputDialog(Context context, String message,
            DialogCallback callback) {
        return showPromptDialog(context, message, 2, callback);
    }

    public static Dialog showThankDialog(Context context, String message,
            DialogCallback callback) {
        return showPromptDialog(context, message, 3, callback);
    }
}
