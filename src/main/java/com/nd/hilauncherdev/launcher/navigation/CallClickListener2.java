/*
 * Places a phone call for a row in the flat search list when its call button is tapped, dialing
 * the number taken from the item's highlighted subtitle. If starting the call fails, a long toast
 * is shown through the owning tab's context instead of the error propagating.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class CallClickListener2 implements View.OnClickListener {

    final SearchResultAdapter2 adapter;
    private final SearchResultItem item;

    CallClickListener2(SearchResultAdapter2 resultAdapter, SearchResultItem resultItem) {
        adapter = resultAdapter;
        this.item = resultItem;
    }

    @Override
    public void onClick(View v) {

        try {
            // ACTION_CALL dials at once instead of opening the dialer, so the call permission is
            // needed; a refusal ends up in the catch below.
            Intent i = new Intent(Intent.ACTION_CALL);
            Uri u = Uri.parse("tel:" + item.getSubtitleHighlighted());
            i.setData(u);
            adapter.context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(adapter.tab.getContext(),
                    adapter.tab.getContext().getString(R.string.can_not_gen_call_hint),
                    Toast.LENGTH_LONG).show();
        }
    }

}
