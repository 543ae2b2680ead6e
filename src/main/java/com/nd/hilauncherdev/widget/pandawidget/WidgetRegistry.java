/*
 * Shared static map from package name to widget view; putting the same name again replaces its
 * view.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 桌面上放置的插件包熊猫小部件，按程序包名登记其视图
 */
public class WidgetRegistry {

	public static final Map<String, View> widgets = new HashMap<String, View>();
}
