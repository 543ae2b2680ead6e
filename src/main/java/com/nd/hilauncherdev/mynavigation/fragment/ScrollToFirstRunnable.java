/*
 * Expands the first category row when run; adapter is assigned before this is posted.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

class ScrollToFirstRunnable implements Runnable {

    final NavigationCategoryFragment owner;

    ScrollToFirstRunnable(NavigationCategoryFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.adapter.animateItem(0);
    }
}
