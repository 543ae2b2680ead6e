/*
 * Opens a message composer for a row in the flat search list, addressed with "smsto:" plus the
 * item's highlighted subtitle and started from the adapter's context. Any exception while
 * starting, such as when no app handles the intent, becomes a long toast built with the tab's
 * context.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class SmsClickListener2 implements View.OnClickListener {

    final SearchResultAdapter2 adapter;

    private final SearchResultItem item;

    SmsClickListener2(SearchResultAdapter2 resultAdapter, SearchResultItem resultItem) {
        adapter = resultAdapter;
        this.item = resultItem;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SENDTO);
            // The highlighted subtitle is used as the address exactly as stored.
            sendIntent.setData(Uri
                    .parse("smsto:" + item.getSubtitleHighlighted()));
            adapter.context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(adapter.tab.getContext(),
                    adapter.tab.getContext().getString(R.string.can_not_gen_sms_hint),
                    Toast.LENGTH_LONG).show();
        }
    }

}
