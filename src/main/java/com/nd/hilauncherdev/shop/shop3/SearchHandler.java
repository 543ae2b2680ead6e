/*
 * Main-thread handler for the search page's start data. Message 1 carries categories and hot words
 * as a two-element Object array, and on success they go to fillCategoryAndHotWords. Both
 * containers are hidden first. Missing categories or a null hot-word list show the result
 * container and a network-error toast instead.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.util.ToastUtils;

import java.util.ArrayList;

class SearchHandler extends Handler {

    final ThemeShopV2ForSearchView view;

    SearchHandler(ThemeShopV2ForSearchView searchView) {
        super();
        view = searchView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1:
            view.loadingContainer.setVisibility(View.GONE);
            view.resultContainer.setVisibility(View.GONE);
            Object data[] = (Object[]) message.obj;
            // A null array, or one that does not have exactly two elements, returns with both
            // containers hidden and no toast.
            if (data == null || data.length != 2) {
                return;
            }
            ArrayList categoryArray = (ArrayList) data[0];
            ArrayList hotWordArray = (ArrayList) data[1];
            // An empty category list counts as a failure, but an empty hot-word list is accepted;
            // only a null hot-word list fails.
            if ((categoryArray == null || categoryArray.size() == 0)) {
                view.loadingContainer.setVisibility(View.GONE);
                view.resultContainer.setVisibility(View.VISIBLE);
                ToastUtils.showToast(view.context, R.string.shopwp3_network_error);
            } else if (hotWordArray == null) {
                view.resultContainer.setVisibility(View.VISIBLE);
                ToastUtils.showToast(view.context, R.string.shopwp3_network_error);
            } else {
                view.fillCategoryAndHotWords(categoryArray, hotWordArray);
            }
            break;
        }
    }
}
