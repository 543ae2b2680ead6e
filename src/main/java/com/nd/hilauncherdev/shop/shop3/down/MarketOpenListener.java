/*
 * Handles the choice list shown for priced themes. Picking the first item opens the theme's market
 * url, or shows a not-supported toast when the item has none; any other choice does nothing.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.content.DialogInterface;

import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.android.pandahome.hd.R;

class MarketOpenListener implements DialogInterface.OnClickListener {
    final ThemeDownloadManager owner;

    MarketOpenListener(ThemeDownloadManager manager) {
        this.owner = manager;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case 0: {
                String s = this.owner.item.getMarketUrl();
                if (ShopDataUtils.isEmpty(s)) {
                    ShopUtils.showToast(this.owner.context, this.owner.context.getResources().getString(R.string.theme_shop_buy_not_support));
                } else {
                    this.owner.openMarketUrl();
                }
            }
            // Case 0 falls through to here, and since this only breaks, the fall-through has no
            // effect.
            default:
                break;
        }
    }
}
