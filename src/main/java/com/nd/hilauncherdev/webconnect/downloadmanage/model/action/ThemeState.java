/*
 * Stages of a theme install, each sent as its own broadcast action.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

/**
 * 主题应用状态
 */
enum ThemeState {
    
    START,
    SUCCESS,
    FAILURE

}
