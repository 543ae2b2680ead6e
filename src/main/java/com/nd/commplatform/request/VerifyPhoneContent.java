/*
 * A frame page that checks a phone number by text code: the user enters a number, asks for a code,
 * then enters the code and confirms it. sendCodeButton is bound to SubmitClickListener2 and
 * nextButton to ConfirmClickListener. Every show turns on loading, clears PhoneBindManager's busy
 * flag and calls unbindPhone with a StatusUpdateCallback for this page. The static initView only
 * opens page 4003, which ContentFactory maps to this class. submitPhoneVerify and submitCodeVerify
 * each validate input, disable their own button, register a callback as the default call and show
 * loading before calling SdkCore.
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
 * 此类描述的是: 验证手机号
 */
public class VerifyPhoneContent extends NdFrameInnerContent
{
    private EditText  phoneInput;
    private EditText  codeInput;
    /**
     * hiddenHint is hidden as soon as the view is bound, and nothing here shows it again.
     */
    TextView          hiddenHint;
    View              sendCodeButton;
    TextView          countdownText;
    View              nextButton;

    Handler           countdownHandler;
    /**
     * Starts at 40 and is package-visible, like the views above.
     */
    int               countdownSeconds = 40;

    public VerifyPhoneContent(Context context)
    {
        super(context);
    }
    
    /**
     * A code made only of spaces is rejected with ReqPhoneCode; the untrimmed code is what
     * submitCodeVerify sends.
     */
    private boolean isCodeNotEmpty(String code)
    {
        boolean valid;
        if (TextUtils.isEmpty(code.trim()))
        {
            // 手机验证码不能为空
            ErrorDialog.show(getContext(), StringIds.ReqPhoneCode);
            valid = false;
        }
        else
        {
            valid = true;
        }
        return valid;
    }

    /**
     * Same 11-digit rule as the registration page but with verify-specific messages. For example,
     * "12345678901" passes, while "1234567890" or "1234567890a" shows VerifyErrPhone, and blank
     * input shows VerifyReqPhone.
     */
    private boolean isPhoneValid(String phone)
    {
        String phoneStr = phone.trim();
        if (TextUtils.isEmpty(phoneStr))
        {
            // 手机号不能为空
            ErrorDialog.show(getContext(), StringIds.VerifyReqPhone);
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
            ErrorDialog.show(getContext(), StringIds.VerifyErrPhone);
            return false;
        }

        return true;
    }

    public static void initView()
    {
        FrameFacade.openContent(4003, null);
    }

    /**
     * 发送验证码
     */
    final void submitPhoneVerify()
    {
        String phone = this.phoneInput.getText().toString();
        
        if (!isPhoneValid(phone))
            return;

        // Focus moves to the code field, and the send button is disabled so no second code request
        // can start from it while this one is pending.
        this.codeInput.requestFocus();
        this.sendCodeButton.setEnabled(false);
        RegisterResponseCallback cb = new RegisterResponseCallback(this);
        addDefaultCall(cb);
        updateLoadingDepth(true);
        SdkCore.getInstance().requestPhoneNo(phone, getContext(), cb);
    }

    /**
     * Disables the send button, shows the counter text and posts one empty message to a new
     * CountdownTimerHandler; each call replaces the earlier handler reference.
     */
    final void startCountdown()
    {
        this.sendCodeButton.setEnabled(false);
        this.countdownText.setVisibility(View.VISIBLE);
        this.countdownHandler = new CountdownTimerHandler(this);
        Message msg = new Message();
        this.countdownHandler.sendMessage(msg);
    }

    /**
     * Checks the phone again before the code, so a number edited after the code was sent is still
     * validated. The phone check runs first, so a bad number hides any problem with the code.
     */
    final void submitCodeVerify()
    {
        String phone = this.phoneInput.getText().toString();
        
        if (!isPhoneValid(phone))
            return;

        String code = this.codeInput.getText().toString();
        
        if (!isCodeNotEmpty(code))
            return;

        this.nextButton.setEnabled(false);
        ProfileResponseCallback cb = new ProfileResponseCallback(this);
        addDefaultCall(cb);
        updateLoadingDepth(true);
        // verifySmsCode takes the code first and the phone second.
        SdkCore.getInstance().verifySmsCode(code, phone, getContext(), cb);
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.BindVerifyPhone, null);
    }

    @Override
    protected void onContentViewCreated(View contentView)
    {
        this.hiddenHint = (TextView) contentView.findViewById(ViewIds.CodeTips);
        this.hiddenHint.setVisibility(View.GONE);
        this.phoneInput = (EditText) contentView.findViewById(ViewIds.PhoneInput);
        this.codeInput = (EditText) contentView.findViewById(ViewIds.VerifyCodeInput);
        this.sendCodeButton = contentView.findViewById(ViewIds.VerifySendCode);
        this.sendCodeButton.setOnClickListener(new SubmitClickListener2(this));
        this.countdownText = (TextView) contentView.findViewById(ViewIds.VerifyCodeCount);
        this.nextButton = contentView.findViewById(ViewIds.NormalType0Next);
        this.nextButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected void onShowContent(boolean animated, int delay)
    {
        clearFocus();
        // Runs on every show, whatever the animated flag, unlike the registration page, which acts
        // only on animated shows.
        updateLoadingDepth(true);
        PhoneBindManager.setBusy(false);
        PhoneBindManager.unbindPhone(getContext(), new StatusUpdateCallback(this));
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
        this.title = getContext().getString(StringIds.titleVerifyPhone);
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
