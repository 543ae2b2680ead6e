/*
 * Switches the drawer tab according to which tab view was clicked, clearing the sliding view's
 * selection first. The apps tab logs IN_ALL_APP, the widgets and my-phone tabs both log
 * OUT_ALL_APP, and any other view only clears the selection.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final DrawerMainView view;

    TabClickListener(DrawerMainView view) {
        this.view = view;
    }

    @Override
    public void onClick(View target) {
        view.slidingView.clearSelectedView();

        if (target == view.appsTab) {
            view.selectTab("app");
            view.launcher.logEvent("IN_ALL_APP");
        } else if (target == view.widgetsTab) {
            view.selectTab("widget");
            view.launcher.logEvent("OUT_ALL_APP");
        } else if (target == view.myPhoneTab) {
            view.selectTab("myPhone");
            view.launcher.logEvent("OUT_ALL_APP");
        }
    }
}
