/*
 * Handles taps on ImageEntry rows of activity.videoAdapter. In selection mode, a tap toggles the
 * row's selection and check icon and updates videoEditBox. Otherwise it opens the row's path with
 * FileOpener.openImage.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.ImageEntry;
import com.nd.hilauncherdev.myphone.myfile.thumb.FileOpener;

class ImageItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final MyFileActivity activity;

    ImageItemClickListener2(MyFileActivity myFileActivity) {
    	activity = myFileActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ImageEntry imageFile = (ImageEntry) activity.videoAdapter.getItem(position);
        if (activity.videoAdapter.isSelectionMode()) {
            // The check icon is updated on the tapped row view directly.
            ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
            if (activity.videoAdapter.isSelected(imageFile)) {
            	activity.videoAdapter.deselect(imageFile);
                checkIcon.setImageDrawable(null);
                // When the last selected row is deselected, videoEditBox returns to its unchecked
                // state.
                if (activity.videoAdapter.getSelected().size() == 0)
                    activity.videoEditBox.setUncheckedState(true);
            } else {
            	activity.videoAdapter.select(imageFile);
                checkIcon.setImageResource(R.drawable.common_checkbox_checked);
                // Selecting the final row, so that the count equals parent.getCount() (for example
                // 8 of 8), clears the unchecked state.
                if (activity.videoAdapter.getSelected().size() ==
                        parent.getCount())
                	activity.videoEditBox.setUncheckedState(false);
            }
        } else {
        	String file = imageFile.path;
        	FileOpener.openImage(activity, file);
        }
    }
}
