/*
 * Holds one account string, set only through the constructor; there is no setter.
 */
package com.nd.hilauncherdev.shop.shop3.data;

/**
 * 主题详情页取得的用户信息: 发表评论所用的账户
 */
public class ThemeDataResult {

    private String account;

    public ThemeDataResult(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
