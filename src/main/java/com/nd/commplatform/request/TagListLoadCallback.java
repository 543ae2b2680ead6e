package com.nd.commplatform.request;

import java.util.List;
import java.util.Vector;

import com.nd.commplatform.SessionBase;

final class TagListLoadCallback extends SessionBase
{
	final ComposeView owner;

	TagListLoadCallback(ComposeView composeView)
	{
		owner = composeView;
	}

	@Override
	public void dispatch(int ret, Object obj)
	{
		onTagsLoaded(ret, (List) obj);
	}

	/**
	 * A null list on success becomes empty; on failure the tag list is reset and an error shown.
	 */
	public void onTagsLoaded(int i, List list)
	{
		owner.showLoading(false);
		if(i == 0)
		{
			if(list == null)
			{
				owner.tagList = new Vector();
			}
			else
			{
				owner.tagList = list;
			}
			owner.updateTags();
			owner.showTags();
			return;
		}
		else
		{
			owner.tagList = new Vector();
			ErrorDialog.showError(this, owner.getContext(), i);
			return;
		}
	}
}
