/*
 * Observer of loading: onLoadStarted comes from prepareLoad, and onPageLoaded comes after
 * ResultHandler has applied a page.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import com.nd.hilauncherdev.myshop.theme.model.PageInfo;

public interface ThemeGridListener
{
    void onPageLoaded(PageInfo page);
    void onLoadStarted();
}
