/*
 * Callbacks fired by PageManager after it stores a page.
 */
package com.nd.commplatform.request;

public interface PageListener {
	abstract void onPageRequested(int pageIndex);

	abstract void onPageChanged(int notifyType, boolean statusAlter);
}
