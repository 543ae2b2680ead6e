/*
 * Opens the per-contact call history when a row of the call log list is tapped.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.privatezone.adapter.CallLogViewHolder;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;

class CallLogItemClickListener
        implements AdapterView.OnItemClickListener {

    final CallLogsActivity activity;

    CallLogItemClickListener(CallLogsActivity callLogsActivity) {
        activity = callLogsActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row's view tag must be a CallLogViewHolder that carries the entry, because the
        // position and id arguments are not used and the entry comes only from the tag.
        CallLogViewHolder cvh =
                (CallLogViewHolder) view.getTag();
        CallLogEntry entry = (CallLogEntry) cvh.entry;
        Intent intent = new Intent(activity.context, SingleCallLogsActivity.class);
        // SingleCallLogsActivity gets the entry's address and name under the extras keys "address"
        // and "name".
        intent.putExtra("address", entry.address);
        intent.putExtra("name", entry.name);
        activity.context.startActivity(intent);
    }
}
