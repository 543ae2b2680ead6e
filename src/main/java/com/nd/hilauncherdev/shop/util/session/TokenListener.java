package com.nd.hilauncherdev.shop.util.session;

/**
 * 注入业务token时一并交给 SessionStore 的监听者
 */
public interface TokenListener {
}
