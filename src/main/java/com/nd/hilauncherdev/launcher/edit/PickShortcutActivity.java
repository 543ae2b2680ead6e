package com.nd.hilauncherdev.launcher.edit;

import android.app.Activity;

public class PickShortcutActivity extends Activity {
}
