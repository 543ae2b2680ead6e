/*
 * Frame content with a phone-or-email field, a password field and a hidden hint. initContent sets
 * up the title bar with left and right buttons, wires the right button to
 * InputFormRightButtonListener, and starts out disabled and scrollable. onContentViewCreated looks
 * up the views, hides the hint and attaches email suggestions to the phone field. When shown with
 * animated true, the PlatformInfo cached under "platform" replaces the title.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class InputFormContent extends NdFrameInnerContent
{

    public InputFormContent(Context context)
    {
        super(context);
    }

    private void bindUserInfo(PlatformInfo platformInfo)
    {
        // A null platform leaves the default title and does not signal that loading finished.
        if(platformInfo == null)
        {
            return;
        } else
        {
            title = getContext().getString(StringIds.platformTitleFormat, new Object[] {
                platformInfo.getName()
            });
            // Signals loading complete only after the platform title has been set.
            notifyLoadingFinished();
            return;
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater)
    {
        return layoutInflater.inflate(LayoutIds.inputFormLayout, null);
    }

    @Override
    protected void initContent()
    {
        titleVisible = true;
        showLeftButton = true;
        title = getContext().getString(StringIds.inputFormTitle);
        showRightButton = true;
        rightButtonText = getContext().getString(StringIds.rightButtonLabel);
        rightButtonListener = new InputFormRightButtonListener(this);
        // Content starts out disabled.
        enabled = false;
        scrollable = true;
    }

    @Override
    protected void onContentViewCreated(View view)
    {
        phoneInput = (EditText)view.findViewById(ViewIds.phoneInput);
        // Email suggestions attach to the phone field as soon as it is found; selectPage attaches
        // them again on each page switch.
        EmailSuggestHelper.attachEmailSuggest(phoneInput);
        passwordInput = (EditText)view.findViewById(ViewIds.passwordInput);
        hintView = (TextView)view.findViewById(ViewIds.hintView);
        hintView.setVisibility(View.GONE);
    }

    @Override
    protected void onShowContent(boolean animated, int delay)
    {
        if(animated)
        {
            // Content is read from the cache only on an animated show; if nothing is cached, the
            // default title stays.
            MessageData messageData = FrameFacade.getCachedContent(4002);
            if(messageData != null)
            {
                userInfo = (PlatformInfo)messageData.get("platform");
                bindUserInfo(userInfo);
            }
        }
    }

    @Override
    public NdFrameInnerContent selectPage(int pageIndex)
    {
        // Re-attaches suggestions to phoneInput before the base class switches pages.
        EmailSuggestHelper.attachEmailSuggest(phoneInput);
        return super.selectPage(pageIndex);
    }

    EditText phoneInput;
    EditText passwordInput;
    private TextView hintView;
    PlatformInfo userInfo;
}
