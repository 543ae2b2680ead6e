/*
 * Worker thread that waits for an earlier loader thread, then runs a workspace step and a
 * deferred-binding step in an order set by whether the LoaderCallback is ready to bind. The first
 * step runs at default priority only when launching; the second always runs at background
 * priority. Afterwards it drops its context, clears the owner's loaderThread under the owner's
 * lock and posts a GcTask.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.Logger;

class LoaderThread extends Thread {
    private Context context;
    private boolean launching;
    final ModelLoader outerLoader;
	private WorkspaceLoadHelper workspaceLoader;
	private boolean loadAndBindStepFinished;
    private Thread waitThread;
    private boolean skipBind;
    private boolean loadWorkspaceFirst;
    LoaderThread(ModelLoader loader, Context context, Thread waitThread, boolean launching, boolean skipBind, boolean loadWorkspaceFirst) {
        super();
        this.outerLoader = loader;
        this.context = context;
        this.waitThread = waitThread;
        this.launching = launching;
        this.skipBind = skipBind;
        this.loadWorkspaceFirst = loadWorkspaceFirst;
        workspaceLoader = new WorkspaceLoadHelper(outerLoader.owner.model, outerLoader.owner);
    }
    
    /**
     * Joins waitThread until it has really finished; an InterruptedException is swallowed and the
     * join retried, so this never returns early.
     */
    private void waitForPreviousThread() {
        if (waitThread != null) {
            boolean done = false;
            while (!done) {
                try {
                    // Wait for the first thread to finish
                    waitThread.join();
                    done = true;
                } catch (InterruptedException e) {
                }
            }
            waitThread = null;
        }

    }
    
    /**
     * With loadWorkspaceFirst false the workspace is both loaded and bound here; otherwise loading
     * is skipped and binding runs only if the model's tryStartBinding returns true.
     */
    private void bindWorkspaceIfReady() {
    	if (!loadWorkspaceFirst) {
    		Log.w("LauncherModel", "call loadWorkspace and bindWorkspace");
        	workspaceLoader.loadWorkspace((Context) outerLoader.owner.model);
        	workspaceLoader.bindWorkspace();
		} else if (outerLoader.owner.model.tryStartBinding()) {
			Log.w("LauncherModel", "call bindWorkspace");
			workspaceLoader.bindWorkspace();
		}
    }
    
    /**
     * Does nothing when skipBind is set; otherwise clears bindingInProgress and starts an
     * Environment2 from workspaceLoader's callbacks and the owner's handler.
     */
    private void runDeferredBinding() {
		if (!skipBind) {
	    	outerLoader.owner.bindingInProgress = false;
	    	
	    	LoaderCallback callback = (LoaderCallback) outerLoader.owner.callbacks.get();
	    	new Environment2(workspaceLoader.getCallbacks(callback), outerLoader.owner.handler).start(context);
		}
    }

    boolean isLaunching() {
        return launching;
    }
    
    /**
     * Holding this object's monitor is required for notify; the cancel flag is set before the
     * waiting thread is woken.
     */
    public void notifyStart() {
		synchronized (this) {
			workspaceLoader.setLoadCancelled(true);
			this.notify();
		}
    }

    public void dumpState() {
        Log.d("LauncherModel", "mLoader.mLoaderThread.mContext=" + context);
        Log.d("LauncherModel", "mLoader.mLoaderThread.mWaitThread=" + waitThread);
        Log.d("LauncherModel", "mLoader.mLoaderThread.mIsLaunching=" + launching);
        Log.d("LauncherModel", "mLoader.mLoaderThread.mStopped=" + workspaceLoader.isLoadCancelled());
        Log.d("LauncherModel", "mLoader.mLoaderThread.mLoadAndBindStepFinished=" + loadAndBindStepFinished);
    }
    
    @Override
    public void run() {
    	Logger.info("Robin", "LauncherModel :: LoaderThread :: run :: wait");
    	Logger.info("Robin", "LauncherModel :: LoaderThread :: lockScreenOrientation");
        waitForPreviousThread();
        Logger.info("Robin", "LauncherModel :: LoaderThread :: run :: go");
    	LoaderCallback callback = (LoaderCallback) outerLoader.owner.callbacks.get();
    	// A missing callback counts as not ready. Example: a null callback gives diffWorkspace
    	// true, so the workspace step runs first and deferred binding second; a ready callback
    	// reverses that order.
    	final boolean diffWorkspace = callback != null ? !callback.isBindingReady() : true;
    	    	
    	synchronized (outerLoader.owner.lock) {
    		android.os.Process.setThreadPriority(!launching ? android.os.Process.THREAD_PRIORITY_BACKGROUND : android.os.Process.THREAD_PRIORITY_DEFAULT);
		}
		if (diffWorkspace) {
    		bindWorkspaceIfReady();
    	} else {
    		runDeferredBinding();
    	}
    		
    	synchronized (outerLoader.owner.lock) {
    		if (launching) {
    			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    		}
		}
    	
    	if (diffWorkspace) {
    		runDeferredBinding();
    	} else {
    		bindWorkspaceIfReady();
    	}
    	
    	context = null;

    	synchronized (outerLoader.owner.lock) {
        	// Clear the loader's reference to this thread.
            outerLoader.loaderThread = null;
        }
    	outerLoader.owner.handler.post(new GcTask(this));
    }
}
