/*
 * Dialog button handler that starts a DeleteImageFolderTask on the selected buckets of the held
 * PhotoBucketAdapter.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoBucketAdapter;

class ImageDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    final MyFileActivity activity;
    private final PhotoBucketAdapter request;

    ImageDeleteClickListener(MyFileActivity myFileActivity, PhotoBucketAdapter photoBucketAdapter) {
        activity = myFileActivity;
        request = photoBucketAdapter;
    }

    /**
     * which is ignored, so every button routed here launches the delete of the current selection.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new DeleteImageFolderTask(activity, request)).execute(new Void[0]);
    }
}
