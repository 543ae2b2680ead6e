package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog factory
 *
 */
public class DialogFactory {

    public static Dialog showPromptDialog(Context paramContext, String paramString, int paramInt,
            DialogCallback paramDialogCallback) {
        return new AwardDialog(paramContext, R.style.lucky_dialog_style, paramContext, paramInt, paramString,
                paramDialogCallback);
    }

    public static Dialog showPromptDialog(Context paramContext, String paramString,
            DialogCallback paramDialogCallback) {
        return showPromptDialog(paramContext, paramString, 1, paramDialogCallback);
    }

    public static Dialog showInputDialog(Context paramContext, String paramString,
            DialogCallback paramDialogCallback) {
        return showPromptDialog(paramContext, paramString, 2, paramDialogCallback);
    }

    public static Dialog showThankDialog(Context paramContext, String paramString,
            DialogCallback paramDialogCallback) {
        return showPromptDialog(paramContext, paramString, 3, paramDialogCallback);
    }
}
