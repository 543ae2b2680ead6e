/*
 * Routes the music tab's edit-box commands to one of two adapters: musicCategoryAdapter while
 * musicCategoryGrid is shown, musicAdapter otherwise. Every callback checks visibility at the
 * moment it is called, so the same listener follows the user between the category grid and the
 * detail view.
 */
package com.nd.hilauncherdev.myphone.myfile;

class AudioSelectionListener implements SelectionListener {
    final MyFileActivity activity;

    AudioSelectionListener(MyFileActivity myFileActivity) {
        activity = myFileActivity;
    }

    @Override
    public void onSelectionCleared() {
        if (activity.musicCategoryGrid.isShown()) {
            activity.musicCategoryAdapter.resetSelection();
        } else {
            activity.musicAdapter.resetSelection();
        }
    }

    @Override
    public void onAllItemsSelected() {
        if (activity.musicCategoryGrid.isShown()) {
            activity.musicCategoryAdapter.selectAll();
        } else {
            activity.musicAdapter.selectAll();
        }
    }

    @Override
    public void onEditModeEntered() {
        if (activity.musicCategoryGrid.isShown()) {
            activity.musicCategoryAdapter.enterSelectionMode();
        } else {
            activity.musicAdapter.enterSelectionMode();
        }
    }

    @Override
    public void onDeleteRequested() {
        if (activity.musicCategoryGrid.isShown()) {
            // Each adapter goes to its own confirmation method on the activity: the category
            // adapter to confirmDeleteMusicSelection and the other to
            // confirmDeleteCategorySelection.
            activity.confirmDeleteMusicSelection(activity.musicCategoryAdapter);
        } else {
            activity.confirmDeleteCategorySelection(activity.musicAdapter);
        }
    }

    @Override
    public void onEditModeExited() {
        activity.musicEditBox.showShowStatus();
        // Selection mode is left only on an adapter whose view is shown and that is in selection
        // mode. If neither case holds, only the edit box status is reset.
        if (activity.musicCategoryGrid.isShown() && activity.musicCategoryAdapter.isSelectionMode()) {
            activity.musicCategoryAdapter.exitSelectionMode();
        } else if (activity.musicDetailView.isShown() && activity.musicAdapter.isSelectionMode()) {
            activity.musicAdapter.exitSelectionMode();
        }
    }
}
