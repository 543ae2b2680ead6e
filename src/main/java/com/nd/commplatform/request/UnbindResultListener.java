/*
 * Notified when the unbind query returns, or at once while busy.
 */
package com.nd.commplatform.request;

public interface UnbindResultListener {
	void onResult();
}
