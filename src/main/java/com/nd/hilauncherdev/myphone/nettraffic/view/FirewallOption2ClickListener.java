/*
 * On click, applies option 2 to every app in the firewall view, but only once checkRoot passes.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

/**
 *	防火墙第二项全部切换按钮的点击事件监听器
 *
 */
class FirewallOption2ClickListener implements View.OnClickListener {
	final NetTrafficFirewallView firewallView;

	/**
	 * 构造函数
	 * @param firewallView 网络流量防火墙视图
	 */
	FirewallOption2ClickListener(NetTrafficFirewallView firewallView) {
		this.firewallView = firewallView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (firewallView.checkRoot()) {
			firewallView.setAllFlag(2, firewallView.hasChanged);

			// hasChanged is flipped after setAllFlag has read it, so each click applies the
			// current value and then inverts it; a failed root check leaves it unchanged.
			firewallView.hasChanged = !firewallView.hasChanged;
		}
	}
}
