/*
 * Refreshes the song list when a message with code 1003 arrives and ignores every other message.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.os.Handler;
import android.os.Message;

class SongListHandler extends Handler {
	
	final SongListAdapter adapter;
	
	SongListHandler(SongListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1003) {
			adapter.notifyDataSetChanged();
		}
	}
}
