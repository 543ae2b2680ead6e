/*
 * Runnable that makes the manage layout's sliding view reload its pages and then redraw its views,
 * leaving the title text alone.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

class ManageRefreshTask implements Runnable {
    final MyBatteryManageLayout manageLayout;

    ManageRefreshTask(MyBatteryManageLayout manageLayout) {
        this.manageLayout = manageLayout;

    }

    @Override
    public void run() {
        manageLayout.slidingView.reloadPages();
        manageLayout.slidingView.refreshViews();
    }
}
