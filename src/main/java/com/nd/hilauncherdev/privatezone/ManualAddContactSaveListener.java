/*
 * Save handler for the manual add-contact form. It strips the country code from the number and
 * rejects an empty result with a toast. Otherwise it hides the keyboard and hands the number and
 * name to ManualAddContactResultCallback through AsyncTaskRunner.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.util.PhoneNumberUtils2;

class ManualAddContactSaveListener implements View.OnClickListener {
    final ManualAddContactActivity activity;

    ManualAddContactSaveListener(ManualAddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameInput.getText().toString();
        String number = PhoneNumberUtils2.stripCountryCode(activity.numberInput.getText()
                .toString());
        // Only the number is required; an empty name is passed on unchanged.
        if (StringUtils.isEmpty(number)) {
            Toast.makeText(activity.context,
                    activity.getStringRes(R.string.contact_msg_add_error2), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The keyboard is hidden before the database work is queued.
            ActivityUtils.hideSoftInput(v);
            AsyncTaskRunner.execute(activity.context,
                    new ManualAddContactResultCallback(this, number,
                            name));
        }
    }
}
