/*
 * Asks for confirmation before moving the photos checked in firstAdapter. After loading has
 * stopped and at least one item is checked, it shows a confirm dialog whose confirm button calls
 * startMove through PhotoDeleteConfirmListener. Otherwise it shows a not-selected message.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class PhotoDeleteClickListener implements View.OnClickListener {

    final PhotoMoveActivity owner;

    PhotoDeleteClickListener(PhotoMoveActivity activity) {
        owner = activity;
    }

    public void onClick(View view) {
        // Clicks are ignored while stopped is false. PhotoMoveHandler sets stopped to true once
        // both lists are loaded.
        if (!owner.stopped) {

        } else if (owner.firstAdapter.checkedItems == null
                || owner.firstAdapter.checkedItems.size() <= 0) {
            StorageUtil.showMessage(owner.context, R.string.mycleaner_photo_move_not_selected);
        } else {
            ViewFactory.createConfirmDialog(owner.context,
                    owner.getString(R.string.myphone_delete_title),
                    owner.getString(R.string.mycleaner_photo_move_hit),
                    new PhotoDeleteConfirmListener(this),
                    new PhotoDeleteCancelListener(this)).show();
        }
    }
}
