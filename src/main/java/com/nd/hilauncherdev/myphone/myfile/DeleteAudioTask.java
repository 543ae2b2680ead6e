package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.adapter.MediaBaseAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes each selected file in the background. Only files that are deleted are removed from the
 * adapter.
 */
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
        // The selection is read when the task is built, so the dialog maximum and the loop use the
        // same size.
        items = mediaBaseAdapter.getSelected();

    }

    protected List deleteItems(Void avoid[]) {
        List list = new ArrayList();
        int i = items.size();
        for (int index = 0; index < i; index++) {
            FileInfo file = (FileInfo) items.get(index);
            if (activity.deleteMediaItem(file)) {
                list.add(file);
                successCount++;
            } else {
                failCount++;
            }
            // Progress is the number processed so far, from 1 up to the dialog maximum.
            publishProgress(new Integer[]{
                    index + 1
            });
        }

        return list;
    }

    /**
     * Runs on the UI thread. Failed files stay listed, and the toast counts only the deleted ones.
     */
    protected void onDeleteFinished(List list) {
        request.clearSelection();
        request.removeItems(list);
        Toast.makeText(activity, activity.getString(R.string.file_manager_deleting_progress_tips, new Object[] {
                Integer.valueOf(successCount)
        }), 0).show();
        progressDialog.dismiss();
    }

    protected void onDeleteProgress(Integer ainteger[]) {
        progressDialog.setProgress(ainteger[0].intValue());
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return deleteItems((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onDeleteFinished((List) obj);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = MyFileActivity.createProgressDialog(activity.activityContext,
                activity.getString(R.string.myfile_delete_tip), items.size());
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object aobj[]) {
        onDeleteProgress((Integer[]) aobj);
    }

}
