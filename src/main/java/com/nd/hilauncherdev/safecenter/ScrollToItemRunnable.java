/*
 * Posted after a row expands. It applies the same two scroll rules as SafeCenterListListener to
 * the activity's active list view.
 */
package com.nd.hilauncherdev.safecenter;

class ScrollToItemRunnable implements Runnable {

    final ExpandItemClickListener parent;
    private final int position;

    ScrollToItemRunnable(ExpandItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        // With rows 10 to 15 visible and position 15, the selection moves to row 12.
        if (parent.adapter.activity.getActiveListView().getLastVisiblePosition() == position) {
            parent.adapter.activity.getActiveListView().setSelection(
                    parent.adapter.activity.getActiveListView().getFirstVisiblePosition() + 2);
        }
        if (position == parent.adapter.activity.getActiveListView().getCount() - 1) {
            parent.adapter.activity.getActiveListView().setSelection(position);
        }
    }
}
