/*
 * Receives the hotword, link and extra string of a tapped marquee span.
 */
package com.nd.hilauncherdev.widget.baidu;

public interface SpanClickCallback {
    void onSpanClick(String hotword,String href, String icon_path);
}
