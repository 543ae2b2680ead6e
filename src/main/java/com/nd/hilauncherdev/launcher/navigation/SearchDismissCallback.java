/*
 * Forwards the search box's dismiss event to the tab, dismissing the tab's detail popup whenever
 * the search box reports it was dismissed.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.DismissListener;

class SearchDismissCallback implements DismissListener{

    final SearchAppTab tab;

    SearchDismissCallback(SearchAppTab appTab)
    {
        super();
        tab = appTab;
    }

    @Override
    public void onDismiss() {
        tab.detailPopup.dismiss();
    }
}
