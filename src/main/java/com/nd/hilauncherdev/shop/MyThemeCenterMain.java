package com.nd.hilauncherdev.shop;

import com.nd.hilauncherdev.myshop.MyShopMainActivity;

/**
 * 我的主题: 桌面快捷方式与主题商店进入的我的商店
 */
public class MyThemeCenterMain extends MyShopMainActivity {
}
