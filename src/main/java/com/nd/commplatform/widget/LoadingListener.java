/*
 * Callback that shows a page's loading state and redraws its title and buttons.
 */
package com.nd.commplatform.widget;

/**
 * Shows a content page's state: whether it loads, and its title and buttons once they change.
 */
public interface LoadingListener {
	void setLoading(boolean show);

	void refresh();
}
