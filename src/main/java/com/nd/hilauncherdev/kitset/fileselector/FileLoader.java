package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.List;

/**
 * Sorts a loaded list of files on a separate thread and hands it to a
 * {@link FileListUpdater} that fills the {@link ArrayAdapter} on the UI thread.
 */
@SuppressWarnings("unchecked")
public class FileLoader implements Runnable {
    /**
     * Indicates whether the loading thread is running
     */
    private volatile boolean running;

    /**
     * Indicates whether the loading thread has been cancelled
     */
    private volatile boolean cancelled;
    
    private List loadedItems;
    private TextView pathView;
    private final WeakReference activityRef;
    private final ArrayAdapter adapter;
    final Collator collator = Collator.getInstance();

    private Thread thread;
    // FileManager holds the bound updater only weakly; this keeps it while the dialog keeps the loader.
    private FileListUpdater updater;
    /**
     * Creates a new list file loader. The created loader is not started
     * by default.
     *
     * @param activity The current activity, if available
     * @param Adapter
     * 		Used for add data to, and to be updated by loader
     */
    public FileLoader(Activity activity, ArrayAdapter Adapter, TextView pathView, boolean runLoading) {
        // The activity is held weakly, so a loader thread does not keep a finished activity alive.
        activityRef = new WeakReference(activity);
        this.pathView = pathView;
        this.adapter = Adapter;
    }

    /**
     * Cancels the load for the current activity.
     */
    public void cancel() {
        cancelled = true;
    }
    
    /**
     * The list is built on the calling thread. Only copying and sorting happen in the background.
     * join on a thread that has not started returns at once.
     */
    public void load(String rootPath, FileFilter fileFilter){
    	loadedItems = FileManager.getInstance().listFiles(rootPath, fileFilter);

		thread = new Thread(this, "File Loader");
		try {
			thread.join(5000);
		} catch (InterruptedException e) {
		}
		thread.start();
    }

    /**
     * Whether this file loader is running
     * @return True while {@link #run()} is executing.
     */
    public boolean isRunning() {
        return running;
    }

    @SuppressWarnings({"unchecked"})
    public void run() {
        running = true;
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Activity activity = (Activity) this.activityRef.get();        
        List list = loadedItems;
        // Cancellation is checked before, during and after copying. A late cancel stops the UI
        // update but still binds the updater.
        if (list == null || cancelled) {
            running = false;
            return;
        }
        
        final int count = list.size();
        updater = new FileListUpdater(adapter, pathView);
        
        for(int i = 0; !cancelled && (i < count); i++) {
            updater.addItem((FileItem) list.get(i));
        }
        updater.sortItems(new FileLoaderComparator(this));
        
        if (!cancelled) {
            // A null activity here, because the weak reference was cleared, would throw.
            activity.runOnUiThread(updater);
        }
        // Hands this updater to FileManager so later navigation refreshes the same adapter.
        FileManager.getInstance().bindUi(activity, updater);
        running = false;
    }
}
