/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * the members this project calls: it can tell whether the WeChat app is installed and hands
 * requests to it by intent; it does not rebuild the WeChat service.
 */
package com.tencent.mm.sdk.openapi;

/** The SDK's entry point, as n gives it. */
public interface e {
    /** Whether the WeChat app is installed. */
    boolean a();

    /** Registers the app with WeChat. */
    boolean a(String appId);

    /** The API level of the installed WeChat app; 0 when none is installed. */
    int b();

    /** Sends a request to WeChat; false when it cannot be sent. */
    boolean a(j req);
}
