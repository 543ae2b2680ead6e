/*
 * On click, sends the same manage-download-task broadcast as the order-list listener, but through
 * the download-task screen's context; that action's receivers do the rest.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Intent;
import android.view.View;

class ManageTaskClickListener implements View.OnClickListener {
    final ThemeShopV2ForManageDownTaskView owner;

    ManageTaskClickListener(ThemeShopV2ForManageDownTaskView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent broadcastIntent = new Intent(
                "com.nd.android.pandahome.manage.shop2.managedowntask");
        owner.context.sendBroadcast(broadcastIntent);
    }

}
