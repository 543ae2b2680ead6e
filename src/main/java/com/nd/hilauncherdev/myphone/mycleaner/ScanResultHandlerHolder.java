package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;

public class ScanResultHandlerHolder extends Handler {
}
