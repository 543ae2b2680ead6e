/*
 * Handles taps on BucketEntry rows of activity.photoCategoryAdapter. In selection mode, a tap
 * toggles the bucket's selection and check icon and syncs photoEditBox with the selection count.
 * Otherwise it hides photoCategoryGrid, shows photoGrid, loads the bucket through
 * showPhotoCategoryData and stores the tapped view in photoCategoryItemView.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.BucketEntry;

class AudioItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyFileActivity activity;

    AudioItemClickListener(MyFileActivity myFileActivity) {
        activity = myFileActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        BucketEntry entry = (BucketEntry) activity.
                photoCategoryAdapter.getItem(position);
        if (activity.photoCategoryAdapter.isSelectionMode()) {
            ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
            if (activity.photoCategoryAdapter.isSelected(entry)) {
                activity.photoCategoryAdapter.deselect(entry);
                checkIcon.setImageDrawable(null);
                // Zero selected buckets switch the edit box to its unchecked state.
                if (activity.photoCategoryAdapter.getSelected().size() == 0)
                    activity.photoEditBox.setUncheckedState(true);
            } else {
                activity.photoCategoryAdapter.select(entry);
                checkIcon.setImageResource(R.drawable.common_checkbox_checked);
                // Selecting the last unselected bucket, for example the fourth of four rows,
                // clears the edit box's unchecked state.
                if (activity.photoCategoryAdapter.getSelected().size() ==
                        parent.getCount())
                    activity.photoEditBox.setUncheckedState(false);
            }
        } else {
            // The grid is swapped for the file view of the bucket.
            activity.photoCategoryGrid.setVisibility(View.GONE);
            activity.photoGrid.setVisibility(View.VISIBLE);
            activity.showPhotoCategoryData(entry);
            // Keeps the tapped row view on the activity once the bucket's files are shown.
            activity.photoCategoryItemView = view;
        }
    }
}
