/*
 * Observer passed to freeStorageAndNotify by JunkScanner.requestFreeStorage; its completion
 * callback ignores the outcome.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.pm.IPackageDataObserver;

class ClearCacheObserver extends IPackageDataObserver.Stub {
    @Override
    public void onRemoveCompleted(final String packageName, final boolean succeeded) {

    }
}
