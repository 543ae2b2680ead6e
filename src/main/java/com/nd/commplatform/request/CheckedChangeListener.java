/*
 * Keeps FeedbackContent.selectedIds in step with the checkbox for one StatusItem, then asks the
 * view to refresh its submit state.
 */
package com.nd.commplatform.request;

import android.widget.CompoundButton;

import com.nd.commplatform.entry.StatusItem;

final class CheckedChangeListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final FeedbackContent owner;
	final StatusItem entry;

	CheckedChangeListener(FeedbackContent composeView, StatusItem item)
	{
		owner = composeView;
		entry = item;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked)
		{
			owner.selectedIds.add(Integer.valueOf(entry.getCode()));
		}
		else
		{
			// Repeats remove until it returns false, so every copy of the code is removed in case
			// it was added more than once.
			do
			{
				if(!owner.selectedIds.remove(Integer.valueOf(entry.getCode())))
				{
					break;
				}
			} while(true);
		}
		owner.updateSubmitState();
	}
}
