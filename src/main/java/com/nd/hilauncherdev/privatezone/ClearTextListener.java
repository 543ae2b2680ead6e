/*
 * Empties one text field of the contact edit screen on click. The field is fixed at construction,
 * so the name and number clear buttons each need their own instance.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.EditText;

/**
 * 新建或编辑联系人界面清空联系人号码和名称的按钮的监听器
 */
final class ClearTextListener implements View.OnClickListener {
    final EditContactActivity activity;
    private final EditText text;

    ClearTextListener(final EditContactActivity activity, final EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        text.setText("");
    }
}
