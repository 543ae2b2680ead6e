/*
 * Opens a floating menu of call, message and delete actions when a call-log row is long-pressed,
 * unless the list's adapter is in selection mode. The menu is a PopupWindow inflated from a
 * layout. Each action gets its own listener holding the popup and the pressed entry.
 */
package com.nd.hilauncherdev.privatezone;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;

class CallLogLongClickListener implements AdapterView.OnItemLongClickListener {
    final CallLogsActivity activity;

    CallLogLongClickListener(CallLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In selection mode no menu is shown, yet the press is still consumed by returning true.
        if (!this.activity.adapter.isSelectMode()) {
            // items near the bottom of a longer list get the menu above them
            boolean showBelow = true;
            // Example: with 20 entries and rows up to 9 visible, pressing position 8 gives 9 >= 9,
            // so the menu opens upward; lists of two or fewer entries always open downward.
            if (position + 1 >= this.activity.listView.getLastVisiblePosition() && this.activity.adapter.getCount() > 2) {
                showBelow = false;
            }
            View menuView = this.activity.inflater.inflate(R.layout.pz_calllog_menu, null);
            PopupWindow popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background differs by direction: a top-left variant when opening below, a left
            // variant when opening above.
            Drawable background = this.activity.getResources().getDrawable(showBelow ? R.drawable.shortcut_menu_top_left : R.drawable.shortcut_menu_left);
            popup.setBackgroundDrawable(background);
            // A focusable popup that accepts outside touches closes on a tap elsewhere or the back
            // key.
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setTouchable(true);
            CallLogEntry entry = (CallLogEntry) this.activity.adapter.getItem(position);
            menuView.findViewById(R.id.call_line).setOnClickListener(new PopupDismissClickListener(this, popup, entry));
            menuView.findViewById(R.id.sms_line).setOnClickListener(new CallLogSmsMenuListener(this, popup, entry));
            menuView.findViewById(R.id.delete_line).setOnClickListener(new CallLogDeleteContactListener(this, popup, entry));
            popup.setTouchInterceptor(new PopupDismissTouchListener(this, popup));
            // Above: moves up by the row height plus 20 dip converted to pixels; below: 10 pixels up.
            popup.showAsDropDown(view, 15, showBelow ? -10 :  -(view.getHeight() + ScreenMetrics.dipToPx(this.activity.context, 20)));
        }
        return true;
    }
}
