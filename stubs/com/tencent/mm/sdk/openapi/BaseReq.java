/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * the members this project calls: it can tell whether the WeChat app is installed and hands
 * requests to it by intent; it does not rebuild the WeChat service.
 */
package com.tencent.mm.sdk.openapi;

/** A request passed between an app and WeChat. */
public class BaseReq {
    public String transaction;
}
