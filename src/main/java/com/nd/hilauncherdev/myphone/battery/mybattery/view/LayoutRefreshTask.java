package com.nd.hilauncherdev.myphone.battery.mybattery.view;

class LayoutRefreshTask implements Runnable {
    final LayoutToggleReceiver receiver;

    LayoutRefreshTask(LayoutToggleReceiver toggleReceiver) {
      receiver = toggleReceiver;
    }

    public void run() {
      // The toggle grid is refreshed so it redraws with the new switch states, and then the pattern
      // title is updated.
      receiver.layout.slidingView.refreshViews();
      receiver.layout.updateTitleText();
    }
}
