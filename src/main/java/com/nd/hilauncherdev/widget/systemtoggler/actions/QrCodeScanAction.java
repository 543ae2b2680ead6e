/*
 * ToggleAction subclass whose execute only asks SystemToggler to open the capture screen.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Opens the QR code scanner.
 */
public class QrCodeScanAction extends ToggleAction {
    public QrCodeScanAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //二维码
        SystemToggler.openZxingCapture(context);
    }
}
