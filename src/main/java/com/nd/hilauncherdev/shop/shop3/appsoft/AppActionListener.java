/*
 * Handles taps on an app row's action button, using the item's numeric state to decide whether to
 * install the downloaded APK, queue a download or pause one. The button label and item state
 * change at once on the calling thread. The call on the view's downloadConnection runs later in a
 * background task, which reads the same view and item through this listener.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.android.pandahome.hd.R;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.util.ToastUtils;

import java.io.File;

class AppActionListener implements View.OnClickListener {

    /**
     * The owning grid view; onClick's parameter with the same name is the tapped button, not this
     * view.
     */
    final ThemeAppSoftsView view;

    AppMarketItem appInfo;

    public AppActionListener(ThemeAppSoftsView view, AppMarketItem appInfo) {
        this.view = view;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View view) {
        if (this.appInfo == null) {
            return;
        }
        // Runs on every tap, before the state is checked, including taps that end up doing
        // nothing.
        this.view.bindDownloadService();

        Button b = (Button) view;
        int state = this.appInfo.getState();
        Resources res = this.view.context.getResources();

        switch (state) {
            // Installs only when a file exists at the item's local path; otherwise the tap has no
            // effect.
            case 3 :
                File localApk = new File(this.appInfo.getLocalPath());
                if (localApk.exists()) {
                    AssetApkHelper
                            .installApk(
                                    this.view.context,
                                    localApk);
                }
                break;
            case -1 :
            case 1 :
            case 2 :
            case 5 :
            case 6 :
                // For state 5, a false isVersionLower result (the getDownloadCountText value
                // against the installed version name) shows a toast and queues no download.
                if (5 == state
                        && !TelephoneUtil.isVersionLower(this.appInfo.getDownloadCountText() + "", 
                        TelephoneUtil.getVersionName(this.view.context, appInfo.getPackageName()))) {
                    ToastUtils.showToast(this.view.context, R.string.market_down_text_update);
                    break;
                }
                b.setText(res.getString(R.string.market_down_text_connecting));
                // State 4 is set before the background task runs, so a second tap falls into the
                // default case and queues nothing more.
                this.appInfo.setState(4);
                ThreadUtils.runInThread(new StateUpdateTask(
                        this));
                break;
            // Tapping while downloading (0) switches the item to waiting (1), shows the stored
            // progress in the waiting text and pauses the task on a background thread.
            case 0 :
                this.appInfo.setState(1);
                b.setText(res.getString(
                        R.string.market_down_text_waiting,
                        this.appInfo.getProgress()));
                ThreadUtils.runInThread(new ProgressUpdateTask(
                        this));
                break;
            default :
                break;
        }
    }

}
