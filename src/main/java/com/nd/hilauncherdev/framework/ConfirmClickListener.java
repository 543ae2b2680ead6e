/*
 * Handles the confirm button. It gathers the serializable info of every selected item in the
 * chooser's current item order, returns the list under "result" with result code -1 (RESULT_OK),
 * and closes the chooser.
 */
package com.nd.hilauncherdev.framework;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.selection.SelectableItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener {
    final AppChooserListActivity activity;

    ConfirmClickListener(AppChooserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        List appInfos = new ArrayList();
        for (SelectableItem item : (List<SelectableItem>) activity.items) {
            if (item.selected) {
                appInfos.add(item.app.toSerializableInfo());
            }
        }
        // The list may be empty when nothing is selected; it is still returned.
        intent.putExtra("result", (Serializable) appInfos);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
