package com.nd.hilauncherdev.shop.weixin;

public class ShareItem {
	//渠道名
	public String name;
	//渠道的类型， 1 微信好友  2 微信朋友圈
	public String type;
	
	/**
	 * Set and cleared by ChooserItemClickListener; only one item is true at a time.
	 */
	public boolean selected;
}
