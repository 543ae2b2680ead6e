/*
 * Closes the new-or-edit contact screen by finishing its activity when the attached close button
 * is clicked.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 * 新建或编辑联系人界面关闭按钮的监听器
 */
final class CloseEditContactListener implements View.OnClickListener {
    final EditContactActivity activity;

    CloseEditContactListener(final EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
