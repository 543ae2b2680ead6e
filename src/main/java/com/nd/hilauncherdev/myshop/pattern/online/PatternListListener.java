package com.nd.hilauncherdev.myshop.pattern.online;

public interface PatternListListener {
    public abstract void onPageInfoLoaded(PageInfo pageinfo);

    public abstract void onLoadFailed();
}
