/*
 * Handles taps in the launcher menu grid: it closes the popup, updates a tapped PromptView's
 * state, then runs the action for the tapped position when MenuPopup.isItemEnabled allows it.
 * Positions follow the order of MenuItemKeys.itemKeys, because initGrid builds the grid items in
 * that order, so reordering the keys changes which action each cell runs.
 */
package com.nd.hilauncherdev.menu.popup;

import com.nd.android.pandahome.hd.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.view.prompt.PromptView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.menu.SystemSettingsActivity;
import com.nd.hilauncherdev.menu.share.paths.LauncherShareTool;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.scene.HomeSceneModeSettingsActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MenuPopup menu;

    ItemClickListener(MenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing comes first, so the popup closes even when the tapped position is disabled.
        menu.popupWindow.dismiss();
        //菜单提示刷新
        if (view instanceof PromptView){
            ((PromptView)view).setState(1);
        }

        // Positions 0 to 3 act only when the launcher can show a toast; 4 and 5 always act, and
        // any other position does nothing.
        if (menu.isItemEnabled(position)) {
            switch (position) {
            case 0:// 添加 pup项
                menu.launcher.workspace.startEditMode("add");
                break;
            case 1:// 预览 pup项
                StatisticsReporter.submitEvent(menu.launcher, 1040301);
                menu.launcher.getPreviewManager().show(0);
                break;
            case 2:// 分享 pup项
                // Sharing needs mounted external storage; otherwise only a toast appears and no
                // statistics event is sent.
                if (!TelephoneUtil.isExternalStorageMounted()) {
                    ToastNotifier.showToast(menu.launcher, R.string.menu_share_no_sdcard);
                } else {
                    new LauncherShareTool(menu.launcher).startShareActivity();
                    StatisticsReporter.submitEvent(menu.launcher, 1040501);
                }
                break;
            case 3:// 设置 pup项
                StatisticsReporter.submitEvent(menu.launcher, 3041050);
                Intent intent = new Intent(menu.launcher, SystemSettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                menu.launcher.startActivity(intent);
                break;
            case 4:// 首页   pup项
                Intent intent5 = new Intent();
                intent5.setClass(menu.launcher, HomeSceneModeSettingsActivity.class);
                menu.launcher.startActivity(intent5);
                break;
            case 5:// 重置 pup项
                // Only the confirmation is shown here; the reset itself is left to SceneManager.
                SceneManager.showResetConfirm(menu.launcher);
                break;
            }
        }
    }
}
