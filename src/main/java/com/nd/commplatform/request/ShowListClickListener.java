/*
 * Opens content 1005 with message 4001, carrying owner.historyAccounts under "list" as it is, even
 * if still null.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ShowListClickListener implements View.OnClickListener {
	final AccountLoginContent owner;

	ShowListClickListener(AccountLoginContent parent) {
		owner = parent;
	}

	@Override
	public void onClick(View view) {
		MessageData messageData = new MessageData(4001);
		messageData.put("list", owner.historyAccounts);
		FrameFacade.openContent(1005, messageData);
	}

}
