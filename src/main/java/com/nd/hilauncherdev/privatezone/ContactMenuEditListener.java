/*
 * Handles the "edit" entry of the contact popup menu. It closes the popup and starts
 * EditContactActivity with the selected Contact as the "contact" extra. The result comes back to
 * the activity reached through the parent long-click listener, under a fixed request code.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.privatezone.model.Contact;

class ContactMenuEditListener implements View.OnClickListener {
    final ContactItemLongClickListener parentListener;
    private final PopupWindow popupWindow;
    private final Contact contact;

    ContactMenuEditListener(ContactItemLongClickListener cIemClick, PopupWindow popupWindow, Contact contact) {
        this.parentListener = cIemClick;
        this.popupWindow = popupWindow;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed first so it does not stay over the screen that opens next.
        popupWindow.dismiss();
        Intent intent = new Intent(parentListener.activity.context, EditContactActivity.class);
        intent.putExtra("contact", contact);
        // The launch goes through that activity's own activity field, so onActivityResult is
        // delivered there with this request code.
        parentListener.activity.activity.startActivityForResult(intent, 1001010113);
    }
}
