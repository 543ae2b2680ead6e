/*
 * Builds the update-check URL: the fixed endpoint plus query parameters for request type, branch,
 * app version, channel, manual flag and device details.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

/**
 * 版本更新地址类
 */
public class UpdateUrls {

    public static String baseUrl = "http://update.example/";
    /**
     * Computed once at class load, so a later change to the public baseUrl reaches neither
     * updateUrl nor the URLs built here.
     */
    public static final String updateUrl = baseUrl + "index.ashx";

    public static String buildUpdateUrl(String ver, String channel, boolean isManual) {
        StringBuffer sb = new StringBuffer(updateUrl);
        HttpRequest2.appendParam(sb, "mt", "4");
        HttpRequest2.appendParam(sb, "qt", "1502");
        HttpRequest2.appendParam(sb, "fwversion", "ALL");
        HttpRequest2.appendParam(sb, "version", ver);
        HttpRequest2.appendParam(sb, "softid", channel);
        HttpRequest2.appendParam(sb, "branch", "PandaHomeHD");
        // Manual checks send 1 and automatic ones send 0. Model and manufacturer below go through
        // encodeParam; the other values are appended as given.
        HttpRequest2.appendParam(sb, "Ismanual", String.valueOf(isManual?1:0));
        HttpRequest2.appendParam(sb, "Supfirm", TelephoneUtil.getAndroidVersionName());
        HttpRequest2.appendParam(sb, "SupPhone", StringUtils.encodeParam(TelephoneUtil.getModelName()));
        HttpRequest2.appendParam(sb, "Company", StringUtils.encodeParam(TelephoneUtil.getManufacturer()));
        return sb.toString();
    }
}
