/*
 * Opens RingDetailActivity for one category. It passes the name as the title extra and the local
 * path under the key Url, using the adapter's context to start it.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.myring.constants.RingInfo;

class RingItemClickListener implements View.OnClickListener {
    final RingClassifyAdapter adapter;
    private final RingInfo ring;

    RingItemClickListener(RingClassifyAdapter adapter, RingInfo ring) {
        this.adapter = adapter;
        this.ring = ring;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, RingDetailActivity.class);
        intent.putExtra("title", ring.getName());
        intent.putExtra("Url", ring.getLocalPath());
        adapter.context.startActivity(intent);
    }
}
