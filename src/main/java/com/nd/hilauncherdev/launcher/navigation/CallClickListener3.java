/*
 * Calls the number shown in a result row's subtitle and reports failure with a toast.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class CallClickListener3 implements View.OnClickListener {

    final SearchResultAdapter3 adapter;
    private final SearchResultItem item;

    CallClickListener3(SearchResultAdapter3 adapter, SearchResultItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Any exception from starting the call, such as no handler or a missing call permission,
        // is caught and shown as a long toast.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The highlighted subtitle text goes into the tel URI unchanged.
            intent.setData(Uri.parse("tel:" + item.getSubtitleHighlighted()));
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.searchbox_send_tel_faild), Toast.LENGTH_LONG).show();
        }
    }
}
