/*
 * Runs after a successful login. It saves the resourceId from getUserInfo() as "tel_account" in
 * the settings, turns auto-login on, starts the background order query for the font and broadcasts
 * the login action.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.content.Context;

import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.preferences.SettingsManager;

class LoginSuccessTask implements Runnable {
    private final Context context;
    private final FontRecord fontItem;
    final LoginCallback owner;

    LoginSuccessTask(LoginCallback owner, Context context, FontRecord fontItem) {
        this.owner = owner;
        this.context = context;
        this.fontItem = fontItem;
    }

    public void run() {
        SettingsManager.getInstance().getPreferences().edit().putString("tel_account", PayHelper.getUserInfo().resourceId).commit();
        FontCatPawPayApi.saveAutoLogin(this.context, true);
        PayHelper.queryOrderAsync(this.context, this.fontItem);
        PayHelper.sendLoginBroadcast(this.context);
    }
}
