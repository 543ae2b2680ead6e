/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * the members this project calls: it can tell whether the WeChat app is installed and hands
 * requests to it by intent; it does not rebuild the WeChat service.
 */
package com.tencent.mm.sdk.openapi;

/** Sending a message to WeChat. */
public class SendMessageToWX {
    /** The request that sends a message to WeChat. */
    public static class Req extends BaseReq {
        /** The message. */
        public WXMediaMessage message;
        /** Where it goes: 0 a chat, 1 the timeline. */
        public int scene;
    }
}
