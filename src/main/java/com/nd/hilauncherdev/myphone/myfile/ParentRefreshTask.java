package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;

import java.util.List;

/**
 * Runs after a music delete finishes. It closes the edit box, reloads the music data and, if the
 * song list is showing, repaints it or goes back to the category grid.
 */
class ParentRefreshTask implements Runnable {
    final DeleteWorkerThread parent;
    private final DialogInterface dialog;

    ParentRefreshTask(DeleteWorkerThread deleteworkerthread, DialogInterface dialog) {
        parent = deleteworkerthread;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        parent.listener.owner.activity.onEditBoxCancel(parent.listener.owner.activity.musicEditBoxLayout);
        parent.listener.owner.activity.loadMusicData();
        if (parent.listener.owner.activity.musicSongList.isShown()) {
            List list = (List) parent.listener.owner.activity.
                    albumArtByAlbum.get(parent.listener.owner.activity.selectedMusicAlbum.path);
            // If the open album has no entries left, the detail view would be empty, so the
            // category grid is shown instead.
            if (list == null || list.size() == 0) {
                parent.listener.owner.activity.musicCategoryGrid.setVisibility(0);
                parent.listener.owner.activity.musicDetailView.setVisibility(8);
                parent.listener.owner.activity.musicCategoryAdapter.notifyDataSetChanged();
            } else {
                parent.listener.owner.activity.musicSongAdapter.setItems(list);
                parent.listener.owner.activity.musicSongAdapter.notifyDataSetChanged();
            }
        }
        // The dialog is passed through last so progress is reported only after the views have been
        // rebuilt.
        parent.listener.owner.activity.onDeleteProgress(dialog, parent.listener.owner.activity.unusedCounter);
    }
}
