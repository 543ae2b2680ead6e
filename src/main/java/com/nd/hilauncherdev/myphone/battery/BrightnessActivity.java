package com.nd.hilauncherdev.myphone.battery;

import android.app.Activity;

public class BrightnessActivity extends Activity {
}
