/*
 * Outcome codes that ConnectionExecutor writes into a DownloadResult's state.
 */
package com.nd.hilauncherdev.webconnect;

/**
 * 联网任务的执行结果
 */
public enum ResultCode {
    SUCCEED,
    NETWORK_UNAVAILABLE,
    FAILED
}
