/*
 * add stores a name only for a non-null value, so adding null leaves any earlier value in place.
 */
package com.nd.commplatform.request;

import java.util.HashMap;

/**
 * The named parameters of a request; a null value is left out.
 */
public class ParamMap extends HashMap {

	public void add(String name, Object value) {
		if (value != null)
			put(name, value);
	}
}
