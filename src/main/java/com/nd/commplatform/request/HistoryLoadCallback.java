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
			// A null list means the account load has not filled it yet, so the stored account is
			// used to log in first.
			if (owner.historyAccounts == null) {
				owner.loginWithStoredAccount();
			}
			// A null history is skipped rather than shown as an empty list.
			if (historyList != null) {
				owner.showHistory(historyList);
			}
		}
	}
}
