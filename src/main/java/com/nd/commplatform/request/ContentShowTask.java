/*
 * Deferred show step posted by ContentNavigator.showWithDelay. It hands the holder's frame to the
 * navigator's ContentWindow, with the animation flag and the id of the frame shown before, unless
 * the facade no longer has an activity.
 */
package com.nd.commplatform.request;

final class ContentShowTask implements Runnable {
	final ContentNavigator owner;
	final ContentHolder content;
	final boolean animated;
	final int index;

	ContentShowTask(ContentNavigator owner, ContentHolder content,
			boolean animated, int index) {
		this.owner = owner;
		this.content = content;
		this.animated = animated;
		this.index = index;
	}

	@Override
	public void run() {
		if (FrameFacade.getActivity() == null) {
			return;
		}
		owner.contentHost.show(content.getContent(), animated, index);
		if (owner.getStack(owner.currentKey) == null) {
			return;
		}
	}
}
