/*
 * Dialog click handler for "forward_http" recommendations. Instead of downloading, it opens
 * meta.apkPath as a URL through ActivityUtils.openUrl, so for this source apkPath holds a web
 * address.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class ForwardHttpListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RecommendMeta meta;

    ForwardHttpListener(RecommendWrapper wrapper, Context context, RecommendMeta meta) {
        this.context = context;
        this.meta = meta;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityUtils.openUrl(context, meta.apkPath);
    }
}
