/*
 * Three load states, in the order EMPTY, WORKING, READY.
 */
package com.nd.hilauncherdev.framework.view;

public enum LoadState {
    EMPTY,

    WORKING,

    READY
}
