/*
 * Toggles select-all for the first tab only. Once loading has stopped and the list is not empty,
 * it flips firstChecked and mirrors it on the footer. It then either checks every adapter item or
 * clears them all, and refreshes the list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final PhotoMoveActivity owner;

    SelectAllClickListener(PhotoMoveActivity activity) {
        owner = activity;
    }

    public void onClick(View view) {
        if (owner.stopped && owner.firstItems != null && owner.firstItems.size() > 0) {
            owner.firstChecked = !owner.firstChecked;
            owner.firstFooter.setSelected(owner.firstChecked);
            if (owner.firstChecked) {
                owner.firstAdapter.checkedItems.clear();
                // Clearing before addAll means each item is added once.
                owner.firstAdapter.checkedItems.addAll(owner.firstAdapter.getItems());
                owner.firstAdapter.notifyDataSetChanged();
            } else {
                owner.firstAdapter.checkedItems.clear();
                owner.firstAdapter.notifyDataSetChanged();
            }
        }
    }
}
