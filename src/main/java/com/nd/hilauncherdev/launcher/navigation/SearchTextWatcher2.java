package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextWatcher;

/**
 * 给搜索框添加内容监听
 *
 */
public interface SearchTextWatcher2 extends TextWatcher{

}
