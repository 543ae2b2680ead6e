/*
 * Window and status bar helpers tied to launcher settings: forcing the status bar visible, pulling
 * down the notification shade, and blocking actions while settings are locked.
 */
package com.nd.hilauncherdev.kitset;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.lang.reflect.Method;

public class WindowUtils {
	
	/**
	 * 设置是否强制显示状态栏（非全屏）
	 */
	public static void setFullScreen(Activity activity,boolean isShow){
		Window window = activity.getWindow();
		// Hiding always clears the flag. Showing adds it only when the status bar switch in
		// PersonalSettings is on, and otherwise leaves the window flags as they were.
		if(!isShow){
			window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}else{
			if(PersonalSettings.getInstance().isStatusBarSwitchOn()){
				window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		}
	}
	
    /**
     * Expands the notification shade by reflection on the hidden StatusBarManager class; any
     * failure is caught and printed.
     */
    public static void expandStatusBar(Context context) {
        try {
            // When the switch is off on a device that TelephoneUtil.isMi2 reports, a toast is
            // shown instead of expanding.
            if (!PersonalSettings.getInstance().isStatusBarSwitchOn()
                    && TelephoneUtil.isMi2()) {
                Toast.makeText(context, R.string.toast_expand_statusbar,
                        Toast.LENGTH_SHORT).show();
            } else {
                Object service = context.getSystemService("statusbar");
                Class<?> statusbarManager = Class
                        .forName("android.app.StatusBarManager");
                Method expand = null;
                // The method was renamed at API 17, JELLY_BEAN_MR1, so its name is picked by SDK
                // level.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                    expand = statusbarManager.getMethod("expand");
                else
                    expand = statusbarManager.getMethod("expandNotificationsPanel");
                expand.invoke(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 设置页处于锁定状态时提示用户并返回false
     */
    public static boolean canShowToast(Context context){
        // When settings are not locked, nothing is shown and true is returned.
        if(ConfigPreferences.getInstance().isSettingsEditLocked()){
            Toast.makeText(context, context.getText(R.string.toast_desktop_settings_locked_alread_lock), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
	
}
