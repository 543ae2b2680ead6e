/*
 * Loads one page of hot words for the helper, reading and writing its shared offset and
 * usingFallback, then posts a render task to the helper's handler.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import java.util.List;

class HotwordLoadTask implements Runnable {

    final HotwordMarqueeHelper owner;
    private final boolean reset;
    private final boolean force;

    HotwordLoadTask(HotwordMarqueeHelper mMarqueeViewHelper, boolean reset, boolean force) {
        this.owner = mMarqueeViewHelper;
        this.reset = reset;
        this.force = force;
    }

    @Override
    public void run() {
        List list;
        if (reset) {
            // A reset restarts paging at zero and renders the page at once, and this path
            // schedules no next refresh.
            owner.offset = 0;
            list = owner.loadItems(owner.context, owner.offset, owner.pageSize);
            if (list != null && list.size() > 0) {
                owner.handler.post(new HotwordShowTask(this, list));
            }
        } else {
            int count = HotWordApi.getHotWordCount();
            // 查询下一页
            list = owner.loadItems(owner.context, owner.offset, owner.pageSize);
            // The wrap is checked after loading, so the page at offset == count is still requested
            // before paging starts again from zero.
            if (owner.offset == count) {
                owner.offset = 0;
            }
            if (list != null && list.size() > 0) {
                owner.handler.post(new HotwordNotifyTask(this, list, force));
            }
            if (force) {
                // usingFallback was just set by loadItems: fallback words retry in five minutes,
                // and real data waits refreshInterval.
                if (owner.usingFallback) {
                    owner.handler.sendMessage(owner.handler.obtainMessage(0));
                } else {
                    owner.handler.sendMessage(owner.handler.obtainMessage(1));
                }
            }
        }
    }

}
