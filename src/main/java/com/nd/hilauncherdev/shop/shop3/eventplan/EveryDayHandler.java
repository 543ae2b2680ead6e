/*
 * Runs on the thread that created EveryDayView and applies a loaded page there. Message 1 carries
 * Object[]{items, pageInfo} from onPageResult. It hides all three loading or empty panels, hands
 * the data to showItems, and then tells the page-load listener, if one is set.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

import java.util.List;

class EveryDayHandler extends Handler {

    final EveryDayView view;

    EveryDayHandler(EveryDayView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.loadingLayout.setVisibility(View.GONE);
                view.moreLoadingLayout.setVisibility(View.GONE);
                view.emptyLayout.setVisibility(View.GONE);
                Object[] data = (Object[]) msg.obj;
                if (data != null) {
                    // The array order must match the one built in EveryDayView.onPageResult: items
                    // first, then page info. Either may be null, and showItems substitutes empty
                    // values.
                    List items = (List) data[0];
                    PageInfo pageInfo = (PageInfo) data[1];
                    view.showItems(items, pageInfo);
                    if (view.pageLoadListener != null) {
                        view.pageLoadListener.onPageLoaded(pageInfo);
                    }
                }
                break;
        }
    }

}
