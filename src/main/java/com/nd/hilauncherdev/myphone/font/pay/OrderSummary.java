/*
 * Public string fields with no behavior, which callers read and write directly.
 */
package com.nd.hilauncherdev.myphone.font.pay;

/**
 * 已登录用户的信息, 取自支付平台
 */
public class OrderSummary {
	public String orderId;
	public String quantity;
	/** 用户id */
	public String resourceId;
	public String description;
	public String resourceName;
}
