/*
 * Page with two text fields for setting a new password. It inflates the set-password layout and
 * keeps the new and confirm fields for the OK button's PasswordConfirmClickListener, which gets
 * this page. onShowContent does nothing, so the fields keep whatever was typed.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class EditPairContent extends NdFrameInnerContent {

    protected EditText firstEdit;
    protected EditText secondEdit;

    public EditPairContent(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.setPassword, null);
    }

    @Override
    protected void onContentViewCreated(View view) {
        // Both fields are found in the inflated view, so they are null until onContentViewCreated
        // has run.
        firstEdit = (EditText) view.findViewById(ViewIds.setPasswordNew);
        secondEdit = (EditText) view.findViewById(ViewIds.setPasswordConfirm);
    }

    @Override
    protected void onShowContent(boolean sync, int category) {
    }

    @Override
    protected void initContent() {
        titleVisible = true;
        showLeftButton = true;
        title = getContext().getString(StringIds.setPassword);
        showRightButton = true;
        rightButtonText = getContext().getString(StringIds.okButton);
        rightButtonListener = new PasswordConfirmClickListener(this);
        showBottomBar = false;
        // The soft keyboard is hidden when the page is left, since both fields take typed input.
        hideSoftInputOnExit = true;
    }
}
