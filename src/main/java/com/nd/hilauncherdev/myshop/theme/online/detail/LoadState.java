/*
 * The two load phases of the theme detail screen: loading and finished.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

/**
 * 主题详情的载入状态
 */
enum LoadState {

    LOADING,

    FINISH
}
