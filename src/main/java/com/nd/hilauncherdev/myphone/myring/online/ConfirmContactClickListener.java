/*
 * Confirm button of a contact-picker dialog. It applies one ring item as the ringtone for the
 * contacts ticked or unticked in the ContactsAdapter, then closes the dialog.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.ContactsAdapter;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class ConfirmContactClickListener implements View.OnClickListener {
    final RingListAdapter host;
    private final ContactsAdapter contactSelection;
    private final RingItem ringData;
    private final Dialog dialog;

    ConfirmContactClickListener(RingListAdapter host, ContactsAdapter contactSelection, RingItem ringData, Dialog dialog) {
        this.host = host;
        this.contactSelection = contactSelection;
        this.ringData = ringData;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both sets being empty means nothing changed. A long toast is shown and the dialog stays
        // open so the user can still pick.
        if (contactSelection.selectedIds.size() == 0 && contactSelection.deselectedIds.size() == 0) {
            Toast.makeText(host.context, host.context.getString(R.string.myphone_not_contact), Toast.LENGTH_LONG).show();
            return;
        }
        RingUtils.setAsContactRingtone(contactSelection.selectedIds, contactSelection.deselectedIds, host.context, ringData);
        // This runs only after setAsContactRingtone returns. The dialog is dismissed last, once
        // both calls are done.
        RingUtils.startContactLoad(host.context);
        dialog.dismiss();
    }
}
