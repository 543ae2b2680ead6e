/*
 * Runs one fetch for a `WallpaperSearchTab` on a worker thread and reports the outcome to the
 * tab's handler as 0 (success), 1 (network break) or 2 (error). A search that returns no
 * wallpapers falls back to loading hot words and sets the no-result toast flag.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

/**
 * 搜索结果集获取工作线程
 *
 */
class SearchLoadThread extends Thread {
    
    final WallpaperSearchTab tab;

    SearchLoadThread(WallpaperSearchTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.showNoResultToast = false;
        boolean success = tab.fetchResults();
        // An empty search switches the tab to hot-word mode and fetches again, so the user sees
        // suggestions instead of a blank grid.
        if(tab.currentType == tab.TYPE_SEARCH && tab.results.size() <= 0) {
            // 搜不到任何壁纸, 请搜索其他壁纸
            tab.showNoResultToast = true;
            tab.currentType = tab.TYPE_HOTWORD;
            success = tab.fetchResults();
        }

        // 消息：0 成功，1 网络中断，2 出错
        if (success) {
            // The search page counter advances only after a successful search fetch, so the next
            // scroll-triggered load asks for the following page.
            if (tab.currentType == tab.TYPE_SEARCH) {
                tab.pageNumbers[tab.TYPE_SEARCH]++;
            }
            tab.handler.sendEmptyMessage(0);
        } else {
            // Code 1 is sent only when a search failed while earlier pages are still shown; a
            // hot-word failure or a first-page search failure sends 2.
            tab.handler.sendEmptyMessage(
                    tab.currentType == tab.TYPE_SEARCH
                    ? (tab.results.size() > 0 ? 
                            1
                            : 2)
                    : 2);
        }
    }
    
}
