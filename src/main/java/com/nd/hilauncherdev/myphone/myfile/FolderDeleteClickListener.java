/*
 * Dialog button handler that starts a DeleteFolderTask on the selected folders of the held
 * MusicCategoryAdapter.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.myfile.adapter.MusicCategoryAdapter;

class FolderDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    final MyFileActivity activity;
    private final MusicCategoryAdapter request;

    FolderDeleteClickListener(MyFileActivity myFileActivity, MusicCategoryAdapter musicCategoryAdapter) {
        activity = myFileActivity;
        request = musicCategoryAdapter;
    }

    /**
     * which is never checked, so any button wired to this listener starts the delete of the
     * current selection.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new DeleteFolderTask(activity, request)).execute(new Void[0]);
    }
}
