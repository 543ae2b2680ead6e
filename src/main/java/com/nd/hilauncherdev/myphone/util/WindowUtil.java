/*
 * Hides an activity's title bar; requestWindowFeature must run before the activity sets its
 * content view.
 */
package com.nd.hilauncherdev.myphone.util;

import android.app.Activity;
import android.view.Window;

public class WindowUtil {

    /**
     * 隐藏标题栏
     *
     * @param activity
     */
    public static void hideTitleBar(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

}
