/*
 * Loads one page of hot-word items off the UI path and hands display back through
 * MarqueeHelper.handler. It either restarts from the first item or advances past what the marquee
 * currently shows. It reads and writes the helper's position and usingFallback, and when
 * notifyResult is set it sends the message that MarqueeHandler2 turns into the next scheduled
 * refresh.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;

import java.util.List;

class DataLoadTask implements Runnable {
    final MarqueeHelper marqueeHelper;

    /**
     * Set from the constructor's position argument; true resets paging to the first item and shows
     * the page as new text.
     */
    private final boolean fromStart;

    private final boolean notifyResult;

    DataLoadTask(MarqueeHelper marqueeHelper, boolean position, boolean notifyResult) {
        this.marqueeHelper = marqueeHelper;
        this.fromStart = position;
        this.notifyResult = notifyResult;
    }

    @Override
    public void run() {
        if(fromStart){
            marqueeHelper.position = 0;

            List items = marqueeHelper.loadItems(marqueeHelper.context, marqueeHelper.position, marqueeHelper.pageSize);

            if (items != null && items.size() > 0) {
                marqueeHelper.handler.post(new ListShowTask(this, items));
            }
        } else {
            if (!marqueeHelper.usingFallback) {
                int appAdCount = marqueeHelper.marqueeView.countHotwords("4");
                // Advance by the number of hotwords shown minus those counted by
                // countHotwords("4"). Example: 10 shown with 2 counted moves position by 8. This
                // is skipped after a fallback load, because the shown words then came from
                // EMPTY_STRINGS.
                marqueeHelper.position += marqueeHelper.marqueeView.getHotwords().size() - appAdCount;
            }
            int totalCount = SearchRemoteData.getItemCount();

            List items = marqueeHelper.loadItems(marqueeHelper.context, marqueeHelper.position, marqueeHelper.pageSize);
            // The load above still uses the end position, and the reset to 0 only affects the next
            // run. Only an exact match resets it.
            if(marqueeHelper.position == totalCount){
                marqueeHelper.position = 0;
            }

            if (items != null && items.size() > 0) {
                marqueeHelper.handler.post(new ListAppendTask(this, items, notifyResult));
            }

            // usingFallback was just set by loadItems in this run. So message 0 (the ten-minute
            // retry) follows a fallback load, and message 1 (refreshInterval) follows a normal
            // one.
            if (notifyResult) {
                if (marqueeHelper.usingFallback) {
                    marqueeHelper.handler.sendMessage(marqueeHelper.handler.obtainMessage(0));
                } else {
                    marqueeHelper.handler.sendMessage(marqueeHelper.handler.obtainMessage(1));
                }
            }
        }
    }
}
