/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * the members this project calls: it can tell whether the WeChat app is installed and hands
 * requests to it by intent; it does not rebuild the WeChat service.
 */
package com.tencent.mm.sdk.openapi;

/** The request that sends a message to WeChat. */
public class j extends BaseReq {
    /** The transaction id. */
    public String a;
    /** The message. */
    public WXMediaMessage b;
    /** Where it goes: 0 a chat, 1 the timeline. */
    public int c;
}
