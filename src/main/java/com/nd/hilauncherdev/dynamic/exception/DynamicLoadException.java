/*
 * Checked exception for failures while loading a plugin, thrown with or without a message.
 */
package com.nd.hilauncherdev.dynamic.exception;

public class DynamicLoadException extends Exception {

    public DynamicLoadException(String msg) {
        super(msg);
    }

    public DynamicLoadException() {
        super();
    }
}
