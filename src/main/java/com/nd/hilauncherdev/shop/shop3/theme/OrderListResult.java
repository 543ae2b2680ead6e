package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 订单一页: 条目为 ResourceItem
 */
public class OrderListResult extends PageResult {
}
