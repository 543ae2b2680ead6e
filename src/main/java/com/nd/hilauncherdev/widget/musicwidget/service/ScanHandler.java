/*
 * Delivers each scan Message to every listener registered on FileScannerService, passing
 * message.what as the event code and message.obj as the File, which is null for start and end
 * events.
 */
package com.nd.hilauncherdev.widget.musicwidget.service;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Iterator;

class ScanHandler extends Handler {

    final FileScannerService service;

    ScanHandler(FileScannerService service) {
        this.service = service;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void handleMessage(Message message) {
        super.handleMessage(message);

        File file = (File) message.obj;
        for (Iterator iterator = service.listeners.iterator(); iterator.hasNext();) {
            Object listener = iterator.next();
            if (listener != null) {
                ((ScanListener) listener).onScanEvent(message.what, file);
            }
        }

    }

}
