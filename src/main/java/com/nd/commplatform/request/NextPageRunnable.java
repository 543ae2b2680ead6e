/*
 * Delayed task from ToolbarClickListener that opens the gallery picker on the feedback view.
 */
package com.nd.commplatform.request;

final class NextPageRunnable
	implements Runnable
{
	final ToolbarClickListener owner;

	NextPageRunnable(ToolbarClickListener listener)
	{
		owner = listener;
	}

	public void run()
	{
		owner.owner.pickImageFromGallery();
	}
}
