/*
 * Opens the conversation for a tapped thread and then marks that thread read in the background.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.privatezone.adapter.MessageViewHolder;
import com.nd.hilauncherdev.privatezone.model.MessageEntry;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class ThreadItemClickListener implements AdapterView.OnItemClickListener {
    final ThreadActivity activity;
    ThreadItemClickListener (ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is read from the row's view-holder tag, not looked up by adapter position.
        MessageViewHolder holder = (MessageViewHolder)view.getTag();
        final MessageEntry item = (MessageEntry)holder.entry;

        Intent intent = new Intent(activity.context, SmsActivity.class);
        intent.putExtra("threadId", item.id);
        // NEW_TASK lets startActivity work even when the stored context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.context.startActivity(intent);

        // The thread is marked read after the launch is requested, so opening the conversation
        // does not wait on the database.
        AsyncTaskRunner.execute(activity.context, new ThreadItemCallback(this, item));
    }
}
