/*
 * Dialog button handler that starts a DeleteAudioTask on the current selection of the
 * MediaBaseAdapter it was built with.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.myfile.adapter.MediaBaseAdapter;

class AudioDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    final MyFileActivity activity;
    private final MediaBaseAdapter request;

    AudioDeleteClickListener(MyFileActivity myFileActivity, MediaBaseAdapter mediaBaseAdapter) {
        activity = myFileActivity;
        request = mediaBaseAdapter;
    }

    /**
     * The which argument is not checked, so any button routed here starts the delete, and the task
     * reads the selection when it is constructed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new DeleteAudioTask(activity, request)).execute(new Void[0]);
    }
}
