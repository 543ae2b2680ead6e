/*
 * Receives the SDK authorization result requested by PayHelper.startPay and reports it with a long
 * toast. On success it gives LoginSuccessTask to PayManager.loginAndRun with
 * PayHelper.getSessionId(). On any failure it clears the stored auto-login flag.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;

class LoginCallback implements com.nd.commplatform.Session {
    private final Context context;

    private final PayManager payApi;

    private final FontRecord fontItem;

    LoginCallback(Context context, PayManager payApi, FontRecord fontItem) {
        this.context = context;
        this.payApi = payApi;
        this.fontItem = fontItem;
    }

    public void onResult(int nCode) {
        switch (nCode) {
            // Code -12 shows its own error text. Like every other non-zero code, it also turns
            // auto-login off.
            case -12:
                Toast.makeText(this.context, this.context.getString(R.string.font_pay_login_error), Toast.LENGTH_LONG).show();
                FontCatPawPayApi.saveAutoLogin(this.context, false);
                break;
            case 0:
                Toast.makeText(this.context, this.context.getString(R.string.font_pay_login_success), Toast.LENGTH_LONG).show();
                this.payApi.loginAndRun(PayHelper.getSessionId(), new LoginSuccessTask(this, this.context, this.fontItem));
                break;
            default:
                Toast.makeText(this.context, this.context.getString(R.string.font_pay_login_faile), Toast.LENGTH_LONG).show();
                FontCatPawPayApi.saveAutoLogin(this.context, false);
                break;
        }

    }
}
