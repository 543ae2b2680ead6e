package com.nd.commplatform.request;

import java.util.List;
import java.util.Vector;

import com.nd.commplatform.SessionBase;

final class ListLoadCallback extends SessionBase
{
	final ComposeView owner;

	ListLoadCallback(ComposeView composeView)
	{
		owner = composeView;
	}

	@Override
	public void dispatch(int ret, Object obj)
	{
		onListLoaded(ret, (List) obj);
	}

	/**
	 * A null list on success becomes an empty Vector; on failure both item and tag lists are reset
	 * and the count set to 0.
	 */
	public void onListLoaded(int i, List list)
	{
		owner.showLoading(false);
		if(i == 0)
		{
			if(list == null)
			{
				owner.itemList = new Vector();
			}
			else
			{
				owner.itemList = list;
			}
			owner.updateItems();
			// The count is taken after updateItems, so it reflects the updated item list.
			owner.itemCount = owner.countItems();
			owner.showItems();
			return;
		}
		else
		{
			owner.itemList = new Vector();
			owner.tagList = new Vector();
			owner.itemCount = 0;
			ErrorDialog.showError(this, owner.getContext(), i);
			return;
		}
	}
}
