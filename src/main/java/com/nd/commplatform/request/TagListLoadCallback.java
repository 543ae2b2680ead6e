/*
 * Handles the platform list load for FeedbackContent. It lowers the loading count; on code 0 it
 * stores the list (null becomes an empty Vector), collects the checked ids and refreshes the
 * lists. On failure it empties platforms and shows an error dialog, leaving bindings untouched,
 * unlike ListLoadCallback.
 */
package com.nd.commplatform.request;

import java.util.List;
import java.util.Vector;

import com.nd.commplatform.SessionBase;

final class TagListLoadCallback extends SessionBase
{
	final FeedbackContent owner;

	TagListLoadCallback(FeedbackContent composeView)
	{
		owner = composeView;
	}

	@Override
	public void dispatch(int ret, Object data)
	{
		onTagsLoaded(ret, (List) data);
	}

	public void onTagsLoaded(int code, List list)
	{
		owner.updateLoadingDepth(false);
		if(code == 0)
		{
			if(list == null)
			{
				owner.platforms = new Vector();
			}
			else
			{
				owner.platforms = list;
			}
			owner.collectCheckedIds();
			owner.refreshLists();
			return;
		}
		else
		{
			owner.platforms = new Vector();
			ErrorDialog.show(this, owner.getContext(), code);
			return;
		}
	}
}
