/*
 * Drives the letter index bar, which is listView here and separate from getListView(), the app
 * list. A touch is mapped to a letter row, that letter is shown in the large hint, the bar is
 * highlighted, and the app list jumps to the first item filed under the letter.
 */
package com.nd.hilauncherdev.framework;

import com.nd.android.pandahome.hd.R;
import android.view.MotionEvent;
import android.view.View;

class IndexBarTouchListener implements View.OnTouchListener {
    final AppChooserListActivity activity;

    IndexBarTouchListener(AppChooserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (activity.listView != null && activity.letterHintView != null) {
            int pos = activity.listView.pointToPosition(x, y);
            // A touch outside any row (-1) hides the hint and clears the bar's background.
            if (pos == -1) {
                activity.letterHintView.setVisibility(View.GONE);
                activity.listView.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            } else {
                // Any other action than down or move, such as up or cancel, hides the hint.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    String letter = (String) activity.listView.getAdapter().getItem(pos);
                    activity.letterHintView.setText(letter);
                    activity.letterHintView.setVisibility(View.VISIBLE);
                    view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.frame_listview_index_ontouch));
                    int positionForLetter = activity.getPositionForSection(letter);
                    // -1 means no item starts with this letter, so the list stays where it is.
                    if (positionForLetter != -1) {
                        // Header rows are added because setSelection counts headers as positions.
                        activity.getListView().setSelection(positionForLetter + activity.getListView().getHeaderViewsCount());
                    }
                } else {
                    activity.letterHintView.setVisibility(View.GONE);
                    view.setBackgroundDrawable(null);
                }
            }
            // Returning true consumes the event, so the bar's own scroll and click handling does
            // not run.
            return true;
        } else {
            // Before the views are found the event is not consumed.
            return false;
        }
    }
}
