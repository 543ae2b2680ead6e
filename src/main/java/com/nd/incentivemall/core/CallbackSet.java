/*
 * Groups the success, error and failure listeners of one request; HttpConnector walks these lists
 * on the main thread and calls each listener in the order it was added.
 */
package com.nd.incentivemall.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one mall request, by kind.
 */
class CallbackSet {
	final List<OnSuccessListener> successListeners = new ArrayList<OnSuccessListener>();
	final List<OnErrorListener> errorListeners = new ArrayList<OnErrorListener>();
	final List<OnFailureListener> failureListeners = new ArrayList<OnFailureListener>();

	void addSuccessListener(OnSuccessListener listener) {
		successListeners.add(listener);
	}

	void addErrorListener(OnErrorListener listener) {
		errorListeners.add(listener);
	}

	void addFailureListener(OnFailureListener listener) {
		failureListeners.add(listener);
	}
}
