/*
 * Handles the contact row of the ring settings dialog by opening the owning adapter's
 * contact-picking dialog for this ring.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;

import com.nd.hilauncherdev.myphone.myring.model.RingItem;

class ContactRingClickListener implements View.OnClickListener {
    final RingActionClickListener parent;

    private final RingItem ring;

    ContactRingClickListener(RingActionClickListener parent, RingItem ring) {
        this.parent = parent;
        this.ring = ring;
    }

    @Override
    public void onClick(View v) {
        // 加为联系人铃音
        this.parent.owner.createContactsDialog(this.ring).show();
    }

}
