/*
 * On click, sends a broadcast with the manage-download-task action through the order-list screen's
 * context; receivers registered for that action decide what follows.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Intent;
import android.view.View;

class ManageTaskBroadcastListener implements View.OnClickListener {
    final ThemeShopV2ForManageOrderList owner;

    ManageTaskBroadcastListener(ThemeShopV2ForManageOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Intent broadcastint = new Intent("com.nd.android.pandahome.manage.shop2.managedowntask");
        owner.context.sendBroadcast(broadcastint);
    }

}
