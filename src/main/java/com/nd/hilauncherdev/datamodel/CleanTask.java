/*
 * Runnable that deletes each path in the list as a directory, in list order, then sends message 1
 * to the activity's handler.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.util.Iterator;
import java.util.List;

class CleanTask implements Runnable {
	private final List files;
	final CleanClickListener listener;

    CleanTask(CleanClickListener listener, List files) {
        this.listener = listener;
	    this.files = files;
    }

    @Override
    public void run() {
		Iterator ite = files.iterator();

		while (ite.hasNext()) {
			// Every element must be a String; any other type throws ClassCastException and the
			// completion message is never sent.
			FileUtil.deleteDirectory((String) ite.next());
		}
		listener.activity.handler.sendEmptyMessage(1);
    }
}
