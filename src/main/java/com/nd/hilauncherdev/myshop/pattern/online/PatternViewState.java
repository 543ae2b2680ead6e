/*
 * Names the placeholder views the page can show instead of content: loading, no network, invalid
 * external storage or no data.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

public enum PatternViewState {
    LOADING_DATA_INFO_VIEW, NETWORK_UNAVAILABLE_VIEW, EXTERNAL_STORAGE_INVALID, RESULT_NO_DATA_VIEW;
}
