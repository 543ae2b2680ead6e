/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * the members this project calls: it can tell whether the WeChat app is installed and hands
 * requests to it by intent; it does not rebuild the WeChat service.
 */
package com.tencent.mm.sdk.openapi;

/** WeChat showing a message of this app's in the app. */
public class ShowMessageFromWX {
    /** The request by which WeChat shows a message of this app's in the app. */
    public static class Req extends BaseReq {
        /** The message. */
        public WXMediaMessage message;
    }
}
