/*
 * Builds soft-store download URLs from a fixed service address plus query parameters.
 */
package com.nd.hilauncherdev.kitset.net;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

/**
 * The URLs of the soft store's downloads.
 */
public class NetWorkUtil {

    /** The soft store's download service; a soft is named by its resource id and its kind. */
    public static final String SOFT_DOWNLOAD_URL = "http://appstore.example/soft/download.aspx";

    protected NetWorkUtil() {
    }

    /**
     * The download URL of a soft of the store by its resource id and resource type, with the
     * launcher's version and channel.
     */
    public static String buildDownloadUrl(Context context, int resId, int resType) {
        StringBuilder sb = new StringBuilder(SOFT_DOWNLOAD_URL);
        // ResId 12 and ResType 3 give "download.aspx?ResId=12&ResType=3&mt=4"; the values are
        // appended as they are.
        sb.append("?ResId=").append(resId).append("&ResType=").append(resType).append("&mt=4");
        // A null context leaves out version and channel; a missing version name is sent as an
        // empty sv.
        if (context != null) {
            String version = TelephoneUtil.getVersionName(context, context.getPackageName());
            sb.append("&sv=").append(version == null ? "" : version);
            sb.append("&chl=").append(ChannelUtils.getChannel(context));
        }
        return sb.toString();
    }
}
