/*
 * Per-page holder for the preview flipper that pairs a shown message with its contact. The send
 * path reads thread.address from it.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;

class SmsPreviewHolder {
    SmsMessage2 item;
    Contact thread;
    final SmsPreviewActivity activity;

    SmsPreviewHolder(final SmsPreviewActivity activity) {
        this.activity = activity;
    }
}
