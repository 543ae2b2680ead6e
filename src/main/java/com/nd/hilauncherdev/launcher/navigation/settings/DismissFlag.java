/*
 * A mutable boolean holder that several dialog listeners can share by reference, starting false.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

/**
 * Shared by the navigation-toggle dialog's listeners: set when a button closed the dialog.
 */
class DismissFlag {
    boolean dismissed = false;
}
