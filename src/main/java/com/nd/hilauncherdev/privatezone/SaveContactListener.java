/*
 * Checks the typed contact and hands the save to AsyncTaskRunner through ContactAddCallback. It
 * then broadcasts ACTION_REFRESH_ALL, clears both fields and closes the screen with RESULT_OK
 * (-1).
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.util.PhoneNumberUtils2;

/**
 * 新建或编辑联系人界面保存按钮的监听器
 */
final class SaveContactListener implements View.OnClickListener {
    final EditContactActivity activity;
    private final EditText numberField;
    private final EditText nameField;

    SaveContactListener(final EditContactActivity activity, final EditText nameField, final EditText numberField) {
        this.activity = activity;
        this.nameField = nameField;
        this.numberField = numberField;
    }

    @Override
    public void onClick(View v) {
        final String name = nameField.getText().toString();
        // The number is used as returned by stripCountryCode. If that is empty, a toast is shown
        // and nothing is saved or closed; an empty name is allowed.
        final String number = PhoneNumberUtils2.stripCountryCode(numberField.getText().toString());
        if (StringUtils.isEmpty((CharSequence) number)) {
            Toast.makeText(activity.context, activity.getResString(R.string.contact_msg_add_error2), Toast.LENGTH_SHORT).show();
            return;
        }
        // Name and number are copied into the callback here, so clearing the fields below does not
        // change what gets saved.
        AsyncTaskRunner.execute(activity.context, new ContactAddCallback(this, name, number));
        activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL"));
        nameField.setText("");
        numberField.setText("");
        activity.setResult(-1);
        activity.finish();
    }
}
