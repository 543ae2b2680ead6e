/*
 * Starts a phone call to the number shown in a result row's subtitle when its call button is
 * tapped.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class CallClickListener implements View.OnClickListener {
    
    final SearchResultAdapter adapter;
    
    private final SearchResultItem item;

    CallClickListener(SearchResultAdapter adapter, SearchResultItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // The subtitle becomes the number after a tel: prefix; any exception thrown while starting
        // the activity shows a long error toast instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + item.getSubtitleHighlighted()));
            adapter.layout.context.startActivity(intent);
        } catch(Exception e){
            Toast.makeText(adapter.layout.getContext(), adapter.layout.getContext().getString(R.string.intent_action_call_error),
            		Toast.LENGTH_LONG).show();
        }
    }
}
