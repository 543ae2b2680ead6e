/*
 * Opens a messaging screen addressed to the number shown in a result row's subtitle and reports
 * failure with a toast.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class SmsClickListener3 implements View.OnClickListener {

    private final SearchResultItem item;
    final SearchResultAdapter3 adapter;

    SmsClickListener3(SearchResultAdapter3 adapter, SearchResultItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Any exception from starting the activity, such as no app handling smsto, is caught and
        // shown as a long toast.
        try {
             Intent sendIntent = new Intent();
             sendIntent.setAction(Intent.ACTION_SENDTO);
             // The highlighted subtitle text goes into the smsto URI unchanged.
             sendIntent.setData(Uri.parse("smsto:"+item.getSubtitleHighlighted()));
             adapter.context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.searchbox_send_sms_faild), Toast.LENGTH_LONG).show();
        }
    }
}
