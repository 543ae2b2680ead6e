/*
 * Places a phone call for a child row of the grouped search list. A tap dials "tel:" plus the
 * item's highlighted subtitle, and any exception while starting the activity becomes a long toast
 * built from the adapter's context.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class ChildCallClickListener implements View.OnClickListener {

    final SearchGroupAdapter adapter;
    private final SearchResultItem item;

    ChildCallClickListener(SearchGroupAdapter groupAdapter, SearchResultItem item) {
        adapter = groupAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Catching every exception keeps a missing dialer or a denied permission from crashing the
        // list's click handling.
        try {
            Intent i = new Intent(Intent.ACTION_CALL);
            Uri u = Uri.parse("tel:" + item.getSubtitleHighlighted());
            i.setData(u);
            adapter.context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(adapter.context,
                    adapter.context.getString(R.string.can_not_gen_call_hint),
                    Toast.LENGTH_LONG).show();
        }
    }
}
