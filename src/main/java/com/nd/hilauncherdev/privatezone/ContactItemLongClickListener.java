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
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        if (!activity.contactAdapter.isSelectMode()) {
            boolean flag;
            if (i + 1 >= activity.contactListView.getLastVisiblePosition() && activity.contactAdapter.getCount() > 2)
                flag = false;
            else
                flag = true;
            View menuview = View.inflate(activity.context, R.layout.pz_contact_menu, null);
            PopupWindow popupwindow = new PopupWindow(menuview, -2, -2);
            int j;
            if (flag)
                j = R.drawable.shortcut_menu_top_left;
            else
                j = R.drawable.shortcut_menu_left;
            popupwindow.setBackgroundDrawable(activity.getResources().getDrawable(j));
            popupwindow.setOutsideTouchable(true);
            popupwindow.setFocusable(true);
            popupwindow.setTouchable(true);
            final Contact contact = (Contact) activity.contactAdapter.getItem(i);
            menuview.findViewById(R.id.miEdit).setOnClickListener(new ContactMenuEditListener(this, popupwindow, contact));
            menuview.findViewById(R.id.miImport).setOnClickListener(new ImportContactsListener(this, popupwindow, contact));
            menuview.findViewById(R.id.miRemove).setOnClickListener(new DeleteContactListener(this, popupwindow, contact));
            popupwindow.setTouchInterceptor(new TouchDismissListener(this, popupwindow));
            int k = view.getHeight() + ScreenMetrics.dipToPx(activity.context, 20);
            int l1;
            if (flag)
                l1 = -10;
            else
                l1 = -k;
            popupwindow.showAsDropDown(view, 15, l1);
        }
        return true;
    }
}
