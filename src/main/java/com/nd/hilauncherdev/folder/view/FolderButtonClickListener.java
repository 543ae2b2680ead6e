/*
 * Handles taps on a FolderView's header buttons. The title opens a rename screen, the add buttons
 * open an app chooser, and the encrypt buttons open an encryption type screen, each started for a
 * result on the launcher with its own request code. Each branch disables the tapped view and posts
 * a ClickableResetRunnable after the double-tap timeout, so a quick second tap cannot start the
 * screen twice. A matched branch also sets a statistics event, which is reported once after the
 * switch. Nothing happens at all while the folder's isAppInView is true.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

public class FolderButtonClickListener implements View.OnClickListener {
    final FolderView folderView;

    public FolderButtonClickListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(View v) {
        // A value of -1 means no event; ids not matched by the switch leave it so, and then
        // nothing is reported.
        int event = -1;
        if (!this.folderView.folderInfo.isAppInView()) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.title: {
                    event = 2030304;
                    this.folderView.titleView.setClickable(false);
                    this.folderView.postDelayed(
                            new ClickableResetRunnable(this.folderView,
                                    this.folderView.titleView), this.folderView.doubleTapTimeout);
                    intent = new Intent(this.folderView.getContext(), FolderRenameActivity.class);
                    intent.putExtra("name", this.folderView.folderInfo.title);
                    intent.putExtra("id", this.folderView.folderInfo.itemId);
                    ActivityUtils.startActivityForResult(
                            this.folderView.launcher, intent, 103);
                    // The rename screen opens with a zoom-in enter animation and no exit
                    // animation.
                    this.folderView.launcher.overridePendingTransition(
                            R.anim.zoom_enter_activity, 0);
                    break;
                }
                case R.id.add_btn:
                case R.id.add_more: {
                    // In mode 2 the tap is refused with a loading toast until AppInitHelper
                    // reports initialization; returning here skips the click lock and the
                    // statistics report.
                    int launcherMode = this.folderView.launcher
                            .getFolderPanel().getMode();
                    if ((launcherMode == 2)
                            && !AppInitHelper.isInitialized(this.folderView.getContext())) {
                        ToastNotifier.showToast(this.folderView.getContext(),
                                R.string.drawer_apps_loading);
                        return;
                    }
                    event = 2030303;
                    v.setClickable(false);
                    this.folderView.postDelayed(
                            new ClickableResetRunnable(this.folderView,
                                    v), this.folderView.doubleTapTimeout);
                    this.folderView.slidingView.cancelHover();
                    // buildChooserIntent fills in the title, the current items and, in mode 2, a
                    // filter list.
                    intent = this.folderView.buildChooserIntent();
                    ActivityUtils.startActivityForResult(this.folderView.launcher,
                            intent, 104);
                    break;
                }
                case R.id.insecure_btn:
                case R.id.folder_encript: {
                    event = 2030305;
                    v.setClickable(false);
                    this.folderView.postDelayed(
                            new ClickableResetRunnable(this.folderView,
                                    v), this.folderView.doubleTapTimeout);
                    intent = new Intent(this.folderView.getContext(),
                            FolderEncriptTypeChooseActivity.class);
                    intent.putExtra("id", this.folderView.folderInfo.itemId);
                    // The type extra carries the folder panel's current mode, the same value that
                    // gates the add branch.
                    intent.putExtra("type", this.folderView.launcher.getFolderPanel().getMode());
                    intent.putExtra("name", this.folderView.folderInfo.title);
                    ActivityUtils.startActivityForResult(this.folderView.launcher,
                            intent, 2004);
                    break;
                }
                default:
                    break;
            }
            if (event != -1) {
                StatisticsReporter.report(
                        this.folderView.getContext(), event);
            }
        }
    }
}
