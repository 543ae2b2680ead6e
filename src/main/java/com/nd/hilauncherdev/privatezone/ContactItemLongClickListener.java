/*
 * Long-press handler for the contact list that opens a small popup menu beside the pressed row.
 * The menu offers edit, import and remove actions. It reads the select-mode state, list view and
 * adapter from ContactActivity. The Contact at the pressed position is handed to
 * ContactMenuEditListener, ImportContactsListener and DeleteContactListener, along with the popup
 * so each can dismiss it. TouchDismissListener intercepts touches on the popup. Nothing happens
 * while the adapter is in select mode.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.privatezone.model.Contact;

class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ContactActivity activity;

    ContactItemLongClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // In select mode no menu is built, but the press is still consumed by the return below.
        if (!activity.contactAdapter.isSelectMode()) {
            boolean showBelow;
            // Rows at or next to the last visible row get the menu above them, so it is not cut
            // off at the bottom, unless the list has two items or fewer. For example, if the last
            // visible position is 9, pressing position 8 gives 9 >= 9, so the menu goes above.
            if (position + 1 >= activity.contactListView.getLastVisiblePosition() && activity.contactAdapter.getCount() > 2)
                showBelow = false;
            else
                showBelow = true;
            View menuView = View.inflate(activity.context, R.layout.pz_contact_menu, null);
            PopupWindow popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int backgroundId;
            if (showBelow)
                backgroundId = R.drawable.shortcut_menu_top_left;
            else
                backgroundId = R.drawable.shortcut_menu_left;
            // The background drawable is picked to match the side the popup opens on.
            popup.setBackgroundDrawable(activity.getResources().getDrawable(backgroundId));
            popup.setOutsideTouchable(true);
            // Focusable together with outside-touchable lets a touch outside the popup close it.
            popup.setFocusable(true);
            popup.setTouchable(true);
            // The contact is captured here so the three menu listeners act on the pressed row even
            // if the list changes afterwards.
            final Contact contact = (Contact) activity.contactAdapter.getItem(position);
            menuView.findViewById(R.id.miEdit).setOnClickListener(new ContactMenuEditListener(this, popup, contact));
            menuView.findViewById(R.id.miImport).setOnClickListener(new ImportContactsListener(this, popup, contact));
            menuView.findViewById(R.id.miRemove).setOnClickListener(new DeleteContactListener(this, popup, contact));
            popup.setTouchInterceptor(new TouchDismissListener(this, popup));
            // Moving up by the row height plus 20dp places the popup above the row instead of
            // below it. The below case only nudges it up by 10px to overlap the row edge.
            int aboveOffset = view.getHeight() + ScreenMetrics.dipToPx(activity.context, 20);
            int yOffset;
            if (showBelow)
                yOffset = -10;
            else
                yOffset = -aboveOffset;
            popup.showAsDropDown(view, 15, yOffset);
        }
        // Returning true consumes the long press, so the list does not also fire an item click.
        return true;
    }
}
