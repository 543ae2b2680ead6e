package com.nd.hilauncherdev.privatezone;

import android.view.View;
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
    public boolean onItemLongClick(AdapterView adapterview, View view, int position, long id) {
        if (!activity.contactAdapter.isSelectMode()) {
            boolean showBelow;
            if (position + 1 >= activity.contactListView.getLastVisiblePosition() && activity.contactAdapter.getCount() > 2)
                showBelow = false;
            else
                showBelow = true;
            View menuview = View.inflate(activity.context, R.layout.pz_contact_menu, null);
            PopupWindow popupwindow = new PopupWindow(menuview, -2, -2);
            int backgroundId;
            if (showBelow)
                backgroundId = R.drawable.shortcut_menu_top_left;
            else
                backgroundId = R.drawable.shortcut_menu_left;
            popupwindow.setBackgroundDrawable(activity.getResources().getDrawable(backgroundId));
            popupwindow.setOutsideTouchable(true);
            popupwindow.setFocusable(true);
            popupwindow.setTouchable(true);
            final Contact contact = (Contact) activity.contactAdapter.getItem(position);
            menuview.findViewById(R.id.miEdit).setOnClickListener(new ContactMenuEditListener(this, popupwindow, contact));
            menuview.findViewById(R.id.miImport).setOnClickListener(new ImportContactsListener(this, popupwindow, contact));
            menuview.findViewById(R.id.miRemove).setOnClickListener(new DeleteContactListener(this, popupwindow, contact));
            popupwindow.setTouchInterceptor(new TouchDismissListener(this, popupwindow));
            int aboveOffset = view.getHeight() + ScreenMetrics.dipToPx(activity.context, 20);
            int yOffset;
            if (showBelow)
                yOffset = -10;
            else
                yOffset = -aboveOffset;
            popupwindow.showAsDropDown(view, 15, yOffset);
        }
        return true;
    }
}
