/*
 * Delayed task from ToolbarClickListener that starts image capture on the feedback view.
 */
package com.nd.commplatform.request;

final class PrevPageRunnable
	implements Runnable
{
	final ToolbarClickListener owner;

	PrevPageRunnable(ToolbarClickListener listener)
	{
		owner = listener;
	}

	public void run()
	{
		owner.owner.captureImage();
	}
}
