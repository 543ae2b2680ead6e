/*
 * Callback handed to the notification adapter. keepPositionVisible scrolls the notification list
 * so a tapped row is not left at the bottom edge, and onListChanged rescans the notifications and
 * redraws the list.
 */
package com.nd.hilauncherdev.safecenter;

class SafeCenterListListener implements ListEventListener {

    final SafeCenterHandler handler;

    SafeCenterListListener(SafeCenterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void keepPositionVisible(int pos) {
        // When pos is the last visible row, the list moves to two rows past the first visible row;
        // the final row of the list is selected outright.
        if (handler.activity.notifyListView.getLastVisiblePosition() == pos) {
            handler.activity.notifyListView.setSelection(handler.activity.notifyListView
                    .getFirstVisiblePosition() + 2);
        }
        if (pos == handler.activity.notifyListView.getCount() - 1) {
            handler.activity.notifyListView.setSelection(pos);
        }
    }

    @Override
    public void onListChanged(boolean showPM) {
        handler.activity.scanNotifications();
        handler.activity.notificationAdapter.notifyDataSetChanged();
    }
}
