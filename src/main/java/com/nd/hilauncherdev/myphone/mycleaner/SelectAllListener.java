/*
 * Toggles selection of every big file in the adapter and mirrors the result in container's
 * selected state.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
    final MyCleanerBigFileActivity activity;

    SelectAllListener(MyCleanerBigFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click is ignored until the scan has finished and while the adapter has no items.
        if (!this.activity.scanFinished) {
            return;
        }
        if (this.activity.bigFileAdapter.getCount() <= 0) {
            return;
        }

        this.activity.allSelected = !this.activity.allSelected;
        this.activity.container.setSelected(this.activity.allSelected);
        if (this.activity.allSelected) {
            // The set is cleared before adding so no item is counted twice. After this, every item
            // in the adapter is checked, which also satisfies the all-checked test of
            // BigFileHandler code 3.
            this.activity.bigFileAdapter.checkedItems.clear();
            this.activity.bigFileAdapter.checkedItems
                    .addAll(this.activity.bigFileAdapter.getItems());
            this.activity.bigFileAdapter.notifyDataSetChanged();
        } else {
            this.activity.bigFileAdapter.checkedItems.clear();
            this.activity.bigFileAdapter.notifyDataSetChanged();
        }
    }
}
