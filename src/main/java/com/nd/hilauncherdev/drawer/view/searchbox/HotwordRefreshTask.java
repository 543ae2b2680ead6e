/*
 * Runs as a Runnable that reaches the detail view through the refresher's handler, whose owner is
 * that view. It fetches text over HTTP, builds a fresh AppMarketItem from the JSON object under
 * "Result", stores it on the view and then signals the handler. The detail field is always written
 * before message 1 is sent.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.text.TextUtils;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.framework.download.HttpClientHelper;

import org.json.JSONObject;

/**
 * Loads, in the background, the detail of the app bound to the detail view from its detail page
 * url (kept in the item's version name), then tells the handler: 1 with the detail set, 0 when it
 * could not be loaded.
 */
class HotwordRefreshTask implements Runnable {
    final HotwordDetailRefresher refresher;

    HotwordRefreshTask(HotwordDetailRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        HotwordDetailHandler handler = refresher.handler;
        HotwordDetailInfoView view = handler.owner;
        AppMarketItem item = view.appItem;
        AppMarketItem detail = null;
        // A null item or an empty detail url skips the request entirely, so message 0 is sent.
        if (item != null && !TextUtils.isEmpty(item.getVersionName())) {
            try {
                String text = HttpClientHelper.httpGet(item.getVersionName());
                if (!TextUtils.isEmpty(text)) {
                    JSONObject json = new JSONObject(text).getJSONObject("Result");
                    detail = new AppMarketItem();
                    detail.setPackageName(item.getPackageName());
                    // Title and download url fall back to the original item's values when the JSON
                    // lacks them; optString leaves the other fields as empty strings.
                    detail.setTitle(json.optString("resName", item.getTitle()));
                    detail.setSummary(json.optString("resDesc"));
                    detail.setSizeText(json.optString("size"));
                    detail.setVersionName(json.optString("version"));
                    detail.setIconUrl(json.optString("icon"));
                    detail.setDownloadUrl(json.optString("downloadUrl", item.getDownloadUrl()));
                }
            } catch (Exception e) {
                // Any network or JSON error, including a missing "Result" object, drops a
                // half-built detail, so the task ends in message 0.
                e.printStackTrace();
                detail = null;
            }
        }
        if (detail != null) {
            view.detail = detail;
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }
}
