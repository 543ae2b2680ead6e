package com.nd.hilauncherdev.plugin;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Where the launcher's plug-ins (panda widgets, the lock screen, the file manager ...) are
 * downloaded from. A plug-in's download URL is also the key of its task in the download queue.
 */
public class PluginUtils {

    /** The soft download service; a plug-in is named by its package. */
    public static final String PLUGIN_DOWNLOAD_URL = "http://appstore.example/soft/download.aspx?Identifier=";

    private PluginUtils() {
    }

    /**
     * The download URL of the plug-in of that package, with the launcher's version, channel,
     * maker and model so the server can pick the matching build. Null for an empty package name.
     */
    public static String getDownloadUrl(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(PLUGIN_DOWNLOAD_URL).append(encode(packageName));
        sb.append("&mt=4");
        if (context != null) {
            append(sb, "sv", TelephoneUtil.getVersionName(context, context.getPackageName()));
            append(sb, "chl", ChannelUtils.getChannel(context));
        }
        append(sb, "supfirm", TelephoneUtil.getManufacturer());
        append(sb, "model", TelephoneUtil.getModelName());
        return sb.toString();
    }

    /** The key of the plug-in's task in the download queue: its download URL. */
    public static String getPluginTaskKey(Context context, String packageName) {
        return getDownloadUrl(context, packageName);
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (value == null) {
            value = "";
        }
        sb.append('&').append(key).append('=').append(encode(value));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
