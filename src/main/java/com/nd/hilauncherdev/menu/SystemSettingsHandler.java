/*
 * Handler for the settings activity that receives the default-launcher check result and writes it
 * into the info_box text view.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

//定义消息处理器
class SystemSettingsHandler extends Handler {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsHandler(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    // 消息处理函数
    @Override
    public void handleMessage(Message msg) {

        // Only message 1 is handled. Its object must be a non-null Boolean, since unboxing null
        // fails, and the box shows the label, a colon, then yes or no.
        switch (msg.what) {
            case 1: {
                Boolean result = (Boolean) msg.obj;
                TextView tv = (TextView) settingsActivity.findViewById(R.id.info_box);
                tv.setText(settingsActivity.getResources().getText(R.string.msg_is_default_launcher) + ": " + (result ? settingsActivity.getResources().getText(R.string.yes) : settingsActivity.getResources().getText(R.string.no)));
                break;
            }
        }
        super.handleMessage(msg);
    }
}
