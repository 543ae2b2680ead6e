/*
 * Deletes the selected FileInfo items of a MediaBaseAdapter off the UI thread while a progress
 * dialog counts finished items. onPreExecute sizes and shows the dialog. doInBackground deletes
 * each item through activity.deleteMediaItem and publishes its 1-based index. onPostExecute clears
 * the selection, removes the deleted items from the adapter, toasts the success count and
 * dismisses the dialog.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.adapter.MediaBaseAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

class DeleteAudioTask extends AsyncTask {
    private int failCount;
    private ProgressDialog progressDialog;
    private MediaBaseAdapter request;
    private int successCount;
    final MyFileActivity activity;
    private List items;

    public DeleteAudioTask(MyFileActivity myFileActivity, MediaBaseAdapter mediaBaseAdapter) {
        activity = myFileActivity;
        request = mediaBaseAdapter;
        // The selection is captured here, before execute, so the dialog maximum and the loop bound
        // both come from this one list.
        items = mediaBaseAdapter.getSelected();

    }

    protected List deleteItems(Void params[]) {
        List list = new ArrayList();
        int count = items.size();
        for (int index = 0; index < count; index++) {
            FileInfo file = (FileInfo) items.get(index);
            // Only items whose delete succeeds go into the returned list, so files that fail stay
            // in the adapter.
            if (activity.deleteMediaItem(file)) {
                list.add(file);
                successCount++;
            } else {
                failCount++;
            }
            // Publishing index + 1 lets the bar reach items.size() after the last item, for
            // example 3 of 3.
            publishProgress(new Integer[]{
                    index + 1
            });
        }

        return list;
    }

    protected void onDeleteFinished(List list) {
        // Runs on the UI thread after the loop; the toast reports successCount only.
        request.clearSelection();
        request.removeItems(list);
        Toast.makeText(activity, activity.getString(R.string.file_manager_deleting_progress_tips, new Object[] {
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
