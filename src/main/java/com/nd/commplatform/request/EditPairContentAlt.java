/*
 * Page with two text fields for changing a password. It inflates the change-password layout and
 * keeps the old and new password fields for the OK button's RegisterClickListener, which gets this
 * page. onShowContent does nothing, so the fields keep whatever was typed.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class EditPairContentAlt extends NdFrameInnerContent {

    protected EditText firstEdit;
    protected EditText secondEdit;

    public EditPairContentAlt(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.changePassword, null);
    }

    @Override
    protected void onContentViewCreated(View view) {
        // The first field holds the old password and the second the new one; both stay null until
        // the view is created.
        firstEdit = (EditText) view.findViewById(ViewIds.changePasswordOld);
        secondEdit = (EditText) view.findViewById(ViewIds.changePasswordNew);
    }

    @Override
    protected void onShowContent(boolean sync, int category) {

    }

    @Override
    protected void initContent() {
        titleVisible = true;
        showLeftButton = true;
        title = getContext().getString(StringIds.changePassword);
        showRightButton = true;
        rightButtonText = getContext().getString(StringIds.okButton);
        rightButtonListener = new RegisterClickListener(this);
        showBottomBar = false;
        // The soft keyboard is hidden on exit because both fields take typed input.
        hideSoftInputOnExit = true;
    }
}
