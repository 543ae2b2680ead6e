/*
 * Routes the photo tab's edit-box commands to photoCategoryAdapter while photoCategoryGrid is
 * shown and to photoAdapter otherwise, checking visibility anew on each callback.
 */
package com.nd.hilauncherdev.myphone.myfile;

class DocumentSelectionListener implements SelectionListener {
    final MyFileActivity activity;

    DocumentSelectionListener(MyFileActivity myFileActivity) {
        activity = myFileActivity;
    }

    @Override
    public void onSelectionCleared() {
        if (activity.photoCategoryGrid.isShown()) {
            activity.photoCategoryAdapter.resetSelection();
        } else {
            activity.photoAdapter.resetSelection();
        }
    }

    @Override
    public void onAllItemsSelected() {
        if (activity.photoCategoryGrid.isShown()) {
            activity.photoCategoryAdapter.selectAll();
        } else {
            activity.photoAdapter.selectAll();
        }
    }

    @Override
    public void onEditModeEntered() {
        if (activity.photoCategoryGrid.isShown()) {
            activity.photoCategoryAdapter.enterSelectionMode();
        } else {
        	activity.photoAdapter.enterSelectionMode();
        }
    }

    @Override
    public void onDeleteRequested() {
        // Delete needs one of the two grids to be visible; if neither photoCategoryGrid nor
        // photoGrid is shown, no confirmation appears.
        if (activity.photoCategoryGrid.isShown()) {
            activity.confirmDeletePhotoCategorySelection(activity.photoCategoryAdapter);
        } else if (activity.photoGrid.isShown()) {
            // The bucket adapter and the file adapter each use their own confirmation method.
            activity.confirmDeleteCategorySelection(activity.photoAdapter);
        }
    }

    @Override
    public void onEditModeExited() {
        activity.photoEditBox.showShowStatus();
        // Selection mode is exited only for the adapter whose grid is visible and that is in
        // selection mode, so a hidden adapter keeps its mode.
        if (activity.photoCategoryGrid.isShown() && activity.photoCategoryAdapter.isSelectionMode()) {
            activity.photoCategoryAdapter.exitSelectionMode();
        } else if (activity.photoGrid.isShown() && activity.photoAdapter.isSelectionMode()) {
        	activity.photoAdapter.exitSelectionMode();
        }
    }
}
