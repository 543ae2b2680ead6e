/*
 * Runnable that redraws the manage layout's sliding view and then updates its title text, without
 * the page reload that ManageRefreshTask does first.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

class ManageUpdateTask implements Runnable {
    final MyBatteryManageLayout manageLayout;

    ManageUpdateTask(MyBatteryManageLayout manageLayout) {
        this.manageLayout = manageLayout;

    }

    @Override
    public void run() {
        manageLayout.slidingView.refreshViews();
        manageLayout.updateTitleText();
    }
}
