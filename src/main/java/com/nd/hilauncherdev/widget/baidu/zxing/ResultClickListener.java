/*
 * Runs the main action for a scan result when its result area is tapped, using the class code set
 * by CaptureResultActivity.onCreate. A URL goes to the hiapk market, the 91 download flow or a
 * plain viewer. A contact opens an insert-contact screen built by VCardParser, and anything else
 * becomes a search URL from BaiduSearchUtils. All actions except adding a contact need a network
 * connection; without one a toast is shown and the activity stays open.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

class ResultClickListener implements View.OnClickListener {
    final CaptureResultActivity activity;
    private final int action;
    private final String content;

    ResultClickListener(CaptureResultActivity activity, int action, String content) {
        this.activity = activity;
        this.action = action;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        // 0: url, 1: contact, other: text search
        if (TelephoneUtil.isNetworkAvailable(activity) || (action == 1)) {
            if (action == 0) {
                String urlString = activity.extractUrl(content);
                // Content with no link in it leaves the screen as it is.
                if (urlString == null) {
                    return;
                }
                
                if (activity.isHiapkDownloadUrl(urlString)) {
                    activity.openHiapkDetails(urlString);
                    activity.finish();
                    return;
                } else if (activity.is91DownloadUrl(urlString)) {
                    // Returns before finish because downloadOrOpen, or the task it starts, closes
                    // the activity; passing true opens the link in a viewer when it yields no APK.
                    activity.downloadOrOpen(urlString, true);
                    return;
                } else {
                    activity.openUri(urlString);
                }
            } else if (action == 1) {
                Intent intent = VCardParser.buildContactIntent(content);
                activity.startActivity(intent);
            } else {
                // Codes other than 0 and 1 land here; onCreate passes 2 for plain text.
                String url = BaiduSearchUtils.buildSearchUrl(content, 0);
                activity.openUri(url);
            }
            activity.finish();
        
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.zxing_no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
