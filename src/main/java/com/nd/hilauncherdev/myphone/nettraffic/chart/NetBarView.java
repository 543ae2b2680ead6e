package com.nd.hilauncherdev.myphone.nettraffic.chart;

import android.view.View;

public class NetBarView extends View {
}
