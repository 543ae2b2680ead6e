package com.nd.hilauncherdev.kitset.fileselector;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Updates the file selector's list view with content. This {@link Runnable} is used
 * to update the UI thread, the contents of this class should only run in the UI thread. 
 */
@SuppressWarnings({"unchecked"})
public class FileListUpdater implements Runnable {
	private final ArrayAdapter adapter;
    private FileManager fileManager = FileManager.getInstance();
	
    private List items;
    private TextView pathView;

    FileListUpdater(ArrayAdapter adapter, TextView pathView) {
        this.adapter = adapter;
        this.pathView = pathView;
        this.items = new ArrayList(4);
    }

    void addItem(FileItem item) {
        items.add(item);
    }
    
    void sortItems(Comparator comparator) {
        Collections.sort(items, comparator);
    }
    
    public void setItems(List items) {
    	this.items = items;
    }

    // Runs on the UI thread. The adapter's notifications are switched off while it is filled, then
    // fired once, so the view redraws a single time.
    public void run() {
        final List items = this.items;
        final ArrayAdapter adapter = this.adapter;

        adapter.clear();
		final int count = items.size();
        for (int i = 0; i < count; i++) {
            adapter.setNotifyOnChange(false);
            adapter.add(items.get(i));
        }
        adapter.notifyDataSetChanged();
        pathView.setText(fileManager.getCurrentDir());
        // The list is cleared after the adapter is filled, and the same list may still be held by
        // whoever passed it in through setItems.
        items.clear();
    }
}
