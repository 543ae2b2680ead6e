/*
 * Handler for per-category page load results on the widget shop activity. A message with what 18
 * increments a reload counter and shows it in the badge. Any other what is a category index, whose
 * loading view is hidden before the result is applied. No loaded items shows the header on the
 * first page or a no-more-data toast on later pages, arg1 100 shows the empty state, and an empty
 * item list shows the header. Otherwise the grid is shown, the page index advances and the adapter
 * is refreshed.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.nd.android.pandahome.hd.R;

class WidgetShopPageHandler extends Handler {
    final WidgetShopActivity activity;

    WidgetShopPageHandler(WidgetShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int index = msg.what;

        if(index == 18){
            activity.reloadCount++;
            activity.badgeText.setVisibility(View.VISIBLE);
            // The badge shows the running count as text, so the third such message displays 3.
            activity.badgeText.setText(activity.reloadCount + "");
        }else{
            activity.loadingViews[index].setVisibility(View.GONE);

            // Valid category indexes are 0 to 5, and any other index hides that slot's views and
            // shows an error toast.
            if(index < 0 || index > 5) {
                activity.loadingViews[index].setVisibility(View.GONE);
                activity.headerViews[index].setVisibility(View.GONE);
                activity.gridViews[index].setVisibility(View.GONE);
                activity.footerLayouts[index].setVisibility(View.GONE);
                Toast.makeText(activity, "Wrong category num!", Toast.LENGTH_LONG).show();
            }else{
                // When a load returns nothing, page 1 swaps the grid for the header, while later
                // pages keep the grid and only show a toast.
                if(activity.loadedCounts[index] == 0){
                    if(activity.pageIndexes[index] == 1) {
                        activity.footerLayouts[index].setVisibility(View.GONE);
                        activity.loadingViews[index].setVisibility(View.GONE);
                        activity.headerViews[index].setVisibility(View.VISIBLE);
                        activity.gridViews[index].setVisibility(View.GONE);
                    }else{
                        activity.showToast(activity.getString(R.string.widget_shop_no_more_data));
                    }
                }else{
                    // arg1 is checked only when items were loaded, and the value 100 switches the
                    // whole screen to the empty state.
                    if(msg.arg1 == 100){
                        activity.showEmptyState();
                    }else{
                        // This checks the size of the whole itemLists field, not an entry picked
                        // by index.
                        if(activity.itemLists.size() == 0) {
                            activity.footerLayouts[index].setVisibility(View.GONE);
                            activity.loadingViews[index].setVisibility(View.GONE);
                            activity.headerViews[index].setVisibility(View.VISIBLE);
                            activity.gridViews[index].setVisibility(View.GONE);
                        }else {
                            activity.footerLayouts[index].setVisibility(View.GONE);
                            activity.loadingViews[index].setVisibility(View.GONE);
                            activity.headerViews[index].setVisibility(View.GONE);
                            activity.gridViews[index].setVisibility(View.VISIBLE);
                            // The page index advances only after a non-empty load, from 1 to 2
                            // say, so a later empty result at page 2 gives the toast instead of
                            // the header.
                            activity.pageIndexes[index]++;
                            activity.adapters[index].notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // This pairs with the retry listeners, which set the flag before calling loadPage, and it
        // is cleared for every message, the badge update included.
        activity.loadingMore = false;
    }
}
