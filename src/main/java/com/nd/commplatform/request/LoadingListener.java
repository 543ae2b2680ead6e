/*
 * Implements the widget's LoadingListener by showing or hiding the owner's progressBar. When
 * hidden the bar is GONE rather than INVISIBLE, so it gives its space back to the layout.
 */
package com.nd.commplatform.request;

/**
 * Shows the platform login page's loading state in its progress bar.
 */
class LoadingListener implements com.nd.commplatform.widget.LoadingListener {

	final WebPageContent owner;

	LoadingListener(WebPageContent owner) {
		this.owner = owner;
	}

	public void setLoading(boolean show) {
		owner.progressBar.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
	}

	public void refresh() {
	}
}
