/*
 * Deletes every selected FolderEntry of a MusicCategoryAdapter in the background, file by file,
 * while a progress dialog counts finished folders. Each folder's ImageSizeInfo items go to
 * activity.deleteMediaItem, and the ones removed are dropped from folder.items. A folder is handed
 * back for removal from the adapter only if none of its files failed. On the UI thread the task
 * then clears the selection, removes those folders, toasts the number of fully deleted folders and
 * dismisses the dialog.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.adapter.MusicCategoryAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.FolderEntry;
import com.nd.hilauncherdev.myphone.myfile.model.ImageSizeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeleteFolderTask extends AsyncTask {
    private int failCount;
    private ProgressDialog progressDialog;
    private MusicCategoryAdapter request;
    private int successCount;
    final MyFileActivity activity;
    private List items;

    public DeleteFolderTask(MyFileActivity myFileActivity, MusicCategoryAdapter musicCategoryAdapter) {
        activity = myFileActivity;
        request = musicCategoryAdapter;
        // The selected folders are read once here; the dialog maximum and the loop bound both use
        // this list.
        items = musicCategoryAdapter.getSelected();
    }

    protected List deleteItems(Void params[]) {
        List list = new ArrayList();
        int count = items.size();
        for (int index = 0; index < count; index++) {
            // Because allDeleted starts true, a folder with no items counts as fully deleted and
            // is removed from the adapter.
            boolean allDeleted = true;
            List deleted = new ArrayList();
            FolderEntry folder = (FolderEntry) items.get(index);
            Iterator iterator = folder.items.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                ImageSizeInfo image = (ImageSizeInfo) iterator.next();
                if (activity.deleteMediaItem(image))
                    deleted.add(image);
                else
                    allDeleted = false;
            } while (true);
            // Removal happens after the loop ends, so a partly deleted folder keeps only the files
            // whose delete failed.
            folder.items.removeAll(deleted);
            // A single failed file keeps the whole folder in the adapter and counts it as a
            // failure.
            if (allDeleted) {
                list.add(folder);
                successCount++;
            } else {
                failCount++;
            }
            // Progress counts folders, not files: a folder of 10 files moves the bar by one.
            publishProgress(new Integer[]{
                    index + 1
            });
        }
        return list;
    }

    protected void onDeleteFinished(List list) {
        request.clearSelection();
        request.removeItems(list);
        Toast.makeText(activity, activity.getString(R.string.
                file_manager_deleting_progress_tips,
                new Object[]{
                        Integer.valueOf(successCount)
                }), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    protected void onDeleteProgress(Integer values[]) {
        progressDialog.setProgress(values[0].intValue());
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return deleteItems((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDeleteFinished((List) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = MyFileActivity.createProgressDialog(activity.activityContext,
                activity.getString(R.string.myfile_delete_tip), items.size());
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object values[]) {
        onDeleteProgress((Integer[]) values);
    }

}
