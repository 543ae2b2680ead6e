/*
 * finish is called right after super.onCreate, so the activity shows no content and leaves as soon
 * as it is created.
 */
package com.nd.hilauncherdev.settings;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home screen component, disabled in the manifest. Enabling it for a moment makes the
 * system forget the default home app, so that the user is asked again; should it be started, it
 * closes at once.
 */
public class DefaultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
