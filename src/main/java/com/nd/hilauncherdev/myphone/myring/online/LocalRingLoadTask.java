/*
 * Reads every finished ring row from RingConstants.RINGS_URI into the view's ringItems, and each
 * row's path into a fresh ringData list. It then marks the view active and sends message 1000 so
 * the handler shows the result.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.database.Cursor;

import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;

import java.util.ArrayList;

class LocalRingLoadTask implements Runnable {
	final LocalRingView localRingView;

	LocalRingLoadTask(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	public void run() {
		localRingView.ringData = new ArrayList<String>();
		Cursor cursor = localRingView.context.getContentResolver()
				.query(RingConstants.RINGS_URI,
						new String[] { "_id", "fileName", "singer",
								"duration", "size", "path", "isFinished" },
						"isFinished = 1", null, null);

		this.localRingView.ringItems.clear();
		localRingView.ringData.clear();
		// The cursor starts before the first row and the loop runs getCount times, so each row is
		// read once; an empty result leaves both lists empty.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
			RingItem ringItem = new RingItem();
			ringItem.setId(cursor.getInt(0));
			ringItem.setName(cursor.getString(1));
			// Column indexes follow the projection order: 1 is fileName, 2 singer, 3 duration, 4
			// size and 5 path.
			ringItem.setDuration((long) cursor.getInt(3));
			ringItem.setSinger(cursor.getString(2));
			ringItem.setSize(cursor.getString(4));
			ringItem.setPath(cursor.getString(5));
			this.localRingView.ringItems.add(ringItem);
			localRingView.ringData.add(cursor.getString(5));
		}
		LocalRingView.isActive = true;
		localRingView.ready = false;
		localRingView.handler
				.sendEmptyMessage(1000);
		cursor.close();
	}
}
