/*
 * Receiver that reloads the tab's theme grid when either a successful apt install or the theme
 * list refresh is broadcast.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

/**
 * 普通本地主题监听。
 */
class ThemeListReceiver extends HiBroadcastReceiver {
    final LocalThemeTab tab;
    ThemeListReceiver(LocalThemeTab tab){
        this.tab = tab;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("nd.pandahome.hd.download.theme.apt.install.success".equals(action)) {
            tab.loadThemeGrid();
        } else if ("nd.panda.theme.list.refresh".equals(action)) {
            tab.cancelTimeout();
            tab.loadThemeGrid();
        }
    }}
