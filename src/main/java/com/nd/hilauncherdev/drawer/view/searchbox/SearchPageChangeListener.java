/*
 * Reacts to result pager page changes. Page 1 without a network shows the loading state. Otherwise
 * page 1 shows its list, and the current input is fed back to the text watcher so the search
 * reruns for the new page.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

class SearchPageChangeListener implements OnPositionChangedListener{
    final SearchView searchView;
    SearchPageChangeListener(SearchView searchView){
        this.searchView = searchView;
    }

    @Override
    public void onPositionChanged(int currentPosition) {
        boolean networkAvailable = TelephoneUtil.isNetworkAvailable(searchView.getContext());
        if (!networkAvailable && currentPosition == 1) {
            // 没网络且为第二页时隐藏列表
            searchView.secondResultView.showLoadingState();
        } else {
            if (currentPosition == 1) {
                searchView.secondResultView.showResultList();
            }
            searchView.searchTextWatcher.onTextChanged(searchView.searchInput.getText(), 0, 0, 0);
        }
    }

}
