/*
 * Starts a search on the owning activity when the editor action is the search action. It returns
 * true only in that case, so other actions keep their default handling.
 */
package com.nd.hilauncherdev.mynavigation;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final NavigationSearchActivity activity;

    SearchEditorActionListener(final NavigationSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // Returning false tells the TextView the action was not consumed.
        boolean handled = false;
        // 3 is the IME search action
        if (actionId == 3) {
            this.activity.doSearch();
            handled = true;
        }
        return handled;
    }
}
