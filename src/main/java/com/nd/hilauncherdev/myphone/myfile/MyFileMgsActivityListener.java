/*
 * Carries out edit-box commands for MyFileMgsActivity by changing its selectedPaths collection of
 * VideoInfo paths and the static isEditMode flag. It then calls notifyDataSetChanged so
 * videoAdapter redraws from that state.
 */
package com.nd.hilauncherdev.myphone.myfile;

import com.nd.hilauncherdev.myphone.myfile.adapter.VideoInfo;

class MyFileMgsActivityListener implements SelectionListener {
    final MyFileMgsActivity activity;

    MyFileMgsActivityListener(MyFileMgsActivity myFileMgsActivity) {
        activity = myFileMgsActivity;
    }

    @Override
    public void onSelectionCleared() {
        activity.selectedPaths.clear();
        activity.videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllItemsSelected() {
        activity.selectedPaths.clear();
        // Select all rebuilds the paths from scratch, one per adapter row: 12 rows give 12 paths.
        for (int i = 0; i < activity.videoAdapter.getCount(); i++)
            activity.selectedPaths.add(((VideoInfo) activity.
                    videoAdapter.getItem(i)).path);
        activity.videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditModeEntered() {
        // The flag is static, so it is shared by every instance of MyFileMgsActivity.
        MyFileMgsActivity.isEditMode = true;
        activity.selectedPaths.clear();
        activity.videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteRequested() {
        activity.confirmDelete();
    }

    @Override
    public void onEditModeExited() {
        activity.selectedPaths.clear();
        activity.videoEditBoxLayout.showShowStatus();
        // The flag is cleared and the grid redrawn only when videoGrid is shown and edit mode is
        // on; the paths are cleared either way.
        if (activity.videoGrid.isShown() && MyFileMgsActivity.isEditMode) {
            MyFileMgsActivity.isEditMode = false;
            activity.videoAdapter.notifyDataSetChanged();
        }
    }
}
