/*
 * Toggles between selecting every thread and clearing the selection. It keeps the container's
 * selected state and the activity's editMode flag in step.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ThreadSelectToggleListener implements View.OnClickListener {
    final ThreadActivity activity;

    ThreadSelectToggleListener (ThreadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick (View v) {

        // When editMode is true everything is selected, so a click clears the selection and turns
        // the flag off.
        if (activity.editMode) {
            activity.container.setSelected(false);
            activity.threadAdapter.clearSelection();
            activity.editMode = false;
        } else {
            activity.container.setSelected(true);
            activity.threadAdapter.selectAll ();
            activity.editMode = true;
        }
    }
}
