/*
 * Confirm handler for the app-removal dialog. It closes the dialog, shows an indeterminate
 * progress dialog kept on the sliding view, and hands the removal itself to a background
 * AppRemoveTask. That task, and the AppRemoveFinishTask it posts back, reach the sliding view
 * through this listener's slidingView field.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.List;

/**
 * 删除程序对话框确认按钮监听
 */
class AppRemoveConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible so that AppRemoveTask and AppRemoveFinishTask can reach the sliding view
     * through their parent chain.
     */
    final DrawerSlidingView slidingView;

    private final PageData callback;

    private final ShortcutInfo2 appInfo;

    private final List items;


    AppRemoveConfirmListener(final DrawerSlidingView sv,  final PageData c,
                             final ShortcutInfo2 app, final List al) {
        this.slidingView = sv;
        this.callback = c;
        this.appInfo = app;
        this.items = al;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The progress dialog is built lazily, once, and stored on the sliding view, so later
        // removals reuse it; AppRemoveFinishTask dismisses it when the work is done.
        if (slidingView.progressDialog == null) {
            slidingView.progressDialog = new ProgressDialog(slidingView.getContext());
            slidingView.progressDialog.setMessage(slidingView.getContext().getText(R.string.drawer_app_removing));
            slidingView.progressDialog.setIndeterminate(true);
        }
        slidingView.progressDialog.show();

        ThreadUtils.execute(new AppRemoveTask(this, this.callback,
                this.appInfo, this.items));
    }



}
