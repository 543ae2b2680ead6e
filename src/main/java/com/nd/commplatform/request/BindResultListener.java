/*
 * No-argument callback that the bind check calls to hand control back to its caller.
 */
package com.nd.commplatform.request;

public interface BindResultListener {
	void onResult();
}
