/*
 * Main-thread handler for theme list pages. Message 1 carries an Object array holding the theme
 * list and its PageInfo. It hides the loading, error and empty layouts, shows the items, sets
 * enabled, and passes the PageInfo to the listener when one is set. Other message codes are
 * ignored.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

import java.util.List;

class ThemeListHandler extends Handler {

    final ThemeShopV2ForThemeList view;

    ThemeListHandler(ThemeShopV2ForThemeList themeList) {
        super();
        view = themeList;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1: {
            view.loadingLayout.setVisibility(View.GONE);
            view.errorLayout.setVisibility(View.GONE);
            view.emptyLayout.setVisibility(View.GONE);
            Object data[] = (Object[]) message.obj;
            if (data != null) {
                List themes = (List) data[0];
                PageInfo pageInfo = (PageInfo) data[1];
                view.showItems(themes, pageInfo);
                // enabled is set only after showItems; ThemeLoadFailRunnable reads it to choose
                // its failure branch.
                view.enabled = true;
                if (view.listener != null) {
                    view.listener.onPageInfoLoaded(pageInfo);
                }
            }
            break;
        }
        }
    }
}
