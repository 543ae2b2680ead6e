/*
 * Checks and uploads feedback from FeedbackContent. It rejects blank text, text flagged by
 * lengthOverLimit and an empty selection. It then disables the button, raises the loading count,
 * and sends the text, the selected ids joined by commas and any photo bytes through
 * SdkCore.uploadAccountData.
 */
package com.nd.commplatform.request;

import android.view.View;
import android.widget.Toast;

final class SubmitClickListener3
	implements android.view.View.OnClickListener
{

	final FeedbackContent owner;

	SubmitClickListener3(FeedbackContent composeView)
	{
		owner = composeView;
	}

	public void onClick(View view)
	{
		owner.content = owner.contentInput.getText().toString();
		if(owner.content == null || owner.content.trim().equals("".trim()))
		{
			Toast.makeText(owner.getContext(), StringIds.contentEmpty, Toast.LENGTH_LONG).show();
			return;
		}
		int i;
		// A positive return fills the illegal-characters message; zero or less lets the text pass.
		if((i = FeedbackContent.lengthOverLimit(owner.content)) > 0)
		{
			ErrorDialog.show(owner.getContext(), owner.getResources().getString(StringIds.illegalCharsFormat, i));
			return;
		}
		// With no ids selected, the method returns without any message.
		if(owner.selectedIds.size() <= 0)
		{
			return;
		}
		view.setEnabled(false);
		owner.updateLoadingDepth(true);
		SubmitCallback callback = new SubmitCallback(this, view);
		owner.addDefaultCall(callback);
		// This size check runs after the button was disabled and loading was raised, so both are
		// undone before returning.
		if(owner.photoData != null && owner.photoData.length > owner.maxPhotoBytes)
		{
			owner.updateLoadingDepth(false);
			view.setEnabled(true);
			Toast.makeText(owner.getContext(), StringIds.imageTooLarge, Toast.LENGTH_LONG).show();
			return;
		}
		// Example: selectedIds [3, 7, 12] becomes "3,7,12", in list order.
		StringBuilder builder = new StringBuilder();
		for(int j = 0; j < owner.selectedIds.size(); j++)
		{
			if(j > 0)
			{
				builder.append(",").append(((Integer)owner.selectedIds.get(j)).toString());
			}
			else
			{
				builder.append(((Integer)owner.selectedIds.get(j)).toString());
			}
		}
		
		SdkCore.getInstance().uploadAccountData(owner.content, builder.toString(), owner.photoData, owner.getContext(), callback);
	}
}
