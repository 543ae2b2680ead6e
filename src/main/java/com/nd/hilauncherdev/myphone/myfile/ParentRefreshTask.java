/*
 * Runnable that refreshes the music tab after a DeleteWorkerThread finishes. It cancels the music
 * edit box and reloads music data. If musicSongList is shown, it also refreshes the selected
 * album's songs before passing the dialog to onDeleteProgress.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;
import android.view.View;

import java.util.List;

class ParentRefreshTask implements Runnable {
    final DeleteWorkerThread parent;
    private final DialogInterface dialog;

    ParentRefreshTask(DeleteWorkerThread thread, DialogInterface dialog) {
        parent = thread;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        parent.listener.factory.activity.onEditBoxCancel(parent.listener.factory.activity.musicEditBoxLayout);
        parent.listener.factory.activity.loadMusicData();
        if (parent.listener.factory.activity.musicSongList.isShown()) {
            // Songs are looked up in albumArtByAlbum by the selected album's name.
            List list = (List) parent.listener.factory.activity.
                    albumArtByAlbum.get(parent.listener.factory.activity.selectedMusicAlbum.name);
            // A null or empty list means the album has no songs left, so the view falls back to
            // the category grid and hides the detail view.
            if (list == null || list.size() == 0) {
                parent.listener.factory.activity.musicCategoryGrid.setVisibility(View.VISIBLE);
                parent.listener.factory.activity.musicDetailView.setVisibility(View.GONE);
                parent.listener.factory.activity.musicCategoryAdapter.notifyDataSetChanged();
            } else {
                parent.listener.factory.activity.musicSongAdapter.setItems(list);
                parent.listener.factory.activity.musicSongAdapter.notifyDataSetChanged();
            }
        }
        // Reached on every path, whether or not the song list is shown, so onDeleteProgress always
        // receives the dialog.
        parent.listener.factory.activity.onDeleteProgress(dialog, parent.listener.factory.activity.unusedCounter);
    }
}
