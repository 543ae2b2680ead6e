package com.nd.hilauncherdev.launcher;

public class DragController2 implements ConfigChangeListener {
}
