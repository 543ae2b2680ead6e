/*
 * Dismiss callback given to the hotword detail view, so closing the detail also dismisses the
 * popup that hosts it.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

class DetailDismissListener implements DismissListener{
    final SearchView searchView;
    DetailDismissListener(SearchView searchView){
        this.searchView = searchView;
    }

    @Override
    public void onDismiss() {
        searchView.detailPopup.dismiss();
    }
}
