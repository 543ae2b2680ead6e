/*
 * Owns the loader thread of a LauncherModel and makes every change to it under the model's lock.
 * Each startLoader passes the previous thread to the new one and calls notifyStart on the old
 * thread, so the old load is told to stop and the new load can wait for it. stopLoader calls
 * notifyStart on the current thread without starting another.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.util.Log;

/**
 * Starts and stops the model's background loader thread; a new load waits for the one before it.
 */
class ModelLoader {

    final LauncherModel owner;
    LoaderThread loaderThread;
    /**
     * The load started last. A thread that ends clears loaderThread, though a later load may run
     * and its own binding may still wait on the main looper; the next load waits for and stops it.
     */
    private LoaderThread lastThread;

    ModelLoader(LauncherModel owner) {
        this.owner = owner;
    }

    void startLoader(Context context, boolean launching, boolean skipBind, boolean workspaceLoaded) {
        synchronized (owner.lock) {
            // With no live callbacks there is nothing to bind to, so no load starts and
            // bindingInProgress keeps its old value.
            if (owner.callbacks == null || owner.callbacks.get() == null) {
                return;
            }
            LoaderThread oldThread = lastThread;
            if (oldThread != null) {
                // A load that is not launching keeps the launching priority of the one it replaces.
                launching |= oldThread.isAlive() && oldThread.isLaunching();
                oldThread.notifyStart();
            }
            // Set under the lock before the thread starts, so the flag is already true when the
            // new load begins running.
            owner.bindingInProgress = true;
            loaderThread = lastThread = new LoaderThread(this, context, oldThread, launching, skipBind, workspaceLoaded);
            loaderThread.start();
        }
    }

    void stopLoader() {
        synchronized (owner.lock) {
            if (loaderThread != null) {
                loaderThread.notifyStart();
            }
        }
    }

    void dumpState() {
        Log.d(LauncherModel.TAG, "loaderThread=" + loaderThread);
        if (loaderThread != null) {
            loaderThread.dumpState();
        }
    }
}
