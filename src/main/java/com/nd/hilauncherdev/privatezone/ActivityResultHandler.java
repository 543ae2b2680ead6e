/*
 * Callback contract that forwards an activity's request code, result code and result data.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultHandler {
    abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
