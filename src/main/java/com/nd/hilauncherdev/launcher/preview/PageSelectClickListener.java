/*
 * Handles the select button on preview cells built by PreviewWorkspace.createItemView. When
 * WindowUtils.canShowToast allows it, the click reads the page index from the ScrollInfo on the
 * button's grandparent view and passes it to updatePageButtons, which makes that page the
 * workspace default screen.
 */
package com.nd.hilauncherdev.launcher.preview;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.kitset.WindowUtils;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.android.pandahome.hd.R;

class PageSelectClickListener implements View.OnClickListener {
    final PreviewWorkspace workspace;

    PageSelectClickListener(PreviewWorkspace previewWorkspace) {
        workspace = previewWorkspace;
    }

    @Override
    public void onClick(View v) {
        if (!WindowUtils.canShowToast(workspace.getContext())) {
            return;
        }

        // The tag is looked up two levels above the button, so the button must sit exactly two
        // views below the view holding the ScrollInfo.
        ScrollInfo info = (ScrollInfo) ((View) v.getParent().getParent()).getTag(R.id.common_view_holder);
        workspace.updatePageButtons(info.pageIndex);
        StatisticsReporter.reportEvent(workspace.getContext(), 1040102);
    }
}
