/*
 * Forwards every edit-box command straight to activity.videoAdapter without checking which view is
 * shown, and sends delete requests to confirmDeleteCategorySelection.
 */
package com.nd.hilauncherdev.myphone.myfile;

class ImageSelectionListener implements SelectionListener {
	
    final MyFileActivity activity;

    ImageSelectionListener(MyFileActivity myFileActivity) {
    	activity = myFileActivity;
    }

    @Override
	public void onSelectionCleared() {
    	activity.videoAdapter.resetSelection();
    }

    @Override
	public void onAllItemsSelected() {
    	activity.videoAdapter.selectAll();
    }

    @Override
	public void onEditModeEntered() {    	
    	activity.videoAdapter.enterSelectionMode();
    }

    @Override
	public void onDeleteRequested() {
    	activity.confirmDeleteCategorySelection(activity.videoAdapter);
    }

    @Override
	public void onEditModeExited() {
    	activity.videoEditBox.showShowStatus();
        // Exit leaves selection mode only while videoGrid is shown and the adapter is in that
        // mode; the edit box status is reset either way.
        if (activity.videoGrid.isShown() && activity.videoAdapter.isSelectionMode())
        {
        	activity.videoAdapter.exitSelectionMode();
        }
    }
}
