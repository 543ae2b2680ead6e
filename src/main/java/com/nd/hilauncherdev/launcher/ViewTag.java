/*
 * Plain data holder with no behaviour: an intent, a flag for URI rows and a row id.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/**
 * What a row of a live folder opens: its own intent, or the folder's intent with the row id.
 */
class ViewTag {
    Intent intent;
    boolean isUriItem;
    long itemId;
}
