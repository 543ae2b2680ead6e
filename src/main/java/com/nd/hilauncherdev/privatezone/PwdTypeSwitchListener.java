/*
 * Toggles the validation screen between its two password entry modes on each click. It flips
 * pwdType between 1 and 2 and swaps which input layout, icon, hint and keyboard are shown.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

class PwdTypeSwitchListener implements View.OnClickListener {
    final PrivacyPwdValidateActivity activity;

    PwdTypeSwitchListener(PrivacyPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextView txtHint1 = (TextView) activity.rootView.findViewById(R.id.privacy_pwd_hint1);
        // The first hint is reset to its default text on every switch, whichever mode is entered.
        txtHint1.setText(R.string.privacy_pwd_hint1);
        // Type 1 switches to the graph layout. Any other value, including 2, switches to the digit
        // layout.
        if (this.activity.pwdType == 1) {
            this.activity.pwdType = 2;
            this.activity.graphLayout.setVisibility(View.VISIBLE);
            this.activity.digitLayout.setVisibility(View.GONE);
            this.activity.typeIcon.setBackgroundResource(R.drawable.privatezone_pwd_type_graph);
            // 8 and 0 are View.GONE and View.VISIBLE, so the container's first item and bottom
            // area are hidden here and shown again in the digit branch.
            activity.container.setItemVisibility(0, 8);
            activity.container.setBottomVisibility(8);
            activity.hintText.setVisibility(View.GONE);
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }else {
            this.activity.pwdType = 1;
            this.activity.graphLayout.setVisibility(View.GONE);
            this.activity.digitLayout.setVisibility(View.VISIBLE);
            this.activity.typeIcon.setBackgroundResource(R.drawable.privatezone_pwd_type_digit);
            activity.hintText.setText(R.string.privacy_password_hint);
            activity.container.setItemVisibility(0, 0);
            activity.container.setBottomVisibility(0);
            activity.hintText.setVisibility(View.VISIBLE);
            activity.pwdValidateInput.setFocusable(true);
            activity.pwdValidateInput.requestFocus();
            // Flag 2 is InputMethodManager.SHOW_FORCED. Focus is requested first so the keyboard
            // attaches to the password field.
            activity.inputMethodManager.showSoftInput(activity.pwdValidateInput, 2);
        }
    }
}
