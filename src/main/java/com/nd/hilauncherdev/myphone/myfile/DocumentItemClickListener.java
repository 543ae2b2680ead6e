/*
 * Handles taps on ImageSizeInfo rows of activity.musicAdapter. In selection mode, a tap toggles
 * the row's selection, swaps its check icon between the checked and unchecked drawables and syncs
 * musicEditBox. Outside selection mode, it opens the row's path with FileOpener.openDocument.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.ImageSizeInfo;
import com.nd.hilauncherdev.myphone.myfile.thumb.FileOpener;

class DocumentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyFileActivity activity;

    DocumentItemClickListener(MyFileActivity myFileActivity) {
        activity = myFileActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ImageSizeInfo imageFile = (ImageSizeInfo) activity.
                musicAdapter.getItem(position);
        if (activity.musicAdapter.isSelectionMode()) {
            ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
            if (activity.musicAdapter.isSelected(imageFile)) {
                activity.musicAdapter.deselect(imageFile);
                // A deselected row here shows the common_checkbox_uncheck drawable rather than an
                // empty icon.
                checkIcon.setImageResource(R.drawable.common_checkbox_uncheck);
                // An empty selection returns musicEditBox to its unchecked state.
                if (activity.musicAdapter.getSelected().size() == 0)
                    activity.musicEditBox.setUncheckedState(true);
            } else {
                activity.musicAdapter.select(imageFile);
                checkIcon.setImageResource(R.drawable.common_checkbox_checked);
                // When every row is selected, for example 4 of 4, musicEditBox leaves its
                // unchecked state.
                if (activity.musicAdapter.getSelected().size() == parent.getCount())
                    activity.musicEditBox.setUncheckedState(false);
            }
        } else {
            String filePath = imageFile.path;
            FileOpener.openDocument(activity, filePath);
        }
    }
}
