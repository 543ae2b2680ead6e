package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

import java.util.List;

/**
 * Callback used when the account history has been loaded.
 */
final class HistoryLoadCallback extends SessionBase {
	final AccountLoginContent owner;

	HistoryLoadCallback(AccountLoginContent parent) {
		owner = parent;
	}

	@Override
    public void dispatch(int message, Object result) {
        onHistoryLoaded(message, (List) result);
    }

	public void onHistoryLoaded(int responseCode, List historyList) {
		// 只处理成功情况
		if (responseCode == 0) {
			// A null list means the platform list has not been loaded yet, so it is loaded now.
			if (owner.historyAccounts == null) {
				owner.loginWithStoredAccount();
			}
			// A null account list is skipped rather than filled in as an empty one.
			if (historyList != null) {
				owner.fillAccounts(historyList);
			}
		}
	}
}
