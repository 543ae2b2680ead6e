/*
 * Opens a message composer addressed to a child row of the grouped search list. The tap builds an
 * ACTION_SENDTO intent with an "smsto:" URI from the item's highlighted subtitle and starts it
 * from the adapter's context. Any failure becomes a long toast with the SMS hint.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class ChildSmsClickListener implements View.OnClickListener {

    final SearchGroupAdapter adapter;

    private final SearchResultItem item;

    ChildSmsClickListener(SearchGroupAdapter groupAdapter, SearchResultItem item) {
        adapter = groupAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Any exception while starting, such as when no app handles the intent, is caught so the
        // tap cannot crash the list.
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri
                    .parse("smsto:" + item.getSubtitleHighlighted()));
            adapter.context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(adapter.context,
                    adapter.context.getString(R.string.can_not_gen_sms_hint),
                    Toast.LENGTH_LONG).show();
        }
    }
}
