/*
 * A frame page for registering with a phone number: the user fills an account, a phone number and
 * a password, asks for a code, then submits. requestRegisterCode caches a type 10005 message with
 * the account and opens page 4005, which ContentFactory maps to this class; an animated show
 * copies that account into the first input. initView requests the code and
 * submitRegisterWithPassword registers. Each validates fields in order and stops at the first
 * failure, which shows its own dialog. submitButton is bound to FinishClickListener and
 * verifyButton to RetryClickListenerC. startCountdown hands the counter to a CountdownHandler2.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 此类描述的是: 手机号注册
 */
public class PhoneRegisterContent extends NdFrameInnerContent
{
    private EditText  phoneInput;
    private EditText  codeInput;
    private EditText  passwordInput;
    View              submitButton;
    TextView          countdownText;
    View              verifyButton;

    /**
     * startCountdown creates a new handler each time. countdownSeconds starts at 40 and, like the
     * views above, is package-visible.
     */
    Handler           countdownHandler;
    int               countdownSeconds = 40;
    private String    savedAccount;

    public PhoneRegisterContent(Context context)
    {
        super(context);
    }
    
    public static void requestRegisterCode(String account)
    {
        MessageData data = new MessageData(10005);
        data.put("account", account);
        FrameFacade.openContent(4005, data);
    }
    
    /**
     * Trims before testing, so a password made only of spaces is rejected and shows the
     * ReqPassword dialog.
     */
    private boolean isPasswordNotEmpty(String pwd)
    {
        boolean valid;
        if (TextUtils.isEmpty(pwd.trim()))
        {
            ErrorDialog.show(getContext(), StringIds.ReqPassword);
            valid = false;
        }
        else
        {
            valid = true;
        }
        return valid;
    }

    /**
     * Same rule as the password check: blank or space-only text shows AccountEmpty and returns
     * false.
     */
    private boolean isAccountNotEmpty(String account)
    {
        boolean valid;
        if (TextUtils.isEmpty(account.trim()))
        {
            ErrorDialog.show(getContext(), StringIds.AccountEmpty);
            valid = false;
        }
        else
        {
            valid = true;
        }
        return valid;
    }

    /**
     * Accepts exactly 11 digits after trimming. For example, " 12345678901 " passes, "1234567890"
     * fails on length and "1234567890a" fails on the letter. An empty value gets its own ReqPhone
     * message before the length and digit checks, which both lead to ErrPhone.
     */
    private boolean isPhoneValid(String phone)
    {
        String phoneStr = phone.trim();
        if (TextUtils.isEmpty(phoneStr))
        {
            // 手机号不能为空
            ErrorDialog.show(getContext(), StringIds.ReqPhone);
            return false;
        }
        boolean valid = phoneStr.length() == 11;
        
        for (int i = 0; i < phoneStr.length(); i++)
        {
            if (phoneStr.charAt(i) < '0' || phoneStr.charAt(i) > '9')
            {
                valid = false;
                break;
            }
        }

        if (!valid)
        {
            // 手机号码不正确
            ErrorDialog.show(getContext(), StringIds.ErrPhone);
            return false;
        }

        return true;
    }

    /**
     * 发送验证码
     */
    final void initView()
    {
        // The account is read from phoneInput and the phone number from codeInput, the same fields
        // submitRegisterWithPassword reads.
        String account = this.phoneInput.getText().toString();
        
        if (!isAccountNotEmpty(account))
            return;

        String phone = this.codeInput.getText().toString();
        
        if (!isPhoneValid(phone))
            return;

        // Focus moves to the password field, and the submit button is disabled before the call so
        // a second tap cannot start another request while this one waits.
        this.passwordInput.requestFocus();
        this.submitButton.setEnabled(false);
        UpdateResultCallback cb = new UpdateResultCallback(this);
        addDefaultCall(cb);
        updateLoadingDepth(true);
        // Values are sent as typed; the trims above only affect validation.
        SdkCore.getInstance().requestVerifyCode(account, phone, getContext(), cb);
    }

    /**
     * 开始倒数计时
     */
    final void startCountdown()
    {
        // Disables the submit button, shows the counter text and posts one empty message to a new
        // CountdownHandler2; each call replaces the previous handler reference.
        this.submitButton.setEnabled(false);
        this.countdownText.setVisibility(View.VISIBLE);
        this.countdownHandler = new CountdownHandler2(this);
        Message msg = new Message();
        this.countdownHandler.sendMessage(msg);
    }

    /**
     * Validates the account, then the phone, then the password, disabling verifyButton only after
     * all three pass. The account also goes into ActionResponseCallback, so the callback has it
     * once registration returns.
     */
    final void submitRegisterWithPassword()
    {
        String account = this.phoneInput.getText().toString();
        
        if (!isAccountNotEmpty(account))
            return;

        String phone = this.codeInput.getText().toString();
        
        if (!isPhoneValid(phone))
            return;

        String pwd = this.passwordInput.getText().toString();
        
        if (!isPasswordNotEmpty(pwd))
            return;

        this.verifyButton.setEnabled(false);
        ActionResponseCallback cb = new ActionResponseCallback(this, account);
        addDefaultCall(cb);
        updateLoadingDepth(true);
        SdkCore.getInstance().phoneRegister(account, pwd, phone, getContext(), cb);
    }

    private void loadSavedAccount()
    {
        // Type 10005 must match requestRegisterCode. The message is removed after reading, so the
        // account is used once.
        MessageData data = FrameFacade.getCachedContent(10005);
        
        if (null != data)
        {
            savedAccount = (String) data.get("account");
            FrameFacade.removeCached(data);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.NormalRegister, null);
    }

    @Override
    protected void onContentViewCreated(View contentView)
    {
        this.phoneInput = (EditText) contentView.findViewById(ViewIds.PassportInput);
        this.codeInput = (EditText) contentView.findViewById(ViewIds.RegisterInput);
        this.passwordInput = (EditText) contentView.findViewById(ViewIds.PasswordInput);
        this.submitButton = contentView.findViewById(ViewIds.RegisterPhoneCode);
        this.submitButton.setOnClickListener(new FinishClickListener(this));
        this.countdownText = (TextView) contentView.findViewById(ViewIds.RegisterPhoneCount);
        this.verifyButton = contentView.findViewById(ViewIds.NormalType0Login);
        this.verifyButton.setOnClickListener(new RetryClickListenerC(this));
    }

    @Override
    protected void onShowContent(boolean animated, int delay)
    {
        clearFocus();

        // If no cached message was found, savedAccount keeps its earlier value, which is null on
        // first show, and setText then leaves the field empty.
        if (animated)
        {
            loadSavedAccount();
            this.phoneInput.setText(this.savedAccount);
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
        // Shows the title from StringIds.register with a left button, hides the right button with
        // no text or listener, and turns scrolling on.
        this.titleVisible = true;
        this.showLeftButton = true;
        this.title = getContext().getString(StringIds.register);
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
