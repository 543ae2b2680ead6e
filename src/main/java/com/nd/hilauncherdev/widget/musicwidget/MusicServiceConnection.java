/*
 * Connects the popup to the file scanner service. On connect it casts the binder to ScanBinder and
 * adds the MusicPopup as a scan listener. serviceBound skips repeat connections until a disconnect
 * clears it.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nd.hilauncherdev.widget.musicwidget.service.ScanBinder;

class MusicServiceConnection implements ServiceConnection {
    MusicServiceConnection(MusicPopup musicPopup) {
       owner = musicPopup;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (owner.serviceBound)
            return;
        ((ScanBinder)service).getService().addListener(owner);
        owner.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.serviceBound = false;
    }
    final MusicPopup owner;
}
