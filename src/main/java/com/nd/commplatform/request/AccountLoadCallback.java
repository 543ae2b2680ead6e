/*
 * Receives the result of loading the account list for AccountLoginContent. On code 0 it stores the
 * list, sorts it with ThirdPlatformStore and shows it. On any other code it stores an empty list
 * and shows an error dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

import java.util.List;
import java.util.Vector;

/**
 * 加载第三方平台列表的返回回调
 */
final class AccountLoadCallback extends SessionBase
{
    final AccountLoginContent owner;

	AccountLoadCallback(AccountLoginContent parent)
	{
		owner = parent;
	}

	@Override
    public void dispatch( int message, Object result )
	{
	    onAccountsLoaded( message, (List) result );
	}
	
	/**
	 * Response when request data loaded.
	 *	 
	 */
	public void onAccountsLoaded(int responseCode, List accounts)
	{
		// Lowers the loading depth before either branch, so the indicator ends on both success and
		// failure.
		owner.updateLoadingDepth(false);
		if (responseCode == 0)
		{
			owner.historyAccounts = accounts;
			ThirdPlatformStore accountFileUtil = new ThirdPlatformStore(owner.getContext());
			owner.historyAccounts = accountFileUtil.sortEntries(owner.getContext(), owner.historyAccounts);
			owner.showHistory(owner.historyAccounts);
		}
		else
		{
			owner.historyAccounts = new Vector<String>();
			ErrorDialog.show(this, owner.getContext(), responseCode);
		}
	}
}
