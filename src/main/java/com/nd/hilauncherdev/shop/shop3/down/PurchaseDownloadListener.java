/*
 * Dialog click handler that, for any button, sends its manager into startNdComPurchase, the
 * purchase-or-download path.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.content.DialogInterface;

class PurchaseDownloadListener implements DialogInterface.OnClickListener {
    final ThemeDownloadManager owner;

    PurchaseDownloadListener(ThemeDownloadManager manager) {
        this.owner = manager;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.startNdComPurchase();
    }
}
