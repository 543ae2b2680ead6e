/*
 * A frame page where the user types a new password twice and submits it. sendChangePasswordRequest
 * caches a type 10004 message holding the account and switches to page 4006, which ContentFactory
 * builds as this class. onShowContent then pulls that cached account into savedAccount, and
 * initView checks both inputs and sends the reset with that account. onContentViewCreated must run
 * before initView, because it binds the inputs and the submit button that initView reads.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 此类描述的是: 修改密码
 */
public class ChangePasswordContent extends NdFrameInnerContent
{
    private EditText accountInput;
    private EditText confirmInput;
    View             submitButton;
    private String   savedAccount;

    public ChangePasswordContent(Context context)
    {
        super(context);
    }

    public static void sendChangePasswordRequest(String account)
    {
        // Type 10004 is the key loadSavedAccount looks up, so the two values must stay in step.
        MessageData data = new MessageData(10004);
        data.put("account", account);
        FrameFacade.switchContent(4006, false, data);
    }

    /**
     * Reads the new password, checks its format with CommonUtils.isValidPassword, then requires
     * the confirm field to match exactly (compareTo returns zero, so case matters). On success it
     * disables the submit button so a second tap cannot send again, registers the callback as the
     * default call and shows loading before calling resetPassword.
     */
    final void initView()
    {
        String account = this.accountInput.getText().toString();

        if (CommonUtils.isValidPassword(account))
        {
            if (account.compareTo(this.confirmInput.getText().toString()) == 0)
            {
                this.submitButton.setEnabled(false);
                ToastResponseCallback cb = new ToastResponseCallback(this);
                addDefaultCall(cb);
                updateLoadingDepth(true);
                SdkCore.getInstance().resetPassword(savedAccount, account, getContext(), cb);
            }
            else
            {
                // 两次密码输入不一致
                ErrorDialog.show(getContext(), StringIds.PwdConfirmFailed);
            }
        }
        else
        {
            // 密码格式不符合要求
            Toast.makeText(getContext(), StringIds.PwdRule, Toast.LENGTH_LONG).show();
        }
    }

    private void loadSavedAccount()
    {
        // Removing the cached message after reading makes the account one-shot; a later show with
        // nothing cached leaves savedAccount unchanged.
        MessageData data = FrameFacade.getCachedContent(10004);
        
        if (null != data)
        {
            savedAccount = (String) data.get("account");
            FrameFacade.removeCached(data);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.NormalResetPwd, null);
    }

    @Override
    protected void onContentViewCreated(View contentView)
    {
        this.accountInput = (EditText) contentView.findViewById(ViewIds.NewPasswordInput);
        this.confirmInput = (EditText) contentView.findViewById(ViewIds.PasswordConfirmInput);
        this.submitButton = contentView.findViewById(ViewIds.LoginPasswordSet);
        this.submitButton.setOnClickListener(new FetchClickListener(this));
    }

    @Override
    protected void onShowContent(boolean animated, int delay)
    {
        clearFocus();
        // Only an animated show reloads the account; other shows just clear focus.
        if (animated)
        {
            loadSavedAccount();
        }

    }

    @Override
    public NdFrameInnerContent selectPage(int pageIndex)
    {
        return super.selectPage(pageIndex);
    }

    @Override
    protected void initContent()
    {
        this.titleVisible = true;
        this.showLeftButton = true;
        this.title = getContext().getString(StringIds.ChangePwdTitle);
        this.showRightButton = false;
        this.rightButtonText = "";
        this.rightButtonListener = null;
        this.enabled = false;
        this.scrollable = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        return super.onKeyDown(keyCode, keyEvent);
    }
}
