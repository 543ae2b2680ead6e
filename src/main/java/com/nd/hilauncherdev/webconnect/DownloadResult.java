/*
 * Carries a download outcome, which reads SUCCEED until a caller sets state.
 */
package com.nd.hilauncherdev.webconnect;

public class DownloadResult{
    public ResultCode state = ResultCode.SUCCEED;
}
