package com.nd.commplatform.request;

/**
 * Life cycle of a cached page entry; a missing entry means the page was never requested.
 */
enum PageState {
	/** Initialized data */
	INVALID, 
	/** Entry is waiting for data request */
	PENDING, VALID, INVALID_PENDING, INVALID_OPTIMIZE
}
