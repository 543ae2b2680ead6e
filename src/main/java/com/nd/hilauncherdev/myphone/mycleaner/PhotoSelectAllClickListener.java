/*
 * Toggles selection of every photo in the second list only, mirroring the state on secondFooter
 * and in secondChecked.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class PhotoSelectAllClickListener implements View.OnClickListener {
    final PhotoMoveActivity activity;

    PhotoSelectAllClickListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing unless stopped is true and the second list exists with at least one
        // item.
        if(!activity.stopped || activity.secondItems == null || activity.secondItems.size() <= 0) {
        }
        else {
            activity.secondChecked = !activity.secondChecked;
            activity.secondFooter.setSelected(activity.secondChecked);
            if(activity.secondChecked) {
                // Clearing before adding every item leaves exactly the adapter's current items
                // checked.
                activity.secondAdapter.checkedItems.clear();

                activity.secondAdapter.checkedItems.addAll(activity.secondAdapter.getItems());
                activity.secondAdapter.notifyDataSetChanged();
            }
            else {
                activity.secondAdapter.checkedItems.clear();
                activity.secondAdapter.notifyDataSetChanged();

            }
        }
    }
}
