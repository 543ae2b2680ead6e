/*
 * Handles three broadcasts about the font of app names, and they can chain. A modify request saves
 * the font path, then reuses the same Intent to send a refresh broadcast and a get broadcast. The
 * get action answers with the stored path. The refresh action reloads the option menu.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.settings.PersonalSettings;

class AppNameFontReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    AppNameFontReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The incoming Intent is changed and resent twice, so its extras, including fontStylePath,
        // travel with both follow-up broadcasts. The refresh is sent before the preview query.
        if (action.equals("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT")) {
            String fontStylePath = intent.getStringExtra("fontStylePath");
            PersonalSettings.getInstance().setFontStyle(fontStylePath);
            //刷新桌面应用名称字体
            intent.setAction("nd.panda.action.internal.refresh.app.name");
            receivers.launcher.sendBroadcast(intent);
            //立即执行字体预览广播
            intent.setAction("nd.panda.action.internal.ACTION_GET_APP_NAME_FONT");
            receivers.launcher.sendBroadcast(intent);
        } else if (action.equals("nd.panda.action.internal.ACTION_GET_APP_NAME_FONT")) {
            // Reads back what setFontStyle stored, so right after a modify this is the new path,
            // and it is sent on as the "defaultFontStylePath" extra.
            String mFontStylePath = PersonalSettings.getInstance().getFontStyle();
            intent.setAction("nd.panda.action.internal.ACTION_GET_FONT_STYLE_TO_FONT_VIEW");
            intent.putExtra("defaultFontStylePath", mFontStylePath);
            receivers.launcher.sendBroadcast(intent);
        } else if (intent.getAction().equals("nd.panda.action.internal.refresh.app.name")) {
            receivers.launcher.getOptionMenu().refresh();
        }
    }
}
