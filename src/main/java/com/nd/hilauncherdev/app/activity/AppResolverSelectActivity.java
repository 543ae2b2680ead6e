/*
 * Relaunches its own starting intent without a component, so the system resolves it to the right
 * app. The is_always_select extra turns it into a chooser every time.
 */
package com.nd.hilauncherdev.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

/**
 * Opens what the dock's default items name (dialer, messages, contacts, browser): the intent it
 * was started with, less its own component, goes to the application that the system resolves it
 * to, and the system lets the user select one where several can and none is the default. With
 * is_always_select the user selects each time.
 */
public class AppResolverSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the component stops the intent from resolving back to this activity.
        Intent target = new Intent(getIntent()).setComponent(null);
        // The flag is stripped so the target app never receives it.
        target.removeExtra("is_always_select");
        if (getIntent().getBooleanExtra("is_always_select", false)) {
            target = Intent.createChooser(target, null);
        }
        ActivityUtils.startActivitySafely(this, target);
        // Finishes at once, so this activity never stays on screen.
        finish();
    }
}
