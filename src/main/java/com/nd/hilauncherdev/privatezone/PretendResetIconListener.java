/*
 * Restores PretendActivity's defaults: the bundled icon bitmap and the privatezone string as the
 * name.
 */
package com.nd.hilauncherdev.privatezone;

import android.graphics.BitmapFactory;
import android.view.View;

import com.nd.android.pandahome.hd.R;

class PretendResetIconListener implements View.OnClickListener {
    final PretendActivity activity;

    PretendResetIconListener(PretendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The bitmap is kept in iconBitmap as well as displayed, so a later restart save stores
        // this default icon.
        activity.iconBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.myphone_privacy_zone);
        activity.nameEdit.setText(activity.getString(R.string.privatezone));
        activity.privacyIcon.setImageBitmap(activity.iconBitmap);
    }
}
