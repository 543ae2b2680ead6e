/*
 * Relays an EventCallback dispatch to the activity's handler as a ResultRunnable.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

class ResultCallback implements EventCallback {

    final AllDownloadManagerActivity activity;

    ResultCallback(final AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    public void postResult(final Boolean... args) {
        activity.handler.post(new ResultRunnable(this, args));
    }

    @Override
    public void dispatch(Object... args) {
        // This cast needs the varargs array itself to be a Boolean[]; an Object[] holding Booleans
        // is not enough.
        postResult((Boolean[])args);
    }

}
