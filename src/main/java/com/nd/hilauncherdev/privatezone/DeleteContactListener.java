/*
 * Removes one contact from a long-press popup: it reports the statistic, closes the popup, then
 * asks the contact screen reached through ContactItemLongClickListener to remove it.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.model.Contact;

/**
 * 删除联系人的监听器
 */
final class DeleteContactListener implements View.OnClickListener {
    final ContactItemLongClickListener holder;
    private final Contact group;
    private final PopupWindow popupWindow;

    DeleteContactListener(final ContactItemLongClickListener holder, final PopupWindow popupWindow, final Contact group) {
        this.holder = holder;
        this.popupWindow = popupWindow;
        // The contact is fixed at construction, so each popup needs a listener built for its own
        // row.
        this.group = group;
    }

    @Override
    public void onClick(final View v) {
        StatisticsReporter.report(holder.activity.context, 7010021);
        popupWindow.dismiss();
        holder.activity.removeContact(group);
    }
}
