/*
 * Puts the contact screen into edit mode and then reloads its contacts when clicked, in that
 * order.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 * 进入选择窗口的监听器
 */
final class RefreshClickListener implements View.OnClickListener {
    final ContactActivity activity;

    RefreshClickListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.enterEditMode();
        activity.reloadContacts();
    }
}
