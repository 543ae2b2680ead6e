package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.OnDismissRequestListener;

class SearchDismissCallback implements OnDismissRequestListener{

    final SearchAppTab tab;

    SearchDismissCallback(SearchAppTab searchapptab)
    {
        super();
        tab = searchapptab;
    }

    @Override
    public void onDismissRequested() {
        // Assumes detailPopup exists when a dismiss is requested.
        tab.detailPopup.dismiss();
    }
}
