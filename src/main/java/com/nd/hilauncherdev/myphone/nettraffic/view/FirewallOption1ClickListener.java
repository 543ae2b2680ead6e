/*
 * On click, applies option 1 to every app in the firewall view, but only once checkRoot passes.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

/**
 *	全部允许/禁止按钮的点击事件监听器
 *
 */
class FirewallOption1ClickListener implements View.OnClickListener {
	final NetTrafficFirewallView firewallView;

	/**
	 * 构造函数
	 * @param firewallView 网络流量防火墙视图
	 */
	FirewallOption1ClickListener(NetTrafficFirewallView firewallView) {
		this.firewallView = firewallView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (firewallView.checkRoot()) {
			firewallView.setAllFlag(1, firewallView.allowAll);

			// allowAll is flipped after setAllFlag has read it, so each click applies the current
			// value and then inverts it; a failed root check leaves it unchanged.
			firewallView.allowAll = !firewallView.allowAll;
		}
	}
}
