/*
 * Roles a default app can fill. OTHER marks preferred activities that match no known role.
 */
package com.nd.hilauncherdev.myphone.appmanager.ops;

/**
 * 默认软件的类别.
 */
public enum DefaultAppType {
    DEFAULT_MAIL_SOFT, DEFAULT_IMAGE_SOFT, DEFAULT_MESSAGE_SOFT, DEFAULT_TAKE_PHONE_SOFT, DEFAULT_WINDOW_SOFT, // 窗口管理
    DEFAULT_INPUT_SOFT, 
    DEFAULT_BROWSER_SOFT, // 浏览器
    DEFAULT_VIDEO_SOFT, DEFAULT_AUDIO_SOFT, DEFAULT_CONTACTS_SOFT, OTHER;
}
