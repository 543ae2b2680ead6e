/*
 * A folder whose items are loaded in the background by LiveFolderLoadTask each time an item is
 * bound. The layout is a list or a grid depending on the shortcut's displayMode. Clicks launch
 * either the item's own intent or the folder's intent with the item id added to its data URI, and
 * closing stops any load still running and resets the adapter.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

/**
 * 液态文件夹，按显示模式使用列表或网格布局。
 *
 */
public class LiveFolder extends Folder {

    private AsyncTask loadTask;

    public LiveFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * displayMode 2 selects the list layout and any other value selects the grid. The root view of
     * either layout must be a LiveFolder for the cast to succeed.
     */
    static LiveFolder createLiveFolder(Context context, TitledItemInfo info) {
        int layout = isListLayout(info) ? R.layout.livefolder_list
                : R.layout.livefolder_grid;
        return (LiveFolder) LayoutInflater.from(context).inflate(layout, null);
    }

    private static boolean isListLayout(TitledItemInfo info) {
        ShortcutInfo shortcut = (ShortcutInfo) info;
        return shortcut.displayMode == 2;
    }

    @Override
    void bindInfo(TitledItemInfo item) {
        super.bindInfo(item);
        // A load still running for an earlier item is cancelled first, so its results cannot fill
        // the folder after it is rebound.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LiveFolderLoadTask(this).execute((ShortcutInfo) item);
    }

    @Override
    void onOpen() {
        super.onOpen();
        requestFocus();
    }

    @Override
    void onClose() {
        super.onClose();

        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        // Resetting the adapter on close clears the items loaded for this opening.
        LiveFolderAdapter adapter = (LiveFolderAdapter) contentView.getAdapter();
        if (adapter != null) {
            adapter.reset();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        ViewTag tag = (ViewTag) view.getTag();

        if (tag.isUriItem) {
            Intent intent = ((ShortcutInfo) info).intent;
            if (intent != null) {
                intent = new Intent(intent);
                Uri data = intent.getData();
                Uri finalUri = data.buildUpon().appendPath(Long.toString(tag.itemId)).build();
                intent.setData(finalUri);
                ActivityUtils.startActivity(launcher, intent);
            }
        } else if (tag.intent != null) {
            ActivityUtils.startActivity(launcher, tag.intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Returning false leaves long presses unhandled, so nothing in a live folder can be picked
        // up.
        return false;
    }

}
