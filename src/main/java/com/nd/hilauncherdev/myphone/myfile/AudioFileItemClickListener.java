/*
 * Handles taps on PathEntry rows of activity.photoAdapter. In selection mode, a tap toggles the
 * entry's selection and check icon and keeps photoEditBox's unchecked state in step with the
 * selection count. Outside selection mode, it opens the entry's path with FileOpener.openAudio.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.PathEntry;
import com.nd.hilauncherdev.myphone.myfile.thumb.FileOpener;

class AudioFileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyFileActivity activity;

    AudioFileItemClickListener(MyFileActivity myFileActivity) {
        activity = myFileActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PathEntry entry = (PathEntry) activity.photoAdapter.getItem(position);
        String filePath = entry.path;
        if (activity.photoAdapter.isSelectionMode()) {
            // The check icon is changed directly on the tapped row view.
            ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
            if (activity.photoAdapter.isSelected(entry)) {
                activity.photoAdapter.deselect(entry);
                checkIcon.setImageDrawable(null);
                // When no entry is left selected, the edit box goes back to its unchecked state.
                if (activity.photoAdapter.getSelected().size() == 0)
                    activity.photoEditBox.setUncheckedState(true);
            } else {
                activity.photoAdapter.select(entry);
                checkIcon.setImageResource(R.drawable.common_checkbox_checked);
                // When the selection size equals parent.getCount(), for example 5 of 5 rows, every
                // row is selected and the edit box leaves its unchecked state.
                if (activity.photoAdapter.getSelected().size() == parent.getCount())
                    activity.photoEditBox.setUncheckedState(false);
            }
        } else {
            FileOpener.openAudio(activity, filePath);
        }
    }
}
