/*
 * Main-thread handler for ranking data. Message 1 carries an Object array with the theme list at
 * index 0 and a PageInfo at index 1. It hides the loading view and both ranking tabs, clears
 * dataLoaded, and passes the list and page info to initPageData. Other message codes are ignored.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

import java.util.List;

class RankingHandler extends Handler {

    final ThemeShopV2ForRankingView view;

    RankingHandler(ThemeShopV2ForRankingView rankingView) {
        super();
        view = rankingView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1: {
                view.loadingView.setVisibility(View.GONE);
                view.rankingTabOne.setVisibility(View.GONE);
                view.rankingTabTwo.setVisibility(View.GONE);
                Object data[] = (Object[]) message.obj;
                // A null obj only hides the views and loads nothing.
                if (data != null) {
                    List themes = (List) data[0];
                    view.dataLoaded = false;
                    PageInfo pageInfo = (PageInfo) data[1];
                    view.initPageData(themes, pageInfo);
                }
                break;
            }
        }
    }

}
