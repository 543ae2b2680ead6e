/*
 * Reads the name typed into the dialog and sends it to SdkCore.changeUserName. Pending SDK state
 * is cleared first on every click, even when the input is empty. Empty or null text shows a short
 * toast and sends nothing.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

final class NameInputDialogListener implements android.content.DialogInterface.OnClickListener {
    final BindTypeSelectContent owner;
    final EditText input;

    NameInputDialogListener(BindTypeSelectContent content, EditText field) {
        owner = content;
        input = field;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdkCore.getInstance().clearPendingState();
        String name = input.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(owner.getContext(),
                    owner.getContext().getString(StringIds.inputEmpty), Toast.LENGTH_SHORT).show();
        } else {
            NameInputCallback cb = new NameInputCallback(this, dialog);
            // Loading is lowered and then raised before the request; NameInputCallback lowers it
            // again when the reply comes.
            owner.updateLoadingDepth(false);
            owner.updateLoadingDepth(true);
            SdkCore.getInstance().changeUserName(name, owner.getContext(), cb);
        }
    }
}
