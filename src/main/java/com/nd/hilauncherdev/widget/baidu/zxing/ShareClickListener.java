/*
 * Shares the scan result text when the share view is tapped. The text goes into the share template
 * and is sent with a fixed subject through a system chooser; the result activity then finishes.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final CaptureResultActivity activity;
    private final Resources resources;
    private final String content;

    ShareClickListener(CaptureResultActivity activity, Resources resources, String content) {
        this.activity = activity;
        this.resources = resources;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        
        String body = resources.getString(R.string.zxing_share_template, content); 
        // The same body goes under sms_body for SMS apps and under EXTRA_TEXT for other share
        // targets.
        intent.putExtra("sms_body", body);
        intent.putExtra("android.intent.extra.SUBJECT",
                resources.getString(R.string.zxing_shareimage_subject));
        intent.putExtra("android.intent.extra.TEXT", body);
        
        activity.startActivity(Intent.createChooser(intent, resources.getString(R.string.share_title)));
        activity.finish();
    }
}
