/*
 * Passes every message it receives, whatever its code, to AccountLoginRequest2.onLoginMessage on
 * the thread whose looper this handler uses.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler extends Handler
{
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        owner.onLoginMessage();
    }

    LoginMessageHandler(AccountLoginRequest2 owner)
    {
        this.owner = owner;
    }

    final AccountLoginRequest2 owner;
}
