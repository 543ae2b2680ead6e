/*
 * Scroll step made for one row position; it looks up the list of the page on show each time it
 * runs.
 */
package com.nd.hilauncherdev.safecenter;

/**
 * After a doubt row opened or closed, scrolls so that the row's detail shows.
 */
class DetailToggleRunnable implements Runnable {

    final DetailToggleListener parent;
    private final int position;

    DetailToggleRunnable(DetailToggleListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        // If the row is the bottom visible one, the list jumps so that it starts two rows further
        // down. For example, first visible 5 and position 9 selects 7.
        if (parent.adapter.activity.getActiveListView().getLastVisiblePosition() == position) {
            parent.adapter.activity.getActiveListView().setSelection(
                    parent.adapter.activity.getActiveListView().getFirstVisiblePosition() + 2);
        }
        // For the list's last row, selecting the row itself comes afterwards and wins over the
        // jump above.
        if (position == parent.adapter.activity.getActiveListView().getCount() - 1) {
            parent.adapter.activity.getActiveListView().setSelection(position);
        }
    }
}
