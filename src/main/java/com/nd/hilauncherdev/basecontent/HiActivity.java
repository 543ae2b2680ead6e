package com.nd.hilauncherdev.basecontent;

import android.app.Activity;

/**
 * 程序中各界面的基类
 */
public class HiActivity extends Activity {
}
