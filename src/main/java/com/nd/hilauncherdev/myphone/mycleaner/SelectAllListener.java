package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
    final MyCleanerBigFileActivity activity;

    SelectAllListener(MyCleanerBigFileActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing before loading finishes or when the list is empty. Otherwise it toggles between
     * selecting every shown item and selecting none.
     */
    @Override
    public void onClick(View view) {
        if (!this.activity.loaded) {
            return;
        }
        if (this.activity.adapter.getCount() <= 0) {
            return;
        }

        this.activity.allSelected = !this.activity.allSelected;
        this.activity.selectAllView.setSelected(this.activity.allSelected);
        if (this.activity.allSelected) {
            this.activity.adapter.checkedItems.clear();
            this.activity.adapter.checkedItems
                    .addAll(this.activity.adapter.getItems());
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.adapter.checkedItems.clear();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
