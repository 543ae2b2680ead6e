/*
 * Session result handler that FrameFacade.loadContent passes to the logout call. It ends the
 * loading state loadContent began, redraws the frame by its own id and refreshes the navigator. A
 * result of 0 counts as success, and the raw result is then forwarded to
 * EventDispatcher.fireCancel.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.EventDispatcher;
import com.nd.commplatform.Session;
import com.nd.commplatform.widget.NdFrameInnerContent;

final class ContentResultCallback implements Session {
	final NdFrameInnerContent content;

	ContentResultCallback(NdFrameInnerContent content) {
		this.content = content;
	}

	@Override
	public void onResult(int result) {
		this.content.updateLoadingDepth(false);

		boolean success = result == 0;
		this.content.showContentAt(this.content.getId());
		FrameFacade.refreshControlCenter(success);
		EventDispatcher.fireCancel(result);
	}
}
