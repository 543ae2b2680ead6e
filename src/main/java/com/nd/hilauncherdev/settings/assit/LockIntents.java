/*
 * Builds intents for the "com.nd.android.pandahome.lock" action with action codes under
 * "_actions", and stores a lock configuration string in the private "config" preferences.
 */
package com.nd.hilauncherdev.settings.assit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class LockIntents {
    /**
     * Carries only the single action code 2 and names no package.
     */
    public static Intent createLockIntent() {
        Intent intent = new Intent("com.nd.android.pandahome.lock");
        intent.putExtra("_actions", new int[] { 2 });
        return intent;
    }

    /**
     * Adds the target package under "_pack" and two action codes, 2 then 1, in that order.
     */
    public static Intent createLockIntentForPackage(String packageName) {
        Intent intent = new Intent("com.nd.android.pandahome.lock");
        intent.putExtra("_pack", packageName);
        intent.putExtra("_actions", new int[] { 2, 1 });
        return intent;
    }
    
    /**
     * Overwrites any earlier "lock_config" value; commit writes synchronously and its boolean
     * result is ignored.
     */
    public static void saveLockConfig(Context context, String data) {
        SharedPreferences settings = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        settings.edit()
                .putString("lock_config", data)
                .commit();
    }
}
