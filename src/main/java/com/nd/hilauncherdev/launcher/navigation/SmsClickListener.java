/*
 * Opens a message to the number in a result row's subtitle when its SMS button is tapped.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

class SmsClickListener implements View.OnClickListener {
    
    final SearchResultAdapter adapter;
    
    private final SearchResultItem item;
      
    SmsClickListener(SearchResultAdapter adapter, SearchResultItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // The subtitle follows an smsto: prefix. Any exception from starting the activity, for
        // example when no app handles the intent, shows a long error toast.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:" + item.getSubtitleHighlighted()));
            adapter.layout.context.startActivity(intent);
        } catch(Exception e) {
            Toast.makeText(adapter.layout.getContext(), adapter.layout.getContext().getString(R.string.intent_action_sms_error),Toast.LENGTH_LONG).show();
        }
    }

}
