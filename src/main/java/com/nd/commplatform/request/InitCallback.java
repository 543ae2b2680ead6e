/*
 * On dispatch code 0, logs in through the stored SdkCore with the saved LoginForm, context and
 * callback. Any other code goes straight to that callback with null data, and the incoming data
 * object is never used.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.LoginForm;

class InitCallback extends SessionBase {

    InitCallback(final SdkCore outer, final LoginForm info, final Context context, final SessionBase callback) {
        this.outer = outer;
        this.info = info;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void dispatch(int code, Object data) {
        if (code == 0) {
            outer.loginWithForm(info, context, callback, null);
        } else {
            callback.dispatch(code, null);
        }
    }

    final private LoginForm info;
    final private Context context;
    final private SessionBase callback;
    final SdkCore outer;
}
