/*
 * Repaints a folder icon on any broadcast it receives. The refresh-app-name action first
 * re-applies the folder's style. Every broadcast then records whether a custom theme is active,
 * re-fits the folder to its current width and height, and rebuilds the icon drawable from one of
 * the view's two background bitmaps before invalidating.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.settings.PersonalSettings;

class FolderIconRefreshReceiver extends HiBroadcastReceiver {

    final FolderIconTextView folderView;

    FolderIconRefreshReceiver(FolderIconTextView view) {
        this.folderView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null
                && "nd.panda.action.internal.refresh.app.name".equals(intent.getAction())) {
            folderView.refreshStyle();
        }
        folderView.largeStyle = ThemeStorage.isCustomThemeActive();
        folderView.adjustForWorkspace(folderView.getWidth(), folderView.getHeight());
        // A value of 0 selects bgBitmap; any other value selects altBgBitmap.
        int dot = PersonalSettings.getInstance().getDefaultValueOne();
        if (dot == 0) {
            folderView.iconDrawable = new BitmapDrawable(folderView.getContext().getResources(), folderView.bgBitmap);
        } else {
            folderView.iconDrawable = new BitmapDrawable(folderView.getContext().getResources(), folderView.altBgBitmap);
        }
        folderView.invalidate();
    }
}
