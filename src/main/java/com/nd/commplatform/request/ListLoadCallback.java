/*
 * Handles the bindings list load for FeedbackContent. It first lowers the loading count. On
 * success it stores the list (null becomes empty), recomputes the selected ids and checked count,
 * and refreshes the bindings. On failure it empties bindings and platforms, zeroes the count and
 * shows an error dialog.
 */
package com.nd.commplatform.request;

import java.util.List;
import java.util.Vector;

import com.nd.commplatform.SessionBase;

final class ListLoadCallback extends SessionBase
{
	final FeedbackContent owner;

	ListLoadCallback(FeedbackContent composeView)
	{
		owner = composeView;
	}

	@Override
	public void dispatch(int ret, Object data)
	{
		onListLoaded(ret, (List) data);
	}

	public void onListLoaded(int code, List list)
	{
		owner.updateLoadingDepth(false);
		if(code == 0)
		{
			if(list == null)
			{
				owner.bindings = new Vector();
			}
			else
			{
				owner.bindings = list;
			}
			owner.collectSelectedIds();
			owner.checkedCount = owner.countSelected();
			owner.refreshBindings();
			return;
		}
		else
		{
			owner.bindings = new Vector();
			owner.platforms = new Vector();
			owner.checkedCount = 0;
			ErrorDialog.show(this, owner.getContext(), code);
			return;
		}
	}
}
