/*
 * Applies the results of background work to MyCleanerBigFileActivity on the handler's thread. Code
 * 1 follows LoadBigFilesTask and shows the loaded list. Code 2 follows DeleteFilesTask: it drops
 * the deleted items, broadcasts the new count and totalSize, and closes the progress dialog. Code
 * 3 brings the select-all state in line with the checked items, and code 100 appends obj to the
 * scanning text. Codes 1 and 2 both turn select-all off.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome.hd.R;

class BigFileHandler extends Handler {
    final MyCleanerBigFileActivity activity;

    BigFileHandler(MyCleanerBigFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
            // scanFinished lets SelectAllListener act from now on. The adapter receives the
            // bigFiles list that LoadBigFilesTask filled.
            this.activity.scanFinished = true;
            this.activity.updateDescription();
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.bigFileAdapter.setItems(this.activity.bigFiles);
            this.activity.bigFileAdapter.notifyDataSetChanged();
            this.activity.container.setSelected(false);
            this.activity.allSelected = false;
            break;
            case 2:
            // This must run before checkedItems.clear() below, because removeAll uses the checked
            // set to know which items were deleted.
            this.activity.bigFiles.removeAll(this.activity.bigFileAdapter.checkedItems);
            this.activity.updateDescription();
            this.activity.bigFileAdapter.checkedItems.clear();
            this.activity.bigFileAdapter.setItems(this.activity.bigFiles);
            this.activity.bigFileAdapter.notifyDataSetChanged();

            Intent bigIntent = new Intent(
                    "com.nd.hilauncherdev.myphone.mycleaner.BIGFILE_CLEAN");
            // The extra big_file_data is a long[2] of {remaining file count, activity.totalSize}.
            // With 5 files left it sends {5, totalSize}.
            long[] datas = new long[2];
            datas[0] = this.activity.bigFiles.size();
            datas[1] = this.activity.totalSize;
            bigIntent.putExtra("big_file_data", datas);
            this.activity.sendBroadcast(bigIntent);

            this.activity.progressDialog.dismiss();
            this.activity.container.setSelected(false);
            this.activity.allSelected = false;
            break;
            case 3:
            int count = this.activity.bigFileAdapter.getCount();
            // Select-all turns on only when the adapter is non-empty and every row is checked. An
            // empty list stays off even though 0 equals 0.
            if (count != 0 && count == this.activity.bigFileAdapter.checkedItems.size()) {
                this.activity.container.setSelected(true);
                this.activity.allSelected = true;
            } else {
                this.activity.container.setSelected(false);
                this.activity.allSelected = false;
            }
            break;
            case 100:
            this.activity.descText
                    .setText(this.activity.getString(R.string.mycleaner_clean_scaning_text)
                            + msg.obj);
            break;
        }
    }
}
