/*
 * Runs a live folder's cursor query on a background thread, then on the main thread wraps the
 * cursor in a LiveFolderAdapter set on the folder. The folder is held through a WeakReference, so
 * a pending task does not keep it alive. If the folder is already gone before the query, the
 * result is null and nothing is set.
 */
package com.nd.hilauncherdev.launcher;

import android.database.Cursor;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 异步加载游标执行类
 */
class LiveFolderLoadTask extends AsyncTask<ShortcutInfo, Void, Cursor> {

    private final WeakReference<LiveFolder> folderRef;

    private ShortcutInfo loadParams;

    LiveFolderLoadTask(LiveFolder folder) {
        this.folderRef = new WeakReference<LiveFolder>(folder);
    }

    protected Cursor loadCursor(ShortcutInfo... infos) {
        Cursor cur = null;
        LiveFolder folder = folderRef.get();
        if (folder == null) {
            return null;
        }
        // Only the first argument is used. It is kept in a field because deliverCursor needs it
        // again to build the adapter.
        loadParams = infos[0];
        try {
            cur = LiveFolderAdapter.queryCursor(folder.launcher,
                    loadParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cur;
    }

    /**
     * 游标返回
     *
     * @param cur
     */
    protected void deliverCursor(Cursor cur) {
        // After cancellation no adapter will take over the cursor, so it is closed here.
        if (isCancelled()) {
            if (cur != null) {
                cur.close();
            }
            return;
        }
        if (cur != null) {
            LiveFolder folder = folderRef.get();
            if (folder != null) {
                final Launcher launcher = folder.launcher;
                LiveFolderAdapter adapter = new LiveFolderAdapter(
                        launcher, loadParams, cur);
                folder.setAdapter(adapter);
            } 
        }
		
    }

    @Override
    protected Cursor doInBackground(ShortcutInfo... params) {
        return loadCursor(params);
    }

    @Override
    protected void onPostExecute(Cursor result) {
        deliverCursor(result);
    }
}
