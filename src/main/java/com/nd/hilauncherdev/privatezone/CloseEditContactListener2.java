/*
 * Closes the new-or-edit contact screen from a second close button, doing exactly what
 * CloseEditContactListener does.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 * 新建或编辑联系人界面另一个关闭界面的按钮的监听器
 */
final class CloseEditContactListener2 implements View.OnClickListener {
    final EditContactActivity activity;

    CloseEditContactListener2(final EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
