/*
 * When the list is not in select mode, shows a call / message / remove popup for a long-pressed
 * thread. The popup opens below the row, or above it near the bottom of the visible list. Each
 * menu item gets its own listener that holds the popup and the entry.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.privatezone.model.MessageEntry;

class ThreadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ThreadActivity activity;
    ThreadItemLongClickListener (ThreadActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        // In select mode nothing is shown, but returning true still consumes the long press.
        if(!activity.threadAdapter.isSelectMode()) {
            boolean showOnTop = true;
            // Rows at or past one before the last visible position open the popup upward, unless
            // the list has two or fewer items. For example, with last visible 7 and position 6, 7
            // >= 7, so the popup opens above.
            if (position + 1 >= activity.listView.getLastVisiblePosition() && activity.threadAdapter.getCount() > 2) {
                showOnTop = false;
            }
            View menuView = View.inflate(activity.context, R.layout.pz_thread_menu, null);
            int width = LayoutParams.WRAP_CONTENT;
            int height = LayoutParams.WRAP_CONTENT;

            PopupWindow popup = new PopupWindow(menuView, width, height);
            popup.setBackgroundDrawable(activity.getResources().getDrawable(showOnTop?
                    R.drawable.shortcut_menu_top_left:R.drawable.shortcut_menu_left));
            popup.setOutsideTouchable(true);
            // Focusable together with outside-touchable, with a background set, lets an outside
            // tap or back close the popup.
            popup.setFocusable(true);
            popup.setTouchable(true);

            MessageEntry item = (MessageEntry) activity.threadAdapter.getItem(position);

            menuView.findViewById(R.id.miCall).setOnClickListener(
                    new ThreadMenuCallListener(this, popup, item));
            menuView.findViewById(R.id.miSms).setOnClickListener(
                    new ThreadMenuSmsListener(this, popup, item));
            menuView.findViewById(R.id.miRemove).setOnClickListener(
                    new ThreadMenuRemoveListener(this, popup, item));
            // The popup is shifted 15dp to the right. Downward, -10 pulls it up against the row.
            // Upward, it is lifted by the row height plus 20dp so it sits above the row.
            popup.showAsDropDown(view, ScreenMetrics.dipToPx(activity.context, 15), showOnTop? -10:-(view.getHeight() + ScreenMetrics.dipToPx(activity.context, 20)));
        }
        return true;
    }
}
