/*
 * Callback for list loading: it receives the page info on success or a failure notice otherwise.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

public interface PatternListListener {
    public abstract void onPageInfoLoaded(PageInfo pageInfo);

    public abstract void onLoadFailed();
}
